/*
 * Shows the video for a weekly book or a lecture, with like, collect, comment, share, download and
 * self-test actions around it. initView reads the intent extras and switches to lecture mode when
 * isspeech is true; initData then calls getDetail. The reply arrives in success under code 49,
 * which fills resultBean, the counters, vipType and the final video path before initBottom and
 * initContent draw the page. Most actions first pass isLogin(access_id) and read resultBean. The
 * per-URL download progress cache, where 100 means finished, decides both the player source and
 * whether a new download starts.
 */
package com.rallelix.dushu.activity.videoplay;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.FileUtils;
import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleZiCeActivity;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.comment.CaoGenCommentActivity;
import com.rallelix.dushu.activity.comment.CommentActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.base.DSVideoActivity;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.service.OnPlayerEventListener;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.MyTextUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.OnStartListener;

import java.util.List;

/**
 * 视频播放详情页
 */

public class VideoPlayActivity extends DSVideoActivity implements OnPlayerEventListener, OnStartListener, View.OnClickListener {
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_right_imag)
    ImageView iv_right;
    @Bind(R.id.tv_tologin)
    TextView tv_tologin;
    @Bind(R.id.videoplayer)
    JCVideoPlayerStandard videoplay;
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
    @Bind(R.id.iv_down)
    ImageView iv_down;
    @Bind(R.id.linear_webview)
    LinearLayout linear_webview;
    @Bind(R.id.liner_download)
    LinearLayout linear_download;

    @Bind(R.id.tv_exchangebook)
    TextView tv_exchangebook;
    @Bind(R.id.tv_zice)
    TextView tv_zice;
    @Bind(R.id.tv_jianyu)
    TextView tv_jianyu;
    @Bind(R.id.tv_media2)
    TextView tv_media2;
    @Bind(R.id.tv_media1)
    TextView tv_media1;
    @Bind(R.id.tv_shikan)
    TextView tv_shikan;
    /**
     * Presenter for the weekly-book detail request. Its replies come back through success and
     * onFaild.
     */
    private ReadPre pre;
    /**
     * Stays null until success handles code 49. exchangeBook, like and share check for null, but
     * initBottom, initContent, down and zice read it directly.
     */
    private BookReadDetailBean.ResultBean resultBean;
    /**
     * Text for the comment badge, capped at "99+" by initBottom.
     */
    private String commnum = "";
    private String access_id = "";
    private String uniqueCode = "";
    private String islike = "";  // 1表示已经点赞   0表示未点赞
    private String isCollect = ""; // 0表示未收藏 1表示已经收藏
    /**
     * Sent to CollectOrDisCollect. It is "1" for books and becomes "4" in lecture mode.
     */
    private String collectType = "1";
    /**
     * Sent to likeOrDisLike. It is "3" for books and becomes "7" in lecture mode.
     */
    private String type = "3";
    /**
     * Filled from the detail in success, then changed locally by each like toggle.
     */
    private int likeNum = 0;
    private int commentNum = 0;
    private String readId = "";
    /**
     * Starts as the intent extra and is replaced in success by the full or trial video. It is also
     * the key of the progress cache and is compared with the uid in the download callbacks.
     */
    private String videoPath = "";
    private String videoName = "";
    private String servicePhone = "";
    private boolean isSpeech = false; //true表示讲座
    /**
     * Read from the detail. The value 2 is treated as VIP in initBottom and downLoad, and in
     * success it also selects the full video.
     */
    private int vipType;
    private int testNum = -1; //等于10才有自测
    private WebView webView;
    private int openType = 1;  //1 表示点击图文详情进入   2   表示点击草根音频进入的详情
    private DownLoadSqlite sqlite;
    private DownLoadBean bean;
    /**
     * Introduction or recommendation text. initContent shows it, and the share callback sends it
     * as the share description.
     */
    private String jianyu = "";
    private SpeechPre speechPre;
    private CommentPre commentPre;


    @Override
    public int setLayoutId() {
        return R.layout.activity_videoplay;
    }


    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        pre = new ReadPre(this);
        // videoName has no value yet at this point, so the generic title is shown until success
        // sets the book name.
        if (!TextUtils.isEmpty(videoName)) {
            setTitleText(videoName);
        } else {
            setTitleText("视频");
        }
        speechPre = new SpeechPre(this);
        commentPre = new CommentPre(this);
        registLogin();
        registDown();
        requestPermiss(VideoPlayActivity.this);
        readId = getIntent().getStringExtra("readId");
        videoPath = getIntent().getStringExtra("videoPath");
        isSpeech = getIntent().getBooleanExtra("isspeech", false);  //true表示讲座
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        // Player start clicks go to onStartClick, which pauses any audio playback before the video
        // starts.
        videoplay.setOnStartListener(this);

        // Lecture mode hides the trial label and the book-exchange button and switches the like
        // and collect types to "7" and "4".
        if (isSpeech) {
            openType = 2;
            tv_shikan.setVisibility(View.INVISIBLE);
            tv_exchangebook.setVisibility(View.GONE);
            type = "7";
            collectType = "4";
        }
        // A cached progress of 100 means the file is already downloaded, so the player is given
        // the local path from FileUtils.getHashPath instead of the URL. success sets the source
        // again once the detail arrives.
        if(!TextUtils.isEmpty(videoPath)){
            if (SharePreUtils.getUtils().getIntCache(videoPath)==100){
                iv_down.setImageResource(R.drawable.home_alreadydownload);
                videoplay.setUpListener(FileUtils.getHashPath(videoPath),this,"");
            }else {
                videoplay.setUpListener(videoPath,this,"");
            }
        }

    }


    @Override
    public void initData() {
        getDetail();

    }

    /**
     * Shows the loading dialog and then requests the lecture's or the weekly book's details. The
     * dialog is dismissed in success or onFaild.
     */
    public void getDetail() {
        showDialog();
        if (isSpeech) {
            // Lectures are loaded through speechPre and books through pre. Both use readId from
            // the intent.
            speechPre.getGrassSpeechDetail(access_id, uniqueCode, readId);
        } else {
            pre.getWeeklyBookDetail(access_id, uniqueCode, readId, 1, 10);
        }
    }

    /**
     * Must run only after resultBean is set. It fills the counters, the like and collect states,
     * and the login- and VIP-dependent parts. Badge examples: 0 likes hides the badge, 57 shows
     * "57", and 150 shows "99+".
     */
    public void initBottom() {
        tv_tologin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Spanned spanned = Html.fromHtml("如果您在播放或下载过程中遇到任何问题，可以发送邮件至support@reading-app.example协助解决。您有什么好的建议，也欢迎给我们发送邮件");
        tv_media2.setText(spanned);

        int likeNum = resultBean.getLikeNum();
        int commentNum = resultBean.getCommentNum();
        isCollect = resultBean.getIsCollect();
        islike = resultBean.getIsLike();
        // Any value other than "0" marks the item as liked; the value from the detail must not be
        // null. collect applies the same rule.
        if(!islike.equals("0")){
            iv_zancount.setSelected(true);
        }
        if (likeNum > 0) {
            if (likeNum < 100) {
                tv_zancount.setText(likeNum + "");
            } else {
                tv_zancount.setText("99+");
            }
        } else {
            tv_zancount.setVisibility(View.GONE);
        }
        if (!isCollect.equals("0")) {
            iv_collect.setSelected(true);
        }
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

        String media = getResources().getString(R.string.media3);
        iv_right.setVisibility(View.VISIBLE);
        tv_media1.setText(media);

        // A non-empty access_id means the user is logged in. VIP users (vipType 2) get the
        // download row and the VIP icon, plus the self-test button for books. Other users get the
        // white-on-rect_main open-VIP button, and download and self-test are hidden.
        if (!access_id.equals("")) {
            if (vipType == 2) {  //是vip

                linear_download.setVisibility(View.VISIBLE);
                iv_right.setImageResource(R.drawable.icon_vip);
                if(!isSpeech){
                    tv_zice.setVisibility(View.VISIBLE);
                }

            } else {
                tv_right.setText(getResources().getString(R.string.startvip));

                tv_right.setTextColor(Color.rgb(255, 255, 255));
                tv_right.setBackgroundResource(R.drawable.rect_main);

                linear_download.setVisibility(View.GONE);
                tv_zice.setVisibility(View.GONE);
            }
        }


        // The login prompt row is shown only when the user is logged out.
        int loginType = access_id.equals("") ? View.VISIBLE : View.GONE;
        linear_nologin.setVisibility(loginType);
    }


    @Override
    public void refushDown() {
        super.refushDown();
        if (SharePreUtils.getUtils().getIntCache(videoPath)==100){
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        getDetail();
    }

    public void initContent() {
        // A null introduction or recommendation becomes "". Lectures show the introduction and
        // books show the recommendation; either way the text is kept in jianyu for sharing.
        String mjianyu = resultBean.getIntroduction() == null ? "" : resultBean.getIntroduction();

        if (isSpeech) {
            jianyu = mjianyu;
            tv_jianyu.setText(jianyu);
        } else {
            jianyu = resultBean.getRecomment() == null ? "" : resultBean.getRecomment();
            tv_jianyu.setText(jianyu);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player, so playback stops when the screen leaves and must be started
        // again on return.
        JCVideoPlayer.releaseAllVideos();    //释放所有视频
    }


    @OnClick(R.id.tv_exchangebook)
    public void exchangeBook(View v) {
        if (isLogin(access_id)) {
            if (resultBean != null) {
                Bundle bundle = new Bundle();
                // BookDetailActivity receives the book id as a string under "bookUid".
                bundle.putString("bookUid", resultBean.getBookId() + "");
                gotoActivity(BookDetailActivity.class, bundle);
            }
        }
    }

    @OnClick(R.id.title_right_tv)
    public void startVip(View v) {
        if (isLogin(access_id)) {
            gotoActivity(VipActivity.class);
        }
    }

    @OnClick(R.id.tv_tologin)
    public void toLogin(View v) {
        gotoActivity(LoginActivity.class);
    }

    /**
     * Decides from the cached progress of videoPath. 100 means already downloaded; 1 to 99 means
     * already in the download list; any other value, such as 0, starts TaskThread. For example, a
     * progress of 40 only shows the "already in list" toast.
     */
    public void startDown() {
        int process = SharePreUtils.getUtils().getIntCache(videoPath);
        if (process == 100) {
            UIUtils.showToastSafe("该视频已下载过，请勿重复下载");
        } else if (process > 0 && process < 100) {
            UIUtils.showToastSafe("下载列表中已存在");
        }else{
            UIUtils.showToastSafe("开始下载");
            new TaskThread().start();

        }
    }

    @OnClick(R.id.liner_download)
    public void downLoad(View view) {

        if (isLogin(access_id)) {
            if (vipType != 2 && isSpeech==false) {
                WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi), getResources().getString(R.string.later), getResources().getString(R.string.startvip), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        gotoActivity(VipActivity.class);
                    }
                }, false);
                return;
            }
            int type = NetUtils.getNetworkType(context);
            // 1 表示 WiFi
            if (type != 1) {
                WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait), getResources().getString(R.string.down), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }
                    @Override
                    public void onRightClick() {
                        if(canDown){
                            startDown();
                        }else{
                            requestPermiss(VideoPlayActivity.this);
                        }
                    }
                }, false);
            } else {
                startDown();
            }
        }
    }

    /**
     * Runs down() off the main thread, then waits 500 ms and sends message 0 to handler, which
     * only logs it.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            down();
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. onDestroy
     * drops its pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("load","数据准备完成");
                    break;
            }
        }
    };



    /**
     * Builds a DownLoadBean of type "video" and downType 4 from resultBean and the current readId,
     * videoName and videoPath. It stores the bean in DownLoadSqlite under access_id, then starts
     * the download. The size cast drops any fraction, so 1234.9 becomes 1234.
     */
    public void down(){
        String author = resultBean.getAuthor() == null ? "" : resultBean.getAuthor();
        String albumImg = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
        double fileSize = resultBean.getVideoSize();
        String type = "video";
        bean = new DownLoadBean();
        bean.setId(readId + "");
        bean.setTitle(videoName);
        bean.setAuthor(author);
        bean.setAlbum(albumImg);
        bean.setDownType(4);
        bean.setUrl(videoPath);
        bean.setType(type);
        bean.setFileSize((long) fileSize);
        sqlite = new DownLoadSqlite(context);
        sqlite.insertDown(bean, access_id, type);
        DownloadUtils.downloadUrl(context, access_id, bean);
    }

    @OnClick(R.id.liner_comment)
    public void comment(View view) {
        Bundle bundle = new Bundle();
        // Passes the raw comment count rather than the capped "99+" text. Lectures open
        // CaoGenCommentActivity and books open CommentActivity.
        bundle.putString("commcount", commentNum + "");
        bundle.putString("readId", readId + "");
        if(isSpeech){
            gotoActivity(CaoGenCommentActivity.class, bundle);
        }else{
            gotoActivity(CommentActivity.class, bundle);
        }

    }

    @OnClick(R.id.liner_collect)
    public void collect(View view) {
        if (isLogin(access_id)) {
            // Flips the state and the icon before the request is sent. The server reply only shows
            // its message through opera.
            isCollect = isCollect.equals("0") ? "1" : "0";
            if (isCollect.equals("1")) {
                iv_collect.setSelected(true);
            } else {
                iv_collect.setSelected(false);
            }
            commentPre.CollectOrDisCollect(access_id, uniqueCode, collectType, readId + "");
        }
    }

    /**
     * Shown when the storage permission was refused before. "OK" resumes the pending request and
     * "refuse" cancels it, which then reaches listener.onFailed.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            new AlertDialog.Builder(VideoPlayActivity.this).setTitle("友好提醒").setMessage("没有获取分享图片权限，您就不能分享啦，请把获取分享图片权限给我吧！").setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.resume();//重新申请权限
                }
            }).setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.cancel();
                }
            }).show();
        }
    };

    /**
     * When the permission is granted and the detail is loaded, this builds the image URL (site
     * root plus the book image path) and a page link carrying readId and openType, then shares
     * with the book name as title and jianyu as text. If resultBean is still null, nothing
     * happens.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (AndPermission.hasPermission(VideoPlayActivity.this, grantPermissions)) {
                if (resultBean != null) {
                    String url = "http://www.reading-app.example/" + resultBean.getBookImg();
                    String link = "http://www.reading-app.example//web/read/bookDetailVideo?readId=" + readId + "&type=" + openType;
                    String title = resultBean.getBookName();
                    UIUtils.showToastSafe("正在启动分享...");
                    ShareUtils.shareQQWX(VideoPlayActivity.this, title, url, link, jianyu, new UMShareListener() {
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
                refuse(VideoPlayActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            UIUtils.showToastSafe("您拒绝了获取分享图片权限，求设置开启录像权限");
            if (AndPermission.hasAlwaysDeniedPermission(VideoPlayActivity.this, deniedPermissions)) {
                refuse(VideoPlayActivity.this);
            }
        }
    };

    /**
     * The only path to sharing: it asks for WRITE_EXTERNAL_STORAGE with code 110, and grants and
     * denials go to listener.
     */
    public void requestPermiss() {
        AndPermission.with(this).requestCode(110).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(listener).rationale(mRationaleListener).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result with request code 99 runs the share permission request again.
        if (requestCode == 99) {
            requestPermiss();
        }

    }

    @OnClick(R.id.liner_share)
    public void share(View view) {
        requestPermiss();
    }

    @OnClick(R.id.tv_zice)
    public void zice(View v) {

        if (isLogin(access_id)) {
            // The self-test opens only when the detail reports testNum 10. Before the detail
            // loads, testNum is -1, so the "coming soon" toast is shown.
            if(testNum==10){
                Bundle bundle = new Bundle();
                bundle.putString("readId", resultBean.getUid() + "");
                gotoActivity(ArticleZiCeActivity.class, bundle);
            }else{
                UIUtils.showToastSafe("题库正在完善，敬请期待！");
            }

        }

    }


    @OnClick(R.id.linear_zan)
    public void like(View view) {
        if (isLogin(access_id)) {
            if (resultBean != null) {
                // Toggles the state locally and updates the badge before sending likeOrDisLike.
                // Examples: liking at 99 gives 100 and shows "99+"; unliking at 1 gives 0 and
                // hides the badge.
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
                        tv_zancount.setText(likeNum + "");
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
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The loading dialog is dismissed before any reply is handled, including the like and
        // collect replies.
        dismissDialog();
        switch (requestCode) {
            case 49:
                // Code 49 is cast to BookReadDetailBean. Any other payload under this code would
                // fail the cast.
                final BookReadDetailBean detailBean = (BookReadDetailBean) obj;
                if (detailBean.isSuccess()) {
                    resultBean = detailBean.getResult();
                    likeNum = resultBean.getLikeNum();
                    commentNum = resultBean.getCommentNum();
                    // Clears the web container so that a refetch after login does not stack old
                    // content.
                    linear_webview.removeAllViews();
                    vipType = resultBean.getType();
                    videoName = resultBean.getBookName()==null?"":resultBean.getBookName();
                    servicePhone = resultBean.getServicePhone()==null?"":resultBean.getServicePhone();
                    testNum = resultBean.getTestNum();
                    // VIP users and lectures get the full video and lose the trial label; everyone
                    // else gets the trial video. A null path becomes "", which onStartClick
                    // rejects.
                    if (vipType == 2||isSpeech) {
                        tv_shikan.setVisibility(View.INVISIBLE);
                        videoPath = resultBean.getVideo() == null ? "": resultBean.getVideo();
                    } else {
                        videoPath = resultBean.getTryVideo()==null?"":resultBean.getTryVideo();
                    }
                    initBottom();
                    initContent();
                    if(!TextUtils.isEmpty(videoName)){
                        setTitleText(videoName);
                    }
                    // Repeats the cache check from initView, now with the final path, so a fully
                    // downloaded video plays from its local file.
                    if (SharePreUtils.getUtils().getIntCache(videoPath)==100){
                        videoplay.setUpListener(FileUtils.getHashPath(videoPath),this,"");
                    }else{
                        videoplay.setUpListener(videoPath,this,"");
                    }
                } else {
                    UIUtils.showToastSafe(detailBean.getMsg());
                }
                break;
            // Codes 61 and 63 carry BaseBean replies, and only their message is shown.
            case 61:
                opera(obj);
                break;
            case 63:
                opera(obj);
                break;
        }
    }

    public void opera(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        UIUtils.showToastSafe(baseBean.getMsg());

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    public void fileDownProgress(String uid, long progress, long max) {
        super.fileDownProgress(uid, progress, max);
        if(videoPath.equals(uid)){
            String showProgress = videoplay.setDownloadProgress(MyTextUtils.getKB(progress)+"/"+MyTextUtils.getKB(max));
            UIUtils.showToastSafe(showProgress);
        }

    }

    @Override
    public void fileDownSuccess(String uid) {
        super.fileDownSuccess(uid);
    }

    @Override
    public void fileDownPause(String uid) {
        super.fileDownPause(uid);
        if(videoPath.equals(uid)){
        }
    }

    @Override
    public void fileDownError(String uid) {
        super.fileDownError(uid);
        // Marks the player's download as failed only when the uid matches the current videoPath.
        if(videoPath.equals(uid)){
            videoplay.setDownloadFailed();
            UIUtils.showToastSafe("下载失败");
        }
    }

    @Override
    public void onStartClick() {
        boolean serviceAlive = checkServiceAlive();
        if (serviceAlive) {
            if (getPlayService().isPlaying()) {
                getPlayService().setOnPlayEventListener(this);
                getPlayService().playPause();
            }
        }
        if(videoPath.equals("")){
            UIUtils.showToastSafe("该本书暂没视频");
        }else{
            videoplay.doStart();
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
