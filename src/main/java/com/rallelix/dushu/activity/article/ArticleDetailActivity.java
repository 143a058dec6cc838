/*
 * Shows the detail page of one reading item: a book read by default, or a speech item when the
 * intent extra isspeech is true. initView reads the saved login values and intent extras and
 * chooses the type codes. initData, or refushLogin after a login change, asks ReadPre or SpeechPre
 * for the detail. success receives it, fills the header views and calls toValue to lay out the
 * counts, the VIP state, the summary and the HTML body. Like and collect taps flip local state at
 * once and then send the change through CommentPre. Sharing first asks for storage permission
 * through AndPermission, then passes the loaded fields to ShareUtils.
 */
package com.rallelix.dushu.activity.article;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.comment.CaoGenCommentActivity;
import com.rallelix.dushu.activity.comment.CommentActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WebViewUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class ArticleDetailActivity extends DSActivity {

    @Bind(R.id.iv_articlepic)
    ImageView iv_articlepic;
    @Bind(R.id.tv_articlename)
    TextView tv_articlename;
    @Bind(R.id.tv_articleauthor)
    TextView tv_articleauthor;
    @Bind(R.id.tv_articlechuban)
    TextView tv_articlechuban;
    @Bind(R.id.tv_articleisbn)
    TextView tv_articleisbn;
    @Bind(R.id.tv_tologin)
    TextView tv_tologin;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_right_imag)
    ImageView iv_right;
    @Bind(R.id.liner_download)
    LinearLayout linear_download;
    @Bind(R.id.linear_nologin)
    LinearLayout linear_nologin;
    @Bind(R.id.tv_messcount)
    TextView tv_messcount;
    @Bind(R.id.tv_zancount)
    TextView tv_zancount;
    @Bind(R.id.iv_zancount)
    ImageView iv_zancount;
    @Bind(R.id.iv_collect)
    ImageView iv_collect;
    @Bind(R.id.linear_webview)
    LinearLayout linear_webview;
    @Bind(R.id.linear_content)
    LinearLayout linear_content;
    @Bind(R.id.tv_zice)
    TextView tv_zice;
    @Bind(R.id.tv_duihuan)
    TextView tv_duihuan;
    @Bind(R.id.tv_jianyu)
    TextView tv_jianyu;
    @Bind(R.id.tv_tryread)
    TextView tv_tryread;

    /**
     * Login value read from shared preferences. An empty string means not logged in, which decides
     * the no-login banner and which HTML body is shown.
     */
    private String access_id;
    private String uniqueCode;
    private ReadPre pre;
    private String readId;
    /**
     * Stays null until the first successful detail reply. comment, collect, like and the share
     * callback return early while it is null.
     */
    private BookReadDetailBean.ResultBean resultBean;
    /**
     * Both isCollect and islike hold "0" for off; toValue treats any other value as on, and
     * collect and like flip them between "0" and "1".
     */
    private String isCollect;
    private String islike;
    /**
     * Stays -1 until a detail arrives. zice opens the quiz only when this equals exactly 10.
     */
    private int testNum = -1;

    /**
     * initView switches this to "7", and collectType to "4", for speech items.
     */
    private String type = "3";//点赞和取消点赞的资讯分类

    private String collectType = "1";//收藏分类

    /**
     * Text shown on tv_messcount. A count of 120 becomes "99+".
     */
    private String commnum = "";

    /**
     * Loaded from the reply, then raised or lowered by one on each like tap.
     */
    private int likeNum = 0;//点赞数
    private int commentNum = 0;//评论数
    /**
     * Passed unchanged on every weekly detail request; nothing here advances the page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    private boolean isSpeech = false;

    private CommentPre commentPre;

    private SpeechPre speechPre;

    /**
     * A new WebView is created on every toValue call for book items.
     */
    private WebView botwebView;
    /**
     * Summary currently shown in tv_jianyu. The share callback reuses it as the description.
     */
    private String jianyu="";

    /**
     * Taken from resultBean.getType(). A value of 1 selects the trial text and the start-VIP
     * button; any other value selects the essence text when the user is logged in.
     */
    private int vipType;

    /**
     * Set to 1 for books and 2 for speech items. It is sent as the type parameter of the shared
     * page address.
     */
    private int openType=1;

    /**
     * AndPermission shows this dialog when the storage request needs an explanation. The request
     * goes on or stops only after one of the two buttons calls the Rationale.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            new AlertDialog.Builder(ArticleDetailActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("没有获取分享图片权限，您就不能分享啦，请把获取分享图片权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();// 用户同意继续申请。
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();// 用户拒绝申请。
                        }
                    }).show();
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_articledetail;
    }

    /**
     * Re-reads the login values so a login made in another screen applies to later taps. The page
     * itself is redrawn only when a new detail arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    /**
     * Must run before initData, because it sets isSpeech, readId and the presenters that initData
     * uses.
     */
    @Override
    public void initView() {
        pre = new ReadPre(this);
        // Paired with unregistLogin in onDestroy.
        registLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        speechPre = new SpeechPre(this);
        commentPre = new CommentPre(this);
        readId = getIntent().getStringExtra("readId");

        isSpeech = getIntent().getBooleanExtra("isspeech", false);
        // Hidden for both item types.
        tv_duihuan.setVisibility(View.GONE);
        // Speech items have no trial or body section, so those views are hidden and the like and
        // collect categories change with openType.
        if (isSpeech) {
            openType=2;
            tv_tryread.setVisibility(View.GONE);
            linear_content.setVisibility(View.GONE);
            type = "7";
            collectType = "4";
        }

    }

    /**
     * The progress dialog opened here is closed by dismissDialog in success or in onFaild.
     */
    @Override
    public void initData() {
        showDialog();
        if (isSpeech) {
            speechPre.getGrassSpeechDetail(access_id,uniqueCode,readId);
        } else {
            pre.getWeeklyBookDetail(access_id, uniqueCode, readId, pageNumber, pageSize);
        }
    }

    /**
     * Needs resultBean, likeNum, commentNum and vipType already set by success, which calls this
     * only after assigning them.
     */
    private void toValue() {
        if (!TextUtils.isEmpty(resultBean.getBookName())) {
            setTitleText(resultBean.getBookName());
        } else {
            setTitleText(getResources().getString(R.string.detail));
        }

        islike = resultBean.getIsLike();
        isCollect = resultBean.getIsCollect();

        // islike and isCollect are dereferenced without a null check, so the reply is expected to
        // carry both values.
        if (!islike.equals("0")) {
            iv_zancount.setSelected(true);
        }
        //点赞数
        if (likeNum > 0) {
            // For example, 7 shows "7", 100 or more shows "99+", and 0 or a negative count hides
            // the badge.
            if (likeNum < 100) {
                tv_zancount.setText("" + likeNum);
            } else {
                tv_zancount.setText("99+");
            }
            tv_zancount.setVisibility(View.VISIBLE);
        } else {
            tv_zancount.setVisibility(View.GONE);
        }

        if (!isCollect.equals("0")) {
            iv_collect.setSelected(true);
        }
        //comment
        if (commentNum > 0) {
            // Same capping as the like badge: 42 shows "42" and 150 shows "99+".
            if (commentNum < 100) {
                commnum = commentNum + "";
            } else {
                commnum = "99+";
            }
            tv_messcount.setVisibility(View.VISIBLE);
            tv_messcount.setText(commnum);
        } else {

            tv_messcount.setVisibility(View.GONE);

        }
        linear_download.setVisibility(View.GONE);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        tv_tologin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_zice.setVisibility(View.GONE);
        // Logged in with vipType 1: the title button offers VIP and the section is labeled as a
        // trial. Logged in with any other type: the VIP icon is shown and the label changes to
        // essence.
        if (!access_id.equals("")) {
            if (vipType == 1) {
                tv_right.setText(getResources().getString(R.string.startvip));
                tv_right.setTextColor(Color.rgb(255, 255, 255));
                tv_right.setBackgroundResource(R.drawable.rect_main);

                tv_tryread.setText(getResources().getText(R.string.shidu));
            } else {
                iv_right.setImageResource(R.drawable.icon_vip);

                tv_tryread.setText(getResources().getText(R.string.jinghua));
            }
        }
        // The login prompt shows only when the user is not logged in.
        linear_nologin.setVisibility(access_id.equals("") ? View.VISIBLE : View.GONE);
      
        String mjianyu = resultBean.getBook_des() == null ? "" : resultBean.getBook_des();
        String tryRead = resultBean.getTryRead() == null ? "" : resultBean.getTryRead();
        String bookJian = resultBean.getRecomment() == null ? "" : resultBean.getRecomment();
        String jinghua = resultBean.getEssence() == null ? "" : resultBean.getEssence();

        mjianyu = resultBean.getIntroduction() == null ? "" : resultBean.getIntroduction();

        // Speech items show the introduction and books show the recommendation text. Whichever is
        // shown is also kept in jianyu for sharing.
        if (isSpeech) {
            jianyu=mjianyu;
            tv_jianyu.setText(mjianyu);
        } else {

            jianyu=bookJian;
            tv_jianyu.setText(bookJian);

            // success empties linear_content before calling toValue, so a reload replaces the old
            // WebView instead of stacking a second one.
            botwebView = new WebView(getApplicationContext());

            // A logged-in user whose vipType is not 1 gets the essence HTML. A guest or a type-1
            // reply gets the trial HTML. An empty text adds no view.
            if (vipType != 1 && !access_id.equals("")) {
                if (!jinghua.equals("")) {
                    jinghua = WebViewUtil.loadWebView(botwebView, jinghua);
                    linear_content.addView(botwebView);
                    // The base URL lets relative paths in the HTML resolve against the site root.
                    // The HTML returned by WebViewUtil.loadWebView is what gets loaded.
                    botwebView.loadDataWithBaseURL("http://www.bookreader.example/", jinghua, "text/html", "utf-8", null);
                }

            } else {
                if (!tryRead.equals("")) {
                    tryRead = WebViewUtil.loadWebView(botwebView, tryRead);
                    linear_content.addView(botwebView);
                    botwebView.loadDataWithBaseURL("http://www.bookreader.example/", tryRead, "text/html", "utf-8", null);

                }
            }
        }

    }

    /**
     * Repeats the initData request with fresh credentials, so like state, counts and the VIP body
     * follow the account now logged in.
     */
    @Override
    public void refushLogin() {
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        showDialog();
        if (isSpeech) {
            speechPre.getGrassSpeechDetail(access_id,uniqueCode,readId);
        } else {
            pre.getWeeklyBookDetail(access_id, uniqueCode, readId, pageNumber, pageSize);
        }
    }

    /**
     * Passes the book id as a string, so a numeric id 25 becomes "25".
     */
    @OnClick(R.id.tv_duihuan)
    public void duihuan(View view) {

        if (isLogin(access_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("bookUid", resultBean.getBookId() + "");

            gotoActivity(BookDetailActivity.class, bundle);
        }

    }


    /**
     * Any testNum other than exactly 10, including -1 before the detail loads, shows the toast
     * instead of opening the quiz.
     */
    @OnClick(R.id.tv_zice)
    public void zice(View view) {
        if (isLogin(access_id)) {
            if (testNum == 10) {
                Bundle bundle = new Bundle();
                bundle.putString("readId", resultBean.getUid() + "");
                gotoActivity(ArticleZiCeActivity.class, bundle);
            } else {
                UIUtils.showToastSafe("题库正在完善，敬请期待！");
            }
        }

    }

    @OnClick(R.id.tv_tologin)
    public void toLogin(View view) {
        gotoActivity(LoginActivity.class);

    }

    /**
     * Opens VipActivity only when isLogin accepts the current access_id.
     */
    @OnClick(R.id.title_right_tv)
    public void startVip(View view) {
        if (isLogin(access_id)) {
            gotoActivity(VipActivity.class);
        }

    }

    /**
     * No login check here. A tap before the detail arrives does nothing.
     */
    @OnClick(R.id.liner_comment)
    public void comment(View view) {
        if (resultBean == null) return;
        Bundle bundle = new Bundle();
        // The count goes over as text, the same way the item uid goes as readId.
        bundle.putString("commcount", commentNum + "");
        bundle.putString("readId", resultBean.getUid() + "");
        if (isSpeech) {
            gotoActivity(CaoGenCommentActivity.class, bundle);
        } else {
            gotoActivity(CommentActivity.class, bundle);
        }
    }

    /**
     * Flips the icon at once, so "0" becomes "1" and selects it, and then sends the request. The
     * icon does not wait for the reply.
     */
    @OnClick(R.id.liner_collect)
    public void collect(View view) {
        if (isLogin(access_id)) {
            if (isCollect == null || resultBean == null) return;
            isCollect = isCollect.equals("0") ? "1" : "0";
            if (isCollect.equals("1")) {
                iv_collect.setSelected(true);
            } else {
                iv_collect.setSelected(false);
            }
            commentPre.CollectOrDisCollect(access_id, uniqueCode, collectType, resultBean.getUid() + "");
        }

    }

    /**
     * Sharing always goes through the storage permission request first.
     */
    @OnClick(R.id.liner_share)
    public void share(View view) {

        requestPermiss();
    }


    /**
     * Request code 110 is passed to AndPermission with the listener below as callback and
     * mRationaleListener for explanations.
     */
    public void requestPermiss() {
        AndPermission.with(this)
                .requestCode(110)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * The grant is checked again with hasPermission. If that check fails, refuse is called instead
     * of sharing.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (AndPermission.hasPermission(ArticleDetailActivity.this, grantPermissions)) {

                if (resultBean != null) {


                    // The icon is the site root plus the book image path. For readId 12 on a
                    // speech item, the page address ends in readId=12&type=2.
                    final String icon = "http://www.bookreader.example/" + resultBean.getBookImg();
                    String url = "http://www.bookreader.example/web/read/bookDetailArticle?readId=" + readId + "&type="+openType;
                    String title = resultBean.getBookName();
                    String description;
                    description =jianyu;

                    UIUtils.showToastSafe("正在启动分享...");
                    ShareUtils.shareQQWX(ArticleDetailActivity.this, title, icon, url, description, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            UIUtils.showToastSafe("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            UIUtils.showToastSafe("取消分享");
                        }
                    });

                }
            } else {
                refuse(ArticleDetailActivity.this);
            }
        }

        // The toast always shows. refuse is called only when the denial is permanent.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            UIUtils.showToastSafe("您拒绝了获取分享图片权限，求设置开启录像权限");
            if (AndPermission.hasAlwaysDeniedPermission(ArticleDetailActivity.this, deniedPermissions)) {
                refuse(ArticleDetailActivity.this);

            }
        }
    };

    /**
     * Flips islike and adjusts the count by one. With likeNum 5, a like makes 6. With likeNum 1,
     * an unlike makes 0 and hides the badge. The request is sent after the UI change.
     */
    @OnClick(R.id.linear_zan)
    public void like(View v) {
        if (isLogin(access_id)) {
            // This check repeats the empty-access_id test after isLogin has already passed.
            if (access_id.equals("")) {
                UIUtils.showToastSafe(getResources().getString(R.string.loginplace));
                return;
            }

            if (islike == null || resultBean == null) return;
            islike = islike.equals("0") ? "1" : "0";
            if (islike.equals("1")) {
                likeNum++;

                iv_zancount.setSelected(true);
            } else {
                likeNum--;
                iv_zancount.setSelected(false);
            }
            if (likeNum > 0) {
                if (likeNum < 100) {
                    tv_zancount.setText("" + likeNum);
                } else {
                    tv_zancount.setText("99+");
                }
                tv_zancount.setVisibility(View.VISIBLE);
            } else {
                tv_zancount.setVisibility(View.GONE);
            }

            commentPre.likeOrDisLike(access_id, uniqueCode, type, resultBean.getUid() + "");
        }
    }

    /**
     * Closes the dialog first. A reply with code 49 is cast to BookReadDetailBean; codes 61 and 63
     * only show the returned message.
     */
    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 49:
                BookReadDetailBean bean = (BookReadDetailBean) obj;
                if (bean.isSuccess()) {
                    resultBean = bean.getResult();
                    String imgpath = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
                    String bookname = resultBean.getBookName() == null ? "" : resultBean.getBookName();
                    String auther = resultBean.getAuthor() == null ? "" : resultBean.getAuthor();
                    String chuban = resultBean.getPublish() == null ? "" : resultBean.getPublish();
                    String isbn = resultBean.getIsbn() == null ? "" : resultBean.getIsbn();

                    testNum = resultBean.getTestNum();
                    likeNum = resultBean.getLikeNum();
                    commentNum = resultBean.getCommentNum();

                    // Clearing both containers lets a repeated reply, such as one after
                    // refushLogin, replace the earlier body.
                    linear_webview.removeAllViews();
                    linear_content.removeAllViews();
                    // vipType must be set before toValue runs, because toValue reads it to choose
                    // the body and the title button.
                    vipType = resultBean.getType();

                    if (!imgpath.equals("")) {
                        ImageUtils.GlideShowImage(context, "http://www.bookreader.example/" + imgpath, iv_articlepic,R.drawable.pic_nopic);
                    } else {
                        iv_articlepic.setImageResource(R.drawable.pic_nopic);

                    }
                    tv_articlename.setText("书名：" + bookname);
                    tv_articleauthor.setText("作者：" + auther);
                    tv_articlechuban.setText("出版社：" + chuban);
                    tv_articleisbn.setText("ISBN：" + isbn);


                    toValue();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            case 61:
            case 63:
                opera(obj);
                break;


        }

    }

    /**
     * Passes activity results to UMShareAPI, so the share SDK receives the outcome of screens it
     * opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assumes the reply is a BaseBean and shows its message as a toast.
     */
    public void opera(Object obj) {
        BaseBean bean = (BaseBean) obj;
        UIUtils.showToastSafe(bean.getMsg());
    }

    /**
     * Only closes the dialog. The page keeps whatever it showed before the failed request.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();

    }

    /**
     * Ends the login registration started in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }
}
