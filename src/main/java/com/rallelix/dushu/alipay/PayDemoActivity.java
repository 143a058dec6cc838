/*
 * Shows an order's title and amount and, on a tap, sends the order to the Alipay cashier, then
 * reports the outcome to the calling screen and closes. setLayoutView reads the three extras and
 * builds the views in code, and initView wires the button to pay(). pay() checks the order, builds
 * the request string through buildOrderInfo and runs the blocking cashier call on a worker thread.
 * payResult() then turns the answer into a toast, a result Intent and finish().
 */
package com.rallelix.dushu.alipay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.base.DSActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付. Receives orderSn, orderTitle and payMoney; the pay button sends the order to the
 * Alipay cashier. The caller gets an Intent whose "flag" is "ok" (RESULT_OK) only when the cashier
 * answers "9000"; any other answer returns flag "fail".
 */
public class PayDemoActivity extends DSActivity {
    /** Placeholder, must be replaced with the real Alipay app id. */
    private static final String APPID = "YOUR_ALIPAY_APP_ID";

    /**
     * Read once from the launching Intent and possibly null; pay() refuses to start when orderSn
     * or payMoney is null or empty.
     */
    private String orderSn, orderTitle, payMoney;
    /**
     * Created in setLayoutView and used by initView and pay(), so setLayoutView must run before
     * either of them.
     */
    private Button payButton;

    @Override
    public View setLayoutView() {
        orderSn = getIntent().getStringExtra("orderSn");
        orderTitle = getIntent().getStringExtra("orderTitle");
        payMoney = getIntent().getStringExtra("payMoney");
        // Converts 16 dp to pixels: at a density of 2.0 this gives 32 px, and the int cast
        // truncates any fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(orderTitle);
        title.setTextSize(18);
        root.addView(title);
        TextView money = new TextView(this);
        money.setText("￥" + payMoney);
        money.setTextSize(24);
        money.setPadding(0, pad, 0, pad);
        root.addView(money);
        payButton = new Button(this);
        payButton.setText("确认支付");
        root.addView(payButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void initView() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
    }

    /**
     * The cashier call blocks, so it runs on its own thread; its answer is handled on the UI thread.
     */
    public void pay() {
        if (TextUtils.isEmpty(orderSn) || TextUtils.isEmpty(payMoney)) {
            UIUtils.showToastSafe("订单信息有误");
            return;
        }
        // Disabled before the thread starts so a second tap cannot start a second cashier call; it
        // is never re-enabled, because payResult always finishes the screen.
        payButton.setEnabled(false);
        final String orderInfo = buildOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the cashier returns, which is why it runs off the UI thread;
                // payResult reads the resultStatus and memo entries of this map.
                final Map<String, String> result = new PayTask(PayDemoActivity.this).payV2(orderInfo, true);
                // The toast, setResult and finish must happen back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payResult(result);
                    }
                });
            }
        }).start();
    }

    private void payResult(Map<String, String> result) {
        // Comparing from the literal keeps a missing resultStatus on the failure branch instead of
        // throwing.
        boolean paid = "9000".equals(result.get("resultStatus"));
        Intent intent = new Intent();
        if (paid) {
            UIUtils.showToastSafe("支付成功");
            intent.putExtra("flag", "ok");
            setResult(RESULT_OK, intent);
        } else {
            String memo = result.get("memo");
            // A memo "x" shows "支付失败：x"; an empty or absent memo shows just "支付失败".
            UIUtils.showToastSafe(TextUtils.isEmpty(memo) ? "支付失败" : "支付失败：" + memo);
            intent.putExtra("flag", "fail");
            setResult(RESULT_CANCELED, intent);
        }
        // setResult has already run on both branches, so the caller receives the Intent when this
        // screen closes.
        finish();
    }

    /**
     * The order as the cashier takes it; signing belongs to the server, so no key is used here.
     */
    private String buildOrderInfo() {
        try {
            JSONObject biz = new JSONObject();
            biz.put("out_trade_no", orderSn);
            biz.put("total_amount", payMoney);
            // A null title becomes an empty subject; orderSn and payMoney were already checked
            // non-empty by pay().
            biz.put("subject", orderTitle == null ? "" : orderTitle);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // The JSON text is URL-encoded as UTF-8, so braces, quotes and colons become percent
            // escapes (a { becomes %7B) and cannot break the &-separated pairs.
            return "app_id=" + APPID + "&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(biz.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked, so pay() needs no catch.
            throw new IllegalStateException(e);
        }
    }
}
