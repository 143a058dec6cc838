/*
 * Lets the user write a reply to one entry picked from a comment list. initView reads the
 * serialized entry passed as "bean" and copies its type, user ID, item ID, nickname and content
 * into fields. reply sends these with the typed text through MessagePre. success, matched by
 * request code 78, toasts the server message; when the reply succeeded it returns a result
 * carrying flag "ok" and closes the screen.
 */
package com.rallelix.dushu.activity.mess;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class AddCommentActivity extends DSActivity {
    @Bind(R.id.et_commentcontent)
    EditText et_commentcontent;

    private MessagePre pre;
    private String access_id="";
    private String uniqueCode;

    /**
     * These fields are filled once in initView and sent unchanged with every reply attempt.
     */
    private  int type = -1;//评论类型
    private  int beUserId=-1;//被评论用户ID
    private  String beUsername;//被评论人
    private  String beContent;//被评论内容
    private  int itemId =-1;//项目ID
    private GetCommentMyListBean.ResultBean bean;
    @Override
    public int setLayoutId() {
        return R.layout.activity_addcomment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are re-read on every resume, so a reply sent after returning to this screen
        // uses the latest stored values.
        access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.reply));
        pre= new MessagePre(this);

        bean = (GetCommentMyListBean.ResultBean) getIntent().getSerializableExtra("bean");
        access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        type= bean.getType();
        beUserId = bean.getUserId();
        itemId = bean.getItemId();
        // A null nickname or content becomes an empty string, so the hint reads "回复" alone and no
        // null is sent as the replied-to content.
        beUsername = bean.getNickName()==null? "":bean.getNickName();
        beContent = bean.getContent()==null? "":bean.getContent() ;

        et_commentcontent.setHint("回复"+beUsername);
    }

    @OnClick({R.id.tv_sure})
    public void reply(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                String value = et_commentcontent.getText().toString();
                // Only an exactly empty input is rejected; text made only of spaces is still sent.
                if(value.equals("")){
                    UIUtils.showToastSafe("请输入回复"+beUsername+"的内容");
                }else {
                    showDialog();
                    // The progress dialog opened here is closed in success or onFaild, whichever
                    // the presenter calls back.
                    pre.Reply(access_id, uniqueCode, type+"", beUserId+"", value, beContent, itemId+"");
                }

                break;
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 78:
                BaseBean bean = (BaseBean) obj;
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    // PingOrHuiActivity reads only the flag extra, not this result code, and
                    // reloads its list from page one.
                    setResult(111, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }
}
