/*
 * Shows one activity's details, loaded by the activityId intent extra, and lets the user join it.
 * initData requests the details. The code-89 response records status and isActivity, sets the join
 * button's text and background from them, and loads the result's link into a WebView that is
 * created and added to linear_content. Tapping the button calls toJoin, which sends a join request
 * only while status is 1 and isActivity is 0; a successful code-88 response marks the activity as
 * joined and greys the button. onDestroy destroys the WebView.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.ActivityDetailBean;
import com.rallelix.dushu.pre.ActivityPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class LineActDetailActivity extends DSActivity {
    @Bind(R.id.tv_toduihuan)
    TextView tv_toduihuan;
    @Bind(R.id.linear_content)
    LinearLayout linear_content;
    private WebView webView;
    private ActivityPre pre;
    private int status = -1;//1进行中
    private int isActivity = -1;//是否参加
    /**
     * Read from the intent in initView, defaulting to 0 when the extra is absent, and sent with
     * both the detail request and the join request.
     */
    private int activityId = -1;
    private String access_id;
    private String uniqueCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_actitivitydetail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are reread on every resume so that later requests use the values currently
        // stored.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.activitydetail));
        pre = new ActivityPre(this);
        activityId = getIntent().getIntExtra("activityId", 0);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");

    }

    @Override
    public void initData() {
        showDialog();
        pre.getDetailByActivityId(access_id, uniqueCode, activityId);
    }

    @OnClick(R.id.tv_toduihuan)
    public void toJoin(View view) {
        // Only an activity that is in progress (status 1) and not yet joined (isActivity 0) can be
        // joined. Before the detail response arrives both fields are -1, so taps do nothing.
        if (status == 1 && isActivity == 0) {
            tv_toduihuan.setText(getResources().getString(R.string.iamjoin));
            if (activityId != -1) {
                showDialog();
                // The dialog is dismissed when success or onFaild reports this request.
                pre.makeActivity(access_id, uniqueCode, activityId + "");
            }

        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 89:
                ActivityDetailBean bean = (ActivityDetailBean) obj;
                if(bean.isSuccess()){
                    // A null link is treated as empty. With an empty link, status and isActivity
                    // are still recorded, but the button is left untouched and no WebView is
                    // created.
                    String content = bean.getResult().getLink() == null ? "" : bean.getResult().getLink();
                    isActivity = bean.getResult().getIsActivity();
                    status = bean.getResult().getStatus();
                    if (!content.equals("")) {
                        // Button states: status 1 with isActivity 0 shows iamjoin; status 1 with
                        // any other isActivity shows isjoin on a grey background; any other status
                        // shows isover on a grey background.
                        if (status == 1) {
                            if (isActivity == 0) {
                                tv_toduihuan.setText(getResources().getString(R.string.iamjoin));
                            } else {
                                tv_toduihuan.setText(getResources().getString(R.string.isjoin));
                                tv_toduihuan.setBackgroundResource(R.drawable.rect_grey4);
                            }
                        } else {
                            tv_toduihuan.setText(getResources().getString(R.string.isover));
                            tv_toduihuan.setBackgroundResource(R.drawable.rect_grey4);
                        }
                        // Created on the application context and added at run time, which is why
                        // onDestroy must tear it down.
                        webView = new WebView(getApplicationContext());
                        linear_content.addView(webView);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Links clicked inside the page load in this same WebView instead
                                // of being handed to another app.
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Closes the dialog that was shown just before loadUrl once the
                                // page finishes.
                                dismissDialog();
                            }
                        });
                        showDialog();
                        webView.loadUrl(content);
                    }
                }else{
                    UIUtils.showToastSafe(bean.getMsg());
                }

                break;
            case 88:
                BaseBean baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                if(baseBean.isSuccess()){
                    // Setting isActivity to 1 makes later toJoin taps do nothing.
                    isActivity = 1;
                    tv_toduihuan.setText(getResources().getString(R.string.isjoin));
                    tv_toduihuan.setBackgroundResource(R.drawable.rect_grey4);
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The null check is needed because the WebView exists only after a detail response
            // with a non-empty link.
            webView.removeAllViews();
            webView.destroy();
        }

    }
}
