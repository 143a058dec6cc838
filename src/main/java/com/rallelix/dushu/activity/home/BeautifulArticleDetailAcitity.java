/*
 * Shows one article passed in by the launching intent: its link is loaded into a WebView and a
 * bottom bar shows like and comment counts capped at "99+". initView reads the article bean and
 * the stored login values, then fills the bottom bar before it starts the page load. The comment,
 * like and share buttons all route through onClick. A like tap changes the local state first and
 * then sends the request through CommentPre, whose reply arrives in success. Sharing first asks
 * for storage permission through AndPermission, and only on a grant builds the picture path and
 * link and hands them to ShareUtils.
 */
package com.rallelix.dushu.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.comment.BeautifulArtCommActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BeautifulListBean;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 美文详情
 */

public class BeautifulArticleDetailAcitity extends DSActivity {

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_zancount)
    TextView tv_zancount;
    @Bind(R.id.iv_zancount)
    ImageView iv_zancount;
    @Bind(R.id.tv_messcount)
    TextView tv_messcount;
    @Bind(R.id.liner_collect)
    LinearLayout linear_collect;
    /**
     * Both counts start from the bean; likeNum is then changed locally on every like tap, without
     * waiting for the server.
     */
    private int likeNum, commentNum;
    private String shareUrl, articleId;
    private BeautifulListBean.ResultBean resultBean;
    /**
     * Read in both initView and onResume, so a login made on another screen is picked up when the
     * user comes back here.
     */
    private String access_id;
    private String uniqueCode;
    private String commnum; // 评论总条数
    /**
     * Non-zero means liked; like() only ever sets it to 0 or 1.
     */
    private int isLike;  // 喜欢
    private CommentPre commentPre;
    /**
     * Passed unchanged as the type argument of every likeOrDisLike call.
     */
    private String zanType = "9";// 点赞

    @Override
    public int setLayoutId() {
        return R.layout.activity_beutifuldetail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        // The "detail" extra must be present, because resultBean is dereferenced just below
        // without a null check.
        resultBean = (BeautifulListBean.ResultBean) getIntent().getSerializableExtra("detail");
        commentPre = new CommentPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        String title = resultBean.getTitle() == null ? "" : resultBean.getTitle();
        likeNum = resultBean.getLikeNum();
        isLike = resultBean.getIsLike();
        commentNum = resultBean.getCommentNum();
        // Concatenation turns the numeric id into text, e.g. 42 becomes "42".
        articleId = resultBean.getUid() + "";
        linear_collect.setVisibility(View.GONE);
        setTitleText(title);
        // The counts are filled before the page load starts, so they show while the loading dialog
        // is up.
        initBottom();
        initWebView();
    }

    public void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);//如果webview页面不用js，可以不用写
        shareUrl = resultBean.getLink() == null ? "" : resultBean.getLink();
        // Every link tapped in the page is loaded into this same WebView; returning true tells the
        // WebView that the load has already been handled.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }
        });
        // Opened just before loadUrl; onPageFinished above closes it.
        showDialog();
        webview.loadUrl(shareUrl);
    }

    public void initBottom() {
        // Any non-zero value marks the like icon as selected.
        if (isLike != 0) {
            iv_zancount.setSelected(true);
        }
        // A count from 1 to 99 is shown as is, 100 or more as "99+" (e.g. 150 gives "99+"), and 0
        // or less hides the label.
        if (likeNum > 0) {
            if (likeNum < 100) {
                tv_zancount.setText(likeNum + "");
            } else {
                tv_zancount.setText("99+");
            }
        } else {
            tv_zancount.setVisibility(View.GONE);
        }

        // commnum keeps the capped text; comment() still sends the raw commentNum.
        if (commentNum > 0) {
            if (commentNum < 100) {
                commnum = commentNum + "";
            } else {
                commnum = "99+";
            }
            tv_messcount.setText(commnum);
        } else {
            tv_messcount.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.liner_comment, R.id.linear_zan, R.id.liner_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liner_comment:
                comment();
                break;
            case R.id.linear_zan:
                like();
                break;
            case R.id.liner_share:
                requestPermiss();
                break;
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        BaseBean baseBean;
        switch (requestCode) {
            // Only request code 63 is handled here; other codes go only through the superclass.
            case 63:
                baseBean = (BaseBean) obj;
                dismissDialog();
                // Shows the message text returned in the BaseBean.
                UIUtils.showToastSafe(baseBean.getMsg());
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isONNetWork, Throwable ex) {
        // Any failure just closes the dialog; a like already applied on screen by like() is left
        // as it is.
        dismissDialog();
    }

    /**
     * 评论
     */
    public void comment() {
        Bundle bundle = new Bundle();
        // The raw count is sent, not the capped "99+" text.
        bundle.putString("commcount", commentNum + "");
        bundle.putString("articleId", articleId);
        gotoActivity(BeautifulArtCommActivity.class, bundle);
    }

    /**
     * 点赞  取消点赞
     */
    public void like() {
        // Nothing changes unless isLogin accepts the stored access_id.
        if (isLogin(access_id)) {
            // Flips the like state and moves the count one step. E.g. likeNum 99 with isLike 0
            // becomes 100 and shows "99+"; a second tap brings it back to 99.
            if (isLike == 0) {
                isLike = 1;
            } else {
                isLike = 0;
            }
            if (isLike == 1) {
                likeNum++;
                iv_zancount.setSelected(true);

            } else {
                likeNum--;
                iv_zancount.setSelected(false);
            }
            if (likeNum > 0) {
                if (likeNum < 100) {
                    tv_zancount.setText(likeNum + "");
                } else {
                    tv_zancount.setText("99+");
                }
                // Made visible again because initBottom or an earlier tap may have hidden the
                // label at zero.
                tv_zancount.setVisibility(View.VISIBLE);
            } else {
                tv_zancount.setVisibility(View.GONE);
            }
            // The request goes out after the screen has already changed; its reply is handled in
            // success.
            commentPre.likeOrDisLike(access_id, uniqueCode, zanType, articleId);
        }

    }

    /**
     * 请求权限
     */
    public void requestPermiss() {
        // The result is delivered to listener, and mRationaleListener is used when a rationale
        // dialog is needed.
        AndPermission.with(this)
                .requestCode(110)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * The positive button resumes the paused permission request and the negative button cancels
     * it; each closes the dialog first.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义对话框，如果不想自定义，用AndPermission默认对话框：
            // AndPermission.rationaleDialog(Context, Rationale).show();

            // 自定义对话框。
            AlertDialog.Builder builder = new AlertDialog.Builder(BeautifulArticleDetailAcitity.this);
            builder.setTitle("友好提醒");
            builder.setMessage("没有获取分享图片权限，您就不能分享啦，请把获取分享图片权限给我吧！");
            builder.setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // 如果用户继续：
                    rationale.resume();
                }
            });
            builder.setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // 如果用户中断：
                    rationale.cancel();
                }
            });
            builder.show();
        }
    };

    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (AndPermission.hasPermission(BeautifulArticleDetailAcitity.this, grantPermissions)) {
                if (resultBean != null) {
                    String picPath = resultBean.getImagePath() == null ? "" : resultBean.getImagePath();
                    // The image path from the bean is relative, so it is prefixed with a fixed
                    // host.
                    picPath = "http://www.media-host.example/" + picPath;
                    // Appends a fixed query to the article link, e.g. "page" becomes
                    // "page?type=1".
                    String link = shareUrl + "?type=" + 1;
                    String title = resultBean.getTitle() == null ? "" : resultBean.getTitle();
                    String intro = resultBean.getIntroduction() == null ? "" : resultBean.getIntroduction();
                    // 启动分享
                    UIUtils.showToastSafe("正在启动分享...");
                    // The listener callbacks only log or show toasts; they change no state in this
                    // activity.
                    ShareUtils.shareQQWX(BeautifulArticleDetailAcitity.this, title, picPath, link, intro, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.e("star", "star");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            UIUtils.showToastSafe("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.e("error", "error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            UIUtils.showToastSafe("取消分享");
                        }
                    });
                }
            } else {
                // Reached when the grant callback fires but the permissions are not actually held.
                refuse(BeautifulArticleDetailAcitity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            UIUtils.showToastSafe("您拒绝了获取分享图片权限，求设置开启录像权限");
            // The toast is shown on every denial, but refuse is only called when a permission is
            // marked always denied.
            if (AndPermission.hasAlwaysDeniedPermission(BeautifulArticleDetailAcitity.this, deniedPermissions))
                refuse(BeautifulArticleDetailAcitity.this);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the share SDK gets the outcome of the share
        // screen it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and both are skipped if view binding never set
        // the field.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }

}
