/*
 * Shows one audio item, either a book reading or, when the "isspeech" intent extra is true, a
 * speech item, and controls its playback through a bound PlayService. initView reads the extras
 * and switches the type codes for the speech case, and initData asks a presenter for the detail. A
 * successful reply with request code 49 stores resultBean and then fills the bottom bar, the intro
 * text and a Music object. checkPlayListen then either syncs the controls with the running service
 * or binds to it. Player callbacks move the seekbar and play button only while the screen is in
 * the foreground, and clicks drive play and pause, 15-second skips, like, collect, comment, share
 * (after the storage permission) and download (after network and vip checks).
 */
package com.rallelix.dushu.activity.mediaplay;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.draralor.BaseBean;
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
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.service.OnPlayerEventListener;
import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class MediaPlayActivity extends DSMediaActivity implements SeekBar.OnSeekBarChangeListener, OnPlayerEventListener, View.OnClickListener, OneOperaClick {
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_right_imag)
    ImageView iv_right;
    @Bind(R.id.tv_media1)
    TextView tv_media1;
    @Bind(R.id.tv_tologin)
    TextView tv_tologin;
    @Bind(R.id.linear_nologin)
    LinearLayout linear_nologin;
    @Bind(R.id.tv_messcount)
    TextView tv_messcount;
    @Bind(R.id.tv_zancount)
    TextView tv_zancount;
    @Bind(R.id.iv_collect)
    ImageView iv_collect;
    @Bind(R.id.iv_zancount)
    ImageView iv_zancount;
    @Bind(R.id.seek_process)
    SeekBar seekbar_process;
    @Bind(R.id.iv_play)
    ImageView iv_Play;
    @Bind(R.id.linear_zan)
    LinearLayout linear_zan;
    @Bind(R.id.liner_comment)
    LinearLayout linear_comment;
    @Bind(R.id.linear_webview)
    LinearLayout linear_webview;
    @Bind(R.id.liner_collect)
    LinearLayout liner_collect;
    @Bind(R.id.linear_jia)
    LinearLayout linear_jia;
    @Bind(R.id.linear_jian)
    LinearLayout linear_jian;
    @Bind(R.id.liner_download)
    LinearLayout linear_download;
    @Bind(R.id.liner_share)
    LinearLayout linear_share;
    @Bind(R.id.iv_playlist)
    ImageView iv_playlist;
    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    @Bind(R.id.tv_exchangebook)
    TextView tv_exchangebook;
    @Bind(R.id.tv_zice)
    TextView tv_zice;
    @Bind(R.id.tv_jianyu)
    TextView tv_jianyu;//简语简介
    @Bind(R.id.tv_media2)
    TextView tv_media2;
    @Bind(R.id.tv_shiting)
    TextView tv_shiting;
    @Bind(R.id.iv_down)
    ImageView iv_down;

    /**
     * Presenter that loads the book detail; its replies arrive in success with request code 49.
     */
    private ReadPre pre;
    /**
     * Presenter that loads the speech detail when isSpeech is true.
     */
    private SpeechPre speechPre;
    /**
     * Presenter for the like and collect requests; their replies are answered in success by
     * opera(Object).
     */
    private CommentPre commentPre;
    /**
     * Database opened as "music.db"; addBaseList writes each started book track into it.
     */
    private SearchSQLiteOpenHelper helper;
    private ServiceConnection mPlayServiceConnection;
    private WebView webView;
    private String commnum = "";
    /**
     * Type code sent with CollectOrDisCollect; initView changes it from "1" to "4" for speech
     * items.
     */
    private String collectType = "1";
    /**
     * Type code sent with likeOrDisLike; it is "7" for speech items.
     */
    private String type = "3";//点赞
    /**
     * Compared with the service's current Music type, together with the id, to tell whether the
     * running track is this item.
     */
    private int playType = 1;
    /**
     * Written by TaskThread just before building the download record: 6 for speech, 1 for books.
     */
    private int downType = 1;
    /**
     * Code treats "0" as not liked and any other value as liked.
     */
    private String islike;//点赞
    private int likeNum = 0;//点赞数量
    /**
     * Code treats "0" as not collected and any other value as collected.
     */
    private String isCollect;//收藏
    private int commentNum = 0;//评论数量
    /**
     * Set to this activity in initBottom and handed to the service by starPlay and opera(Music).
     */
    private OnPlayerEventListener playerEventListener;
    private String access_id;
    private String uniqueCode;
    private BookReadDetailBean.ResultBean resultBean;
    /**
     * Last position pushed by onPublish or applied by a seek, in the same units as the seekbar
     * maximum, which is the music duration; the skip buttons count from it.
     */
    private int mLastProgress = 0;
    private String mediaName;
    /**
     * Full audio URL, and also the key of the cached download percentage read through
     * SharePreUtils.
     */
    private String mediaPath;
    private Music music;
    /**
     * Taken from resultBean.getType(); 2 unlocks the full audio and downloads for books, and 1
     * shows the start-vip button.
     */
    private int vipType;
    /**
     * Sent as the type parameter of the shared link; 2 for speech items.
     */
    private int openType = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    public void onResume() {
        // Credentials are read again on each resume so that a login made on another screen is used
        // by the next request.
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // Re-attaches this screen to the service, or binds it if it is not running.
        checkPlayListen();
    }

    @Override
    public void initView() {
        pre = new ReadPre(this);
        speechPre = new SpeechPre(this);
        regist();
        registLogin();
        registDown();
        // Storage permission request of the base class; download checks canDown before it
        // proceeds.
        requestPermiss(this);
        helper = new SearchSQLiteOpenHelper(context, "music.db");
        sqlite = new DownLoadSqlite(context);
        commentPre = new CommentPre(this);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        // Id of the item to load; getDetail, comment, like, collect, share and download all use
        // it.
        readId = getIntent().getStringExtra("readId");
        isSpeech = getIntent().getBooleanExtra("isspeech", false);
        tv_tologin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initListener();
        // Speech items hide the book link and trial label and switch every type code used in
        // requests, playback and sharing.
        if (isSpeech) {
            openType = 2;
            tv_exchangebook.setVisibility(View.GONE);
            tv_shiting.setVisibility(View.INVISIBLE);
            type = "7";
            playType = 4;
            collectType = "4";
        }
    }

    /**
     * Runs when the base class reports a download change; a cached value of 100 for mediaPath
     * marks the audio as fully downloaded.
     */
    @Override
    public void refushDown() {
        super.refushDown();
        int process = SharePreUtils.getUtils().getIntCache(mediaPath);
        if (process == 100) {
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
    }

    @Override
    public void initData() {
        getDetail();
    }

    /**
     * The progress dialog opened here is closed in success for request code 49 and in onFaild. The
     * book request asks for page 1 with size 10.
     */
    public void getDetail() {
        showDialog();
        if (isSpeech) {
            speechPre.getGrassSpeechDetail(access_id, uniqueCode, readId);
        } else {
            pre.getWeeklyBookDetail(access_id, uniqueCode, readId, 1, 10);
        }
    }

    /**
     * PlayServiceConnection stores the service in AppCache once it connects; it does not call
     * checkPlayListen, so the controls sync on the next onResume or initMusic.
     */
    @Override
    public void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Builds the Music object from resultBean, with each null field replaced by "". The stored
     * path is always the full audio, and the trial path is kept only for books. The iv_play click
     * later swaps in the trial path when it is needed.
     */
    public void initMusic() {
        String name = resultBean.getBookName() == null ? "" : resultBean.getBookName();
        String imag = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
        String path = resultBean.getAudio() == null ? "" : resultBean.getAudio();
        String tryPath = resultBean.getTryAudio() == null ? "" : resultBean.getTryAudio();
        String artist = resultBean.getAuchor() == null ? "" : resultBean.getAuchor();
        int id = resultBean.getUid();
        mediaPath = path;
        mediaName = name;
        if (!TextUtils.isEmpty(resultBean.getBookName())) {
            setTitleText(resultBean.getBookName());
        } else {
            setTitleText("音频");
        }
        music = new Music();
        music.setId(id);
        music.setType(playType);
        music.setTitle(name);
        music.setAlbum(imag);
        music.setPath(path);
        if (!isSpeech) {
            music.setTryPath(tryPath);
        } else {
            music.setTryPath("");
        }
        music.setArtist(artist);
        String trylength;
        // Only a toast; the Music object is still built, and the play click repeats this check.
        if (path.equals("") && tryPath.equals("")) {
            UIUtils.showToastSafe("该本书暂没音频");
        }
        // The duration comes from the full audio when vipType is 2 or for speech items, and from
        // the trial audio otherwise. For example, a book with vipType 1 shows the length of
        // tryPath.
        if (vipType == 2 || isSpeech) {
            tv_shiting.setVisibility(View.INVISIBLE);
            trylength = MusicUtils.getRingDuring(path);
        } else {
            trylength = MusicUtils.getRingDuring(tryPath);
        }
        int pro = SharePreUtils.getUtils().getIntCache(mediaPath);
        if (pro == 100) {
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }

        // An empty result leaves the duration at the Music default. A non-empty one must be
        // numeric, because Long.parseLong throws otherwise.
        if (!TextUtils.isEmpty(trylength)) {
            music.setDuration(Long.parseLong(trylength));
        }
        checkPlayListen();
    }

    /**
     * If the service is alive, the controls are reset through onPlay. This screen is registered as
     * the listener only when the service's current track has the same id and playType, so progress
     * from another track never moves this seekbar.
     */
    public void checkPlayListen() {
        boolean isalive = checkServiceAlive();
        if (isalive) {
            getPlayService().setOne(true);
            if (music != null) {
                onPlay(music);
                Music playmusic = getPlayService().getPlayingMusic();
                if (playmusic != null) {
                    if (playmusic.getId() == music.getId()) {
                        if (playmusic.getType() == playType) {
                            getPlayService().setOnPlayEventListener(this);
                        }
                    }
                } else {
                    iv_Play.setSelected(false);
                }
            }
        } else {
            bindService();
        }
    }

    @Override
    public void onPublish(int progress) {

        if (isForeground(context, context.getClass().getName())) {
            if (progress != 0) {
                if (seekbar_process != null) {
                    seekbar_process.setProgress(progress);
                    tvCurrentTime.setText(formatTime(progress));
                    mLastProgress = progress;
                }
            }
        }
    }

    @Override
    public void onChange(Music music) {
        if (music != null) {
            if (isForeground(context, context.getClass().getName())) {
                Log.e("musicleng", (int) music.getDuration() + "");
                // The duration is a long cast to int, matching the int range of the SeekBar.
                seekbar_process.setMax((int) music.getDuration());
                seekbar_process.setProgress(0);
                mLastProgress = 0;
                tvCurrentTime.setText("00:00");
                tvTotalTime.setText(formatTime(music.getDuration()));
            }
        }

    }

    @Override
    public void onPlayerPause() {
        if (isForeground(context, context.getClass().getName())) {
            iv_Play.setSelected(false);
        }

    }

    @Override
    public void onPlayerResume() {
        if (isForeground(context, context.getClass().getName())) {
            iv_Play.setSelected(true);
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onCompletion() {
        if (iv_Play != null) {
            iv_Play.setSelected(false);
        }
    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again after the detail
     * loads still leaves one listener per view.
     */
    public void initListener() {
        iv_playlist.setOnClickListener(this);
        iv_Play.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_tologin.setOnClickListener(this);
        tv_exchangebook.setOnClickListener(this);
        linear_download.setOnClickListener(this);
        linear_zan.setOnClickListener(this);
        tv_zice.setOnClickListener(this);
        linear_comment.setOnClickListener(this);
        linear_share.setOnClickListener(this);
        linear_jia.setOnClickListener(this);
        linear_jian.setOnClickListener(this);
        liner_collect.setOnClickListener(this);
        seekbar_process.setOnSeekBarChangeListener(this);
    }

    /**
     * Like and collect state and vipType depend on the account, so the detail is loaded again
     * after a login.
     */
    @Override
    public void refushLogin() {
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        linear_webview.removeAllViews();
        getDetail();
    }

    /**
     * Resets the seekbar and times to the start of the item. The play button shows as playing only
     * when the service is playing or preparing a track with the same id and type as this one.
     */
    private void onPlay(Music music) {
        if (music == null) {
            return;
        }
        seekbar_process.setMax((int) music.getDuration());
        seekbar_process.setProgress(0);
        mLastProgress = 0;
        tvCurrentTime.setText("00:00");
        tvTotalTime.setText(formatTime(music.getDuration()));
        Music playmusic = getPlayService().getPlayingMusic();
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            if (playmusic.getId() == music.getId()) {
                if (playmusic.getType() == music.getType()) {
                    iv_Play.setSelected(true);
                } else {
                    iv_Play.setSelected(false);
                }
            } else {
                iv_Play.setSelected(false);
            }
        } else {
            iv_Play.setSelected(false);
        }
    }


    /**
     * Intro text shown in tv_jianyu and reused as the description of the shared link.
     */
    private String jianyu = "";

    /**
     * Speech items show the introduction and books show the recommendation text.
     */
    public void initContent() {
        String synopsis = resultBean.getIntroduction() == null ? "" : resultBean.getIntroduction();
        String introduc = resultBean.getRecomment() == null ? "" : resultBean.getRecomment();
        String content = resultBean.getBook_des() == null ? "" : resultBean.getBook_des();

        if (isSpeech) {
            jianyu = synopsis;
            tv_jianyu.setText(synopsis);
        } else {
            jianyu = introduc;
            tv_jianyu.setText(introduc);
        }

    }

    /**
     * Copies the counts and flags from resultBean into the fields and views. A count of 0 hides
     * its label, 1 to 99 shows the number, and 100 or more shows "99+"; for example, 150 likes
     * shows "99+". The vip controls change only when logged in.
     */
    public void initBottom() {
        String synopsis = "如果您在播放或下载过程中遇到任何问题，可以发送邮件至support@audiobooks.example协助解决。您有什么好的建议，也欢迎给我们发送邮件";
        tv_media2.setText(Html.fromHtml(synopsis));
        likeNum = resultBean.getLikeNum();
        commentNum = resultBean.getCommentNum();
        islike = resultBean.getIsLike();
        isCollect = resultBean.getIsCollect();
        // An empty access_id is taken as logged out and shows the login prompt.
        if (access_id.equals("")) {
            linear_nologin.setVisibility(View.VISIBLE);
        } else {
            linear_nologin.setVisibility(View.GONE);
        }
        // Must be set before starPlay runs, since starPlay passes this field to the service.
        playerEventListener = this;
        if (!islike.equals("0")) {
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
        if (!access_id.equals("")) {
            // vipType 1 gets the start-vip button and hides download and self-test. Any other
            // value shows download and the vip icon, and self-test only for books.
            if (vipType == 1) {
                tv_right.setText(getResources().getString(R.string.startvip));
                tv_right.setTextColor(Color.rgb(255, 255, 255));
                tv_right.setBackgroundResource(R.drawable.rect_main);
                linear_download.setVisibility(View.GONE);
                tv_zice.setVisibility(View.GONE);
            } else {
                linear_download.setVisibility(View.VISIBLE);
                iv_right.setImageResource(R.drawable.icon_vip);
                if (!isSpeech) {
                    tv_zice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Toggles the flag and the icon at once, before the request is sent; the server reply is only
     * shown as a toast in opera(Object).
     */
    public void collect() {
        if (!isLogin(access_id) || isCollect == null) {
            return;
        }
        // Any value other than "0" becomes "0", so the flag always ends up as "0" or "1".
        isCollect = isCollect.equals("0") ? "1" : "0";
        if (isCollect.equals("1")) {
            iv_collect.setSelected(true);
        } else {
            iv_collect.setSelected(false);
        }
        commentPre.CollectOrDisCollect(access_id, uniqueCode, collectType, readId);
    }

    /**
     * The self-test opens only when testNum is exactly 10. Before the detail loads, testNum is -1,
     * so the toast is shown.
     */
    public void zice() {
        if (!isLogin(access_id)) {
            return;
        }
        if (testNum == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("readId", resultBean.getUid() + "");
            gotoActivity(ArticleZiCeActivity.class, bundle);
        } else {
            UIUtils.showToastSafe("题库正在完善，敬请期待！");
        }
    }

    /**
     * Needs no login here. It passes the current count and readId to the comment screen, which
     * differs for speech items.
     */
    public void comment() {
        Bundle bundle = new Bundle();
        bundle.putString("commcount", commentNum + "");
        bundle.putString("readId", readId);
        if (isSpeech) {
            gotoActivity(CaoGenCommentActivity.class, bundle);
        } else {
            gotoActivity(CommentActivity.class, bundle);
        }
    }

    /**
     * Toggles like state and count at once and then sends the request. For example, 99 likes plus
     * one becomes 100 and shows "99+", while unliking from 1 gives 0 and hides the label.
     */
    public void like() {
        if (!isLogin(access_id) || islike == null) {
            return;
        }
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
            // The label may have been hidden by initBottom when the count was 0, so it is shown
            // again here.
            tv_zancount.setVisibility(View.VISIBLE);
        } else {
            tv_zancount.setVisibility(View.GONE);
        }
        commentPre.likeOrDisLike(access_id, uniqueCode, type, readId);
    }

    private String readId = "";
    private boolean isSpeech = false;

    /**
     * Request code 49 carries the detail. 61 and 63 are both answered by opera, which only shows
     * the server message.
     */
    @Override
    public void success(Object obj, int requestcode) {
        switch (requestcode) {
            case 49:
                BookReadDetailBean bean = (BookReadDetailBean) obj;
                if (bean.isSuccess()) {
                    resultBean = bean.getResult();
                    linear_webview.removeAllViews();
                    // vipType and testNum are stored before the init calls, because initBottom,
                    // initMusic and zice read them.
                    vipType = resultBean.getType();
                    testNum = resultBean.getTestNum();
                    // initBottom runs before initMusic, which needs the fields it sets; initMusic
                    // ends by syncing with the service.
                    initBottom();
                    initContent();
                    initListener();
                    initMusic();
                    checkServiceAlive();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                dismissDialog();
                break;
            case 61:
                opera(obj);
                break;
            case 63:
                opera(obj);
                break;
        }
    }

    /**
     * Casts the reply to BaseBean and shows its message as a toast.
     */
    public void opera(Object obj) {
        BaseBean bean = (BaseBean) obj;
        UIUtils.showToastSafe(bean.getMsg());
        dismissDialog();
    }

    /**
     * Any failure only closes the dialog; views and fields keep their previous values.
     */
    @Override
    public void onFaild(int requestcode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    public void fileDownSuccess(String path) {
        super.fileDownSuccess(path);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Number of test questions from the detail; -1 until the detail loads.
     */
    private int testNum = -1;

    /**
     * When the service is neither playing nor paused, the bar snaps back to 0 because there is
     * nothing to seek. When another track is active, this item is started instead and the dragged
     * position is not applied.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == seekbar_process) {
            if (!getPlayService().isPlaying() && !getPlayService().isPausing()) {
                seekBar.setProgress(0);
                tvCurrentTime.setText("00:00");
            } else {
                Music playmusic = getPlayService().getPlayingMusic();
                if (playmusic.getId() == music.getId()) {
                    if (playType == music.getType()) {
                        int pro = seekBar.getProgress();
                        nowProcess = pro;
                        getPlayService().seekTo(pro);
                        tvCurrentTime.setText(formatTime(pro));
                        mLastProgress = pro;
                    } else {
                        starPlay();
                    }
                } else {
                    starPlay();
                }
            }

        }
    }

    /**
     * Target position of the last seek from the bar or the skip buttons.
     */
    private int nowProcess = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                if (isLogin(access_id)) {
                    gotoActivity(VipActivity.class);
                }
                break;
            case R.id.tv_tologin:
                gotoActivity(LoginActivity.class);
                break;
            case R.id.tv_zice:
                zice();
                break;
            case R.id.iv_play:
                // Nothing is playable until the detail has loaded and built music.
                if (music == null) {
                    return;
                }
                if (music.getPath().equals("") && music.getTryPath().equals("")) {
                    UIUtils.showToastSafe("该本书暂没音频");
                    return;
                }
                // For books without vipType 2, the path on the Music object itself is replaced by
                // the trial path. Later plays and the saved play list therefore use the trial
                // audio.
                if (vipType != 2 && !isSpeech) {
                    music.setPath(music.getTryPath() == null ? "" : music.getTryPath());
                }
                // An idle service starts this item directly.
                if (!getPlayService().isPlaying() && !getPlayService().isPausing()) {
                    starPlay();
                    return;
                }
                Music playmusic = getPlayService().getPlayingMusic();
                // The same track only toggles pause; a different track is replaced by this one.
                if (playmusic.getId() == music.getId()) {
                    if (playmusic.getType() == music.getType()) {
                        getPlayService().playPause();
                    } else {
                        starPlay();
                    }
                } else {
                    starPlay();
                }
                break;
            case R.id.linear_jian:
                // step back 15 seconds from the current playback position
                nowProcess = mLastProgress - 15000;
                // Seeks only while the service is playing or preparing this same item, so a paused
                // player does not move. The target is clamped at zero; for example, mLastProgress
                // 9000 gives -6000, which becomes 0.
                if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                    Music mm = getPlayService().getPlayingMusic();
                    if (nowProcess < 0) {
                        nowProcess = 0;
                    }
                    if (mm.getId() == music.getId()) {
                        if (mm.getType() == playType) {
                            getPlayService().seekTo(nowProcess);
                        }

                    }
                }
                break;
            case R.id.linear_jia:
                // step forward 15 seconds from the current playback position
                nowProcess = mLastProgress + 15000;
                // The target is clamped to the track duration; for example, mLastProgress 290000
                // with duration 300000 gives 305000, which becomes 300000.
                if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                    Music mm = getPlayService().getPlayingMusic();
                    if (nowProcess > mm.getDuration()) {
                        nowProcess = (int) mm.getDuration();
                    }
                    if (mm.getId() == music.getId()) {
                        if (mm.getType() == playType) {
                            getPlayService().seekTo(nowProcess);
                        }
                    }
                }
                break;
            case R.id.iv_playlist:
                gotoActivity(PlayListActivity.class);
                break;
            case R.id.liner_download:
                // canDown is inherited from the base class; while it is false, the storage
                // permission is requested again instead of downloading.
                if (canDown) {
                    download();
                } else {
                    requestPermiss(this);
                }
                break;
            case R.id.liner_comment:
                comment();
                break;
            case R.id.linear_zan:
                like();
                break;
            case R.id.liner_collect:
                collect();
                break;
            case R.id.liner_share:
                share();
                break;
            case R.id.tv_exchangebook:
                if (isLogin(access_id)) {
                    Bundle bu = new Bundle();
                    // The detail screen gets the book id from resultBean, not readId.
                    bu.putString("bookUid", resultBean.getBookId() + "");
                    gotoActivity(BookDetailActivity.class, bu);
                }

                break;
        }
    }

    @Override
    public void opera(Music music) {
        if (music != null) {
            getPlayService().setOnPlayEventListener(playerEventListener);
            getPlayService().play(music);
            if (!isSpeech) {
                addBaseList(music);
            }
            iv_Play.setSelected(true);
        }
    }

    /**
     * The listener is attached before play so that the onChange for the new track reaches this
     * screen. Only book tracks are added to the music.db list.
     */
    public void starPlay() {
        if (music != null) {
            getPlayService().setOnPlayEventListener(playerEventListener);
            getPlayService().play(music);
            if (!isSpeech) {
                addBaseList(music);
            }
            iv_Play.setSelected(true);
        }
    }

    /**
     * Sharing first needs WRITE_EXTERNAL_STORAGE; the share itself starts in listener.onSucceed.
     */
    public void share() {
        requestPermiss();
    }

    public void requestPermiss() {
        AndPermission.with(this)
                .requestCode(110)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * Shown when the permission was denied once: the positive button resumes the request and the
     * negative button cancels it.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            new AlertDialog.Builder(MediaPlayActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("没有获取分享图片权限，您就不能分享啦，请把获取分享图片权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 继续申请
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 停止申请
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };


    /**
     * Result of the storage request made by requestPermiss with request code 110.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (AndPermission.hasPermission(MediaPlayActivity.this, grantPermissions)) {
                // The share is skipped until the detail has loaded. The image URL is built from
                // the book image path, and the link carries readId and openType.
                if (resultBean != null) {
                    String shareUrl = "http://www.audiobooks.example/" + resultBean.getBookImg();
                    String link = "http://www.audiobooks.example//web/read/bookDetailAudio?readId=" + readId + "&type=" + openType;
                    String title = resultBean.getBookName();
                    UIUtils.showToastSafe("正在启动分享...");

                    ShareUtils.shareQQWX(MediaPlayActivity.this, title, shareUrl, link, jianyu, new UMShareListener() {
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
                // 权限未被授予，提示用户到设置中授权。
                refuse(MediaPlayActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            UIUtils.showToastSafe("您拒绝了获取分享图片权限，求设置开启录像权限");
            // refuse is called only when the permission is denied for good; other denials end with
            // the toast.
            if (AndPermission.hasAlwaysDeniedPermission(MediaPlayActivity.this, deniedPermissions)) {
                refuse(MediaPlayActivity.this);
            }
        }
    };

    private DownLoadSqlite sqlite;
    /**
     * Download record built by TaskThread; it is written from the background thread.
     */
    private DownLoadBean downBean;

    /**
     * Needs a login. Off Wi-Fi a confirm dialog is shown first: its left button does nothing and
     * its right button continues to down.
     */
    public void download() {

        if (!isLogin(access_id)) {
            return;
        }
        if (NetUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
            WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait),
                    getResources().getString(R.string.down), new OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            down();
                        }
                    }, false);
        } else {
            down();
        }

    }

    /**
     * Books without vipType 2 get the vip prompt instead of a download. Otherwise the cached
     * percentage decides: 100 means already downloaded, 1 to 99 means already queued, and any
     * other value starts a new download.
     */
    public void down() {
        if (vipType != 2 && !isSpeech) {

            WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi), getResources().getString(R.string.later),
                    getResources().getString(R.string.startvip), new OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            gotoActivity(VipActivity.class);
                        }
                    }, false);
        } else {
            int process = SharePreUtils.getUtils().getIntCache(mediaPath);
            if (process == 100) {
                UIUtils.showToastSafe("该音频已下载过，请勿重复下载");
            } else if (process > 0 && process < 100) {
                UIUtils.showToastSafe("下载列表中已存在");

            } else {
                UIUtils.showToastSafe("开始下载");
                new TaskThread().start();
            }

        }
    }

    /**
     * Builds the download record off the main thread, stores it through DownLoadSqlite and then
     * hands it to DownloadUtils. Note that the local variable type shadows the like-type field.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            String artist = resultBean.getAuchor() == null ? "" : resultBean.getAuchor();
            String cover = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
            String durtion = MusicUtils.getRingDuring(mediaPath);
            double length = resultBean.getAudioSize();
            String type = "media";
            downBean = new DownLoadBean();
            downBean.setId(readId + "");
            downBean.setTitle(mediaName);
            downBean.setAuthor(artist);
            downBean.setAlbum(cover);
            if (isSpeech) {
                downType = 6;
            } else {
                downType = 1;
            }
            downBean.setDownType(downType);
            downBean.setAccess_id(access_id);
            downBean.setUrl(mediaPath);
            downBean.setType(type);
            downBean.setDuration(durtion);
            // File size is set only for books; speech records keep the DownLoadBean default.
            if (!isSpeech) {
                downBean.setFileSize((long) length);
            }
            sqlite.insertDown(downBean, access_id, type);
            DownloadUtils.downloadUrl(context, access_id, downBean);

            try {
                // Waits half a second before posting message 0, which the handler only logs.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Receives TaskThread's message 0; it only writes a log line.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("load", "数据准备完成");
                    break;
            }
        }
    };

    /**
     * Rows in the play list are stored under the current access_id.
     */
    public void addBaseList(Music music) {
        helper.insertMusicList(music, access_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection exists only if this activity bound the service itself; otherwise there is
        // nothing to unbind.
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

        // Drops any message from TaskThread still queued, so it is not handled after the screen is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unregistLogin();
        unregistDown();
        unOnPlayService();
        unRegisterReceiver();
    }

    /**
     * Stores the bound service in AppCache, where getPlayService reads it, and sets setOne(true)
     * as checkPlayListen does. A disconnect is ignored.
     */
    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            AppCache.setPlayService(playService);
            if (getPlayService() != null) {
                getPlayService().setOne(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

}
