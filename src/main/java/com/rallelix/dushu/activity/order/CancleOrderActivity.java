/*
 * Cancels an order with a reason picked from a list the server supplies, plus an optional
 * description. Tapping the reason label fetches the reasons through OrderPre, and success fills
 * list and shows a pick dialog. The chosen row comes back through opera and is written into the
 * label. Submit sends the cancel through OrderPre or ReadPre depending on the type extra. A
 * successful reply returns result 111 with flag "ok" to the caller and closes the screen.
 */
package com.rallelix.dushu.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.ReasonListBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单
 */
public class CancleOrderActivity extends DSActivity implements OperaCallback{

    private OrderPre pre;
    private ReadPre readPre;

    @Bind(R.id.tv_reasontype)
    TextView tv_reasonType;
    @Bind(R.id.et_reason)
    EditText et_reason;


    /**
     * Chooses the cancel call in submit: "bookorder" cancels a book order, and any other value
     * cancels a borrow.
     */
    private String type = "";
    private String orderId = "";

    private String access_id = "";
    private String uniqueCode = "";

    /**
     * Holds the reasons from the last fetch. opera indexes into it with the chosen position, so it
     * must not change while the dialog is open.
     */
    private List<ReasonListBean.ResultBean> list = new ArrayList<>();

    //指定当前页面的加载布局
    @Override
    public int setLayoutId() {
        return R.layout.activity_cancleorder ;
    }


    @Override
    public void onResume(){
        super.onResume();
        // The login values are read again on every resume, so a value stored while this screen was
        // in the background is used by the next request.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    //初始化控件
    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.quxiao));
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");

        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pre = new OrderPre(this);
        readPre = new ReadPre(this);

    }


    @OnClick(R.id.tv_reasontype)
    public void chooseType(View view){
        showDialog();
        // Cleared before each fetch because success appends to it; without this, a second tap
        // would list each reason twice.
        list.clear();
        pre.getCancleReasonType(uniqueCode , access_id);
    }


    @Override
    public void success(Object obj,final int requestCode) {
        super.success(obj, requestCode);
        switch (requestCode){
            case 36:
                ReasonListBean bean = (ReasonListBean) obj;
                dismissDialog();
                if(bean.isSuccess()){
                    list.addAll(bean.getResult());
                    showListDialog();
                }else
                    UIUtils.showToastSafe(bean.getMsg());
                break;
            // Both codes carry a BaseBean and share the same handling.
            case 51:
                baseBeanOpera(obj);
                break;
            case 57:
                baseBeanOpera(obj);
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    public void showListDialog(){
        WinDialog.showListDialog(context , list , this, "选择原因");
    }

    //处理取消请求的结果
    public void baseBeanOpera(Object obj){
        BaseBean baseBean = (BaseBean)obj;
        UIUtils.showToastSafe(baseBean.getMsg());
        dismissDialog();
        // Only a successful reply closes the screen; on failure it stays open after the message
        // toast above.
        if(baseBean.isSuccess()){
            Intent intent = new Intent();
            intent.putExtra("flag" , "ok");
            setResult(111 , intent);
            finish();
        }
    }
    @OnClick(R.id.tv_submit)
    public void submit(View view){
        String reasontype = tv_reasonType.getText().toString();
        String reasondes = et_reason.getText().toString();

        // Only the reason type is required; an empty description is sent as it is.
        if(reasontype.equals("")){
            UIUtils.showToastSafe(getResources().getString(R.string.reason_hint));
            return;
        }

        showDialog();
        if(type.equals("bookorder"))
            pre.cancleBook(access_id , uniqueCode , orderId , reasontype , reasondes);
        else
            readPre.cancleBorrow(access_id , uniqueCode , orderId , reasontype , reasondes);
    }


    @Override
    public void opera(int select) {
        // select is a position in list; the reason's name becomes the label text that submit later
        // sends as the reason type.
        String des = list.get(select).getName();
        tv_reasonType.setText(des);
    }
}
