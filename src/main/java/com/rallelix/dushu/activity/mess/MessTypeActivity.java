/*
 * Shows the message hub with four counts and the entries that open the comment, reply, zan and
 * system lists. Each resume reads the stored credentials, opens the progress dialog and asks
 * MessagePre for the counts. A success with request code 94 writes each count into its view and
 * hides views at zero, while onFaild only closes the dialog. The click handlers pass a title and a
 * type string to PingOrHuiActivity, or open ZanActivity and SystemMessActivity directly.
 */
package com.rallelix.dushu.activity.mess;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.MsgCountBean;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class MessTypeActivity extends DSActivity {
    @Bind(R.id.tv_sysNum)
    TextView tv_sysNum;
    @Bind(R.id.tv_commentNum)
    TextView tv_commentNum;
    @Bind(R.id.tv_replyNum)
    TextView tv_replyNum;
    @Bind(R.id.tv_zanNum)
    TextView tv_zanNum;

    private MessagePre pre;
    private String access_id;
    private String uniquCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_messtype;
    }

    /**
     * Counts are fetched on every resume, not just at start, so they refresh when the user comes
     * back from one of the list screens; this uses pre, which initView creates.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniquCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        showDialog();
        pre.getMsgCount(access_id,uniquCode);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.message));
        access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniquCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        pre=new MessagePre(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 94:
                MsgCountBean bean = (MsgCountBean) obj;
                if (bean.isSuccess()) {
                    MsgCountBean.ResultBean resultBean = bean.getResult();
                    int sysNum=  resultBean.getSysMsgNum();
                    int replyNum=  resultBean.getReplyMyNum();
                    int commNum= resultBean.getCommentMyNum();
                    int zanNum=  resultBean.getReceiverLikeNum();

                    tv_sysNum.setText(sysNum+"");
                    tv_zanNum.setText(zanNum+"");
                    tv_replyNum.setText(replyNum+"");
                    tv_commentNum.setText(commNum+"");

                    // A count view shows only for a positive count: 3 makes tv_replyNum visible
                    // with "3", while 0 or a negative value hides it, so its text is set but not
                    // seen.
                    tv_sysNum.setVisibility(sysNum>0? View.VISIBLE:View.GONE);
                    tv_commentNum.setVisibility(commNum>0? View.VISIBLE:View.GONE);
                    tv_replyNum.setVisibility(replyNum>0? View.VISIBLE:View.GONE);
                    tv_zanNum.setVisibility(zanNum>0? View.VISIBLE:View.GONE);
                }else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @OnClick({R.id.tv_pingme})
    public void pingMe(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.mess_pingme));
        // The type string chooses the list PingOrHuiActivity loads: "comment" calls
        // getCommentMyList, and any other value, here "reply", calls getReplyMyList.
        bundle.putString("type", "comment");
        gotoActivity(PingOrHuiActivity.class, bundle);
    }

    @OnClick({R.id.tv_huime})
    public void huiMe(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.mess_huime));
        bundle.putString("type", "reply");
        gotoActivity(PingOrHuiActivity.class, bundle);
    }

    @OnClick({R.id.tv_getzan})
    public void getZan(View view) {
        gotoActivity(ZanActivity.class);
    }

    @OnClick({R.id.tv_system})
    public void systemMess(View view) {
        gotoActivity(SystemMessActivity.class);
    }


}
