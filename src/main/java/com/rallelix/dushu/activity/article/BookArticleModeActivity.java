/*
 * Shows one book's audio page: the audio details, a comment list that can be paged, and like,
 * collect, share and download actions, with playback handed to PlayService. initView builds the
 * ReadPre and CommentPre presenters, the comment adapter and the list header. onResume then calls
 * getList for page 1. The presenters answer through success and onFaild. A BookReadDetailBean
 * result rebuilds commList, then initMusic builds the Music for this page and initBottom fills the
 * bottom bar. Shared fields such as vipType, mediaPath, pageNumber, type and current_zan_position
 * carry state between clicks, presenter replies and PlayService callbacks like onPublish.
 */
package com.rallelix.dushu.activity.article;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.draralor.BaseBean;
import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.comment.CommentActivity;
import com.rallelix.dushu.activity.home.ForumDetailActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.adapter.ForumAdapter;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.bean.ForumListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.service.OnPlayerEventListener;
import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click, seek-bar event, comment-row callback and player callback itself, so most UI
 * wiring here points listeners at this instance.
 */
public class BookArticleModeActivity extends DSMediaActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        MyOnItemClick, OperaViewCallback, OneOperaClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private String access_id;
    private String audio;
    private ImageView iv_articlepic;
    private TextView tv_author, tv_current_time, tv_total_time, tv_jifenchange, tv_jianjie, tv_pretice;
    private LinearLayout linear_jia, linear_jian;
    private ImageView iv_play;
    private DownLoadSqlite sqlite;
    /**
     * Stored as the Music type; it is compared with the service's playing track so this page only
     * controls the track it opened.
     */
    private int playType = 1;
    private SearchSQLiteOpenHelper helper;
    private CommentPre commentPre;
    /**
     * Picks how a response with requestCode 63 is read: "1" means a comment-row like from
     * opera(int), "3" means the page-level like from like().
     */
    private String type = "1";
    private ReadPre pre;
    /**
     * Copied into each DownLoadBean that TaskThread builds.
     */
    private int downType = 1;
    private DownLoadBean downBean;
    private Music music = new Music();
    /**
     * Last playback position reported by onPublish or set by a seek; the ±15 second buttons work
     * from it, so it must track the service.
     */
    private int mLastProgress = 0;
    private SeekBar seek_process;
    /**
     * Target of the latest seek, worked out from mLastProgress or from the seek bar.
     */
    private int nowProcess = 0;
    @Bind(R.id.tv_messcount)
    TextView tv_messcount;//下方显示的评论数
    /**
     * Comment count text for the bottom bar, turned into "99+" once the count reaches 100.
     */
    private String commnum = "";
    /**
     * When an activity result comes back with this code, onActivityResult asks for the permission
     * again.
     */
    private static final int REQUEST_CODE_ASK_PERMISSION = 99;
    @Bind(R.id.iv_collect)
    ImageView iv_collect;
    @Bind(R.id.iv_zancount)
    ImageView iv_zancount;
    /**
     * "0" or "1" from the server, null until the first detail load, so like() does nothing before
     * then.
     */
    private String islike;
    /**
     * Same "0"/"1" scheme as islike, and also null until loaded, which blocks collect() until
     * then.
     */
    private String isCollect;
    private int likeNum = 0;
    private int commentNum = 0;
    private String uniqueCode;
    /**
     * Sent with each collect request.
     */
    private String collectType = "1";
    private String readId;
    @Bind(R.id.tv_tologin)
    TextView tv_tologin;
    @Bind(R.id.liner_share)
    LinearLayout liner_share;
    @Bind(R.id.liner_download)
    LinearLayout linear_download;
    @Bind(R.id.linear_zan)
    LinearLayout linear_zan;
    @Bind(R.id.linear_nologin)
    LinearLayout linear_nologin;

    @Bind(R.id.liner_comment)
    LinearLayout linear_comment;
    @Bind(R.id.liner_collect)
    LinearLayout liner_collect;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_right_imag)
    ImageView iv_right;
    @Bind(R.id.iv_down)//只为了改变下载状态
            ImageView iv_down;
    private String tryAudio;
    private BookReadDetailBean.ResultBean resultBean;
    private List<ForumListBean.ResultBean> commList = new ArrayList<>();
    private ForumAdapter adapter;
    private String jianyu;
    /**
     * True when the latest page held at least 10 comments; onLoadMore asks for another page only
     * while it is set.
     */
    private boolean ishasMore = true;
    private int bookId;
    /**
     * The self-test page opens only when this equals 10; any other value shows a toast.
     */
    private int testNum = 0;
    /**
     * -1 until the detail loads. Value 2 plays the full audio and may download. Value 1 shows the
     * VIP text in the title and blocks downloads with a toast. Any other value plays the trial
     * audio and gets the VIP dialog in down().
     */
    private int vipType = -1;
    /**
     * 1-based page of the comment list; refresh and onResume reset it, load-more raises it, and a
     * failed load lowers it again.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set to this in initBottom, so playback started before the first successful load registers a
     * null listener.
     */
    private OnPlayerEventListener playerEventListener;
    private String mediaPath, mediaName;
    @Bind(R.id.tv_zancount)
    TextView tv_zancount;//下方显示的点赞数
    private ServiceConnection mPlayServiceConnection;

    /**
     * Used as the type parameter in the share link.
     */
    private int openType = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_bookreadmodel;
    }

    @Override
    public void onResume() {
        // Re-reads the credentials and reloads page 1 each time the page comes back, so counts and
        // comments stay current after login, commenting or VIP pages.
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pageNumber = 1;
        getList();
    }

    @Override
    public void initView() {
        // Both presenters report back through success and onFaild on this activity.
        pre = new ReadPre(this);
        commentPre = new CommentPre(this);
        readId = getIntent().getStringExtra("readId");
        sqlite = new DownLoadSqlite(context);
        // Backs addBaseList, which stores each track played from this page.
        helper = new SearchSQLiteOpenHelper(context, "music.db");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");

        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // These registrations need initView to run first; onDestroy undoes the login and download
        // ones.
        regist();
        registLogin();
        registDown();
        requestPermiss(this);

        // The adapter keeps the commList reference, so success changes that list in place and then
        // notifies, and never replaces it.
        adapter = new ForumAdapter(context, commList, "", this, this);
        pullloadmore.setAdapter(adapter);
        operaRecycle();
        // The header views must exist before any presenter reply, because success writes to them
        // directly.
        addHead();
        // Push-to-load is switched on only while the list sits at its bottom, so load-more can
        // fire only from there.
        pullloadmore.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(pullloadmore.getRecyclerView())) {
                    pullloadmore.setPushRefreshEnable(true);
                } else
                    pullloadmore.setPushRefreshEnable(false);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 计算recycleview滚动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // At the bottom when the visible height plus the scrolled offset reaches the full content
        // height. Example: extent 800 + offset 1200 >= range 2000 gives true, and offset 1100
        // gives false. A null view counts as not at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void refushDown() {
        super.refushDown();
        if (SharePreUtils.getUtils().getIntCache(mediaPath) == 100) {
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        checkPlayListen();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        getList();
    }

    /**
     * 初始化头部
     */
    public void addHead() {
        // Inflates the header, finds its children and attaches it to the recycler. The
        // ButterKnife-bound bottom-bar views also get this activity as click listener here, so
        // every tap reaches onClick.
        RecyclerViewHeader header;
        header = RecyclerViewHeader.fromXml(context, R.layout.item_bookreadtop);

        iv_articlepic = (ImageView) header.findViewById(R.id.iv_articlepic);
        tv_author = (TextView) header.findViewById(R.id.tv_author);

        iv_play = (ImageView) header.findViewById(R.id.iv_play);
        tv_jianjie = (TextView) header.findViewById(R.id.tv_jianjie);
        tv_pretice = (TextView) header.findViewById(R.id.tv_pretice);

        tv_jifenchange = (TextView) header.findViewById(R.id.tv_jifenchange);

        tv_current_time = (TextView) header.findViewById(R.id.tv_current_time);
        tv_total_time = (TextView) header.findViewById(R.id.tv_total_time);
        seek_process = (SeekBar) header.findViewById(R.id.seek_process);

        linear_jian = (LinearLayout) header.findViewById(R.id.linear_jian);
        linear_jia = (LinearLayout) header.findViewById(R.id.linear_jia);

        header.attachTo(pullloadmore.getRecyclerView());
        linear_jian.setOnClickListener(this);
        tv_tologin.setOnClickListener(this);
        linear_jia.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tv_jianjie.setOnClickListener(this);
        tv_jifenchange.setOnClickListener(this);
        tv_pretice.setOnClickListener(this);
        linear_download.setOnClickListener(this);
        linear_zan.setOnClickListener(this);
        liner_collect.setOnClickListener(this);
        linear_comment.setOnClickListener(this);
        liner_share.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        seek_process.setOnSeekBarChangeListener(this);
    }

    //分享权限获取
    public void requestPermiss() {
        // Asks for storage write permission with request code 110. A grant goes to listener, which
        // builds the share; the rationale dialog is shown first when the system asks for one.
        AndPermission.with(this)
                .requestCode(110)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * Shows a dialog when Android wants an explanation. The positive button resumes the pending
     * request and the negative one cancels it, which leads to onFailed.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // 用Dialog询问用户是否开启权限
            AlertDialog.Builder dialog = new AlertDialog.Builder(BookArticleModeActivity.this);
            dialog.setTitle("友好提醒")
                    .setMessage("没有获取分享图片权限，您就不能分享啦，请把获取分享图片权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // 如果用户继续：
                            rationale.resume();
                        }
                    }).setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // 如果用户中断：
                    rationale.cancel();
                }
            }).show();
        }
    };
    /**
     * Result handler for the share permission request.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (AndPermission.hasPermission(BookArticleModeActivity.this, grantPermissions)) {
                // Sharing needs the loaded detail; before the first successful load a grant does
                // nothing.
                if (resultBean != null) {
                    String url = "http://www.app-server.example/" + resultBean.getBookImg();
                    String link = "http://www.app-server.example//web/read/bookDetailAudio?readId=" + readId + "&type=" + openType;
                    String title = resultBean.getBookName();
                    UIUtils.showToastSafe("正在启动分享...");
                    // The share carries the book name as title, its image, a page link built from
                    // readId and openType, and the recommendation text jianyu as body.
                    ShareUtils.shareQQWX(BookArticleModeActivity.this, title, url, link, jianyu, new UMShareListener() {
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
                refuse(BookArticleModeActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            UIUtils.showToastSafe("您拒绝了获取分享图片权限，求设置开启录像权限");
            // A toast appears on any denial; refuse is called only when the user picked never ask
            // again.
            if (AndPermission.hasAlwaysDeniedPermission(BookArticleModeActivity.this, deniedPermissions)) {
                refuse(BookArticleModeActivity.this);
            }
        }
    };

    /**
     * 初始化下拉刷新
     */
    public void operaRecycle() {
        pullloadmore.setLinearLayout();
        // Pull-down reloads page 1. Pull-up moves to the next page only while ishasMore holds;
        // otherwise it just closes the loading indicator.
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                if (ishasMore) {
                    pageNumber += 1;
                    getList();
                } else {
                    onLoad();
                }
            }
        });
    }

    public void onLoad() {
        if (pullloadmore != null) {
            // The 500 ms delay keeps the indicator up briefly before it closes, even when nothing
            // was loaded.
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    public void getList() {
        // The dialog shown here is dismissed in success or onFaild.
        showDialog();
        pre.getWeeklyBookDetail(access_id, uniqueCode, readId, pageNumber, pageSize);
    }

    //本地有歌曲
    public void checkPlayListen() {
        // If the service is bound, resets the header from this page's Music and listens for events
        // only when the service's current track has the same id and playType. If not bound, it
        // binds, and the connection callback only sets setOne(true).
        boolean isbind = checkServiceAlive();
        if (isbind) {
            getPlayService().setOne(true);
            if (music != null) {
                onPlay(music);
                Music music0 = getPlayService().getPlayingMusic();
                if (music0 != null) {
                    if (music0.getId() == music.getId() && music0.getType() == playType) {
                        getPlayService().setOnPlayEventListener(this);
                    }
                } else {
                    // Nothing is loaded in the service, so the play button shows as stopped.
                    iv_play.setSelected(false);
                }
            }
        } else {
            bindService();
        }
    }

    /**
     * Resets the seek bar to zero against this track's duration. The play button shows playing
     * only when the service is playing or preparing a track with the same id and type.
     */
    private void onPlay(Music music) {
        if (music != null) {
            seek_process.setMax((int) music.getDuration());
            seek_process.setProgress(0);
            mLastProgress = 0;
            tv_current_time.setText("00:00");
            tv_total_time.setText(formatTime(music.getDuration()));
            Music music0 = getPlayService().getPlayingMusic();
            if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                if (music0.getId() == music.getId() && music0.getType() == music.getType()) {
                    iv_play.setSelected(true);
                } else {
                    iv_play.setSelected(false);
                }
            } else {
                iv_play.setSelected(false);
            }
        }
    }

    /**
     * Turns the loaded resultBean into a fresh Music, replacing any null field with "". It must
     * run after success has set vipType and resultBean, because the duration probe picks the trial
     * link unless vipType is 2.
     */
    public void initMusic() {
        String name, album, audio, tryLink, artist;
        int id;
        if (resultBean.getBookName() == null) {
            name = "";
        } else {
            name = resultBean.getBookName();
        }
        if (resultBean.getBookImg() == null) {
            album = "";
        } else {
            album = resultBean.getBookImg();
        }
        if (resultBean.getAudio() == null) {
            audio = "";
        } else {
            audio = resultBean.getAudio();
        }
        if (resultBean.getTryAudio() == null) {
            tryLink = "";
        } else {
            tryLink = resultBean.getTryAudio();
        }
        if (resultBean.getAuchor() == null) {
            artist = "";
        } else {
            artist = resultBean.getAuchor();
        }

        id = resultBean.getUid();

        // mediaPath and mediaName are what down(), refushDown and TaskThread use as this audio's
        // download key and title.
        mediaPath = audio;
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
        music.setAlbum(album);
        music.setPath(audio);
        music.setTryPath(tryLink);
        music.setArtist(artist);

        // Even with no audio at all, setup goes on; the play click shows the same toast again.
        if (audio.equals("") && tryLink.equals("")) {
            UIUtils.showToastSafe("该本书暂没音频");
        }
        String duration = "";
        // Non-VIP users get the trial clip's duration, so the seek bar range matches what the
        // service will actually play.
        if (vipType != 2) {
            duration = MusicUtils.getRingDuring(tryLink);
        } else {
            duration = MusicUtils.getRingDuring(audio);
        }
        if (SharePreUtils.getUtils().getIntCache(mediaPath) == 100) {
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
        // An empty probe result leaves the Music duration as it was; a non-empty one is parsed as
        // a long.
        if (!TextUtils.isEmpty(duration)) {
            music.setDuration(Long.parseLong(duration));
        }
        // Runs only after the Music is complete, so checkPlayListen compares and shows the right
        // track.
        checkPlayListen();
    }

    @Override
    public void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Publishes the bound service through AppCache, where getPlayService reads it.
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

    /**
     * commList index of the comment whose like request is pending. Opening a second like before
     * the first reply overwrites it.
     */
    private int current_zan_position = -1;

    @Override
    public void opera(int position) {//点赞
        if (isLogin(access_id)) {
            current_zan_position = position;
            type = "1";
            showDialog();
            commentPre.likeOrDisLike(access_id, uniqueCode, type, commList.get(position).getUid() + "");
        }

    }

    @Override
    public void left(int position) {
        if (isLogin(access_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("forumId", commList.get(position).getUid() + "");
            gotoActivity(ForumDetailActivity.class, bundle);
        }
    }

    @Override
    public void OnItemClick(View view, int position) {//留言点击回复
        Bundle bundle = new Bundle();
        bundle.putString("forumId", commList.get(position).getUid() + "");
        bundle.putSerializable("forumBean", commList.get(position));
        gotoActivity(ForumDetailActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ASK_PERMISSION) {
            requestPermiss(this);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Shared result path that only shows the server message and closes the dialog.
     */
    public void opera(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        UIUtils.showToastSafe(baseBean.getMsg());
        dismissDialog();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // Replies under code 49 carry the detail plus hot and latest comments for the current
            // pageNumber.
            case 49:
                BookReadDetailBean bean = (BookReadDetailBean) obj;
                if (bean.isSuccess()) {
                    resultBean = bean.getResult();
                    bookId = resultBean.getBookId();
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNumber == 1) {
                        commList.clear();
                    }
                    // Tested against 10, not pageSize. Example: 10 latest items allow another
                    // page; 7 stop paging.
                    ishasMore = bean.getResult().getLatest().size() >= 10;
                    List<ForumListBean.ResultBean> hotList = resultBean.getHot();
                    List<ForumListBean.ResultBean> latestList = resultBean.getLatest();
                    String articleImg, author, title;
                    if (resultBean.getBookImg() == null) {
                        articleImg = "";
                    } else {
                        articleImg = resultBean.getBookImg();
                    }
                    if (resultBean.getAuthor() == null) {
                        author = "";
                    } else {
                        author = resultBean.getAuthor();
                    }
                    testNum = resultBean.getTestNum();
                    if (resultBean.getBookName() == null) {
                        title = "";
                    } else {
                        title = resultBean.getBookName();
                    }
                    if (resultBean.getTryAudio() == null) {
                        tryAudio = "";
                    } else {
                        tryAudio = resultBean.getTryAudio();
                    }
                    if (resultBean.getAudio() == null) {
                        audio = "";
                    } else {
                        audio = resultBean.getAudio();
                    }
                    if (resultBean.getRecomment() == null) {
                        jianyu = "";
                    } else {
                        jianyu = resultBean.getRecomment();
                    }
                    vipType = resultBean.getType();
                    // Hot comments are added only on page 1, so appended pages don't repeat them;
                    // the first hot item is flagged with setFirst.
                    if (pageNumber == 1) {
                        for (int i = 0; i < hotList.size(); i++) {
                            ForumListBean.ResultBean res = hotList.get(i);
                            if (i == 0) {
                                res.setFirst(true);
                            } else {
                                res.setFirst(false);
                            }
                            res.setIshot(true);
                            commList.add(res);
                        }
                    }
                    for (int i = 0; i < latestList.size(); i++) {
                        ForumListBean.ResultBean res = latestList.get(i);
                        // Only page 1's first latest item gets setFirst, so appended pages don't
                        // restart the group.
                        if (i == 0 && pageNumber == 1) {
                            res.setFirst(true);
                        } else {
                            res.setFirst(false);

                        }
                        res.setIsnew(true);
                        commList.add(res);
                    }
                    adapter.notifyDataSetChanged();
                    setTitleText(title);
                    // Order matters: vipType, audio and tryAudio were set above; initMusic reads
                    // vipType, and initBottom needs the bottom-bar fields from resultBean.
                    initMusic();
                    initBottom();
                    if (!articleImg.equals("")) {
                        ImageUtils.GlideShowImage(context, "http://www.app-server.example/" + articleImg, iv_articlepic, R.drawable.pic_nopic);
                    } else {
                        iv_articlepic.setImageResource(R.drawable.pic_nopic);
                    }
                    tv_author.setText(author);
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                // Closes the pull indicator whether the server reported success or not.
                onLoad();

                break;
            case 61:
                opera(obj);
                break;
            case 63:
                // Only a comment-row like ("1") updates a row. For the page-level like ("3"),
                // like() already changed the UI, so only the message shows.
                if (type.equals("1")) {
                    BaseBean baseBean = (BaseBean) obj;
                    if (baseBean.isSuccess()) {
                        // On success the row's like flag and count are flipped locally instead of
                        // reloading. Example: isLike 0 with likeNum 4 becomes isLike 1 with
                        // likeNum 5, and the reverse goes 1/5 back to 0/4.
                        int isopera = commList.get(current_zan_position).getIsLike();//获取他现在的点赞状态
                        int likeNum = commList.get(current_zan_position).getLikeNum();//获取他现在的点赞数
                        if (isopera == 0) {
                            isopera = 1;
                        } else {
                            isopera = 0;
                        }
                        if (isopera == 0) {
                            likeNum--;
                        } else {
                            likeNum++;
                        }
                        //更改状态
                        commList.get(current_zan_position).setLikeNum(likeNum);
                        commList.get(current_zan_position).setIsLike(isopera);
                        adapter.notifyItemChanged(current_zan_position);
                    }
                    UIUtils.showToastSafe(baseBean.getMsg());
                } else {
                    opera(obj);
                }
                break;
        }

    }

    @Override
    public void onFaild(int requestCode, boolean isOnCache, Throwable ex) {
        super.onFaild(requestCode, isOnCache, ex);
        dismissDialog();
        if (requestCode == 49 && pageNumber > 1) {
            pageNumber -= 1;
        }
        onLoad();
    }

    /**
     * Flips the collect icon before the server replies; nothing here restores it if the request
     * fails.
     */
    public void collect() {
        if (isLogin(access_id) && isCollect != null) {
            isCollect = isCollect.equals("0") ? "1" : "0";//点击收藏之后改状态
            if (isCollect.equals("1")) {
                iv_collect.setSelected(true);
            } else {
                iv_collect.setSelected(false);
            }
            commentPre.CollectOrDisCollect(access_id, uniqueCode, collectType, readId);
        }
    }

    /**
     * Opens comments with the count and readId, without checking login.
     */
    public void comment() {
        Bundle bundle = new Bundle();
        bundle.putString("commcount", commentNum + "");
        bundle.putString("readId", readId);
        gotoActivity(CommentActivity.class, bundle);
    }

    /**
     * Flips the page-level like and its count before the server replies. Counts of 100 or more
     * show "99+" and zero hides the label. Example: 99 plus a like gives 100, shown as "99+".
     */
    public void like() {
        if (isLogin(access_id) && islike != null) {
            type = "3";
            islike = islike.equals("0") ? "1" : "0";
            //点赞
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
            commentPre.likeOrDisLike(access_id, uniqueCode, type, readId);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.title_right_tv://去开通vip
                if (isLogin(access_id)) {
                    gotoActivity(VipActivity.class);
                }
                break;
            case R.id.tv_tologin:
                gotoActivity(LoginActivity.class);
                break;
            case R.id.iv_play:
                // With no full or trial link, playback is refused.
                if (music.getPath().equals("") && music.getTryPath().equals("")) {
                    UIUtils.showToastSafe("该本书暂没音频");
                } else {
                    // Non-VIP users have the path replaced by the trial link, so the service plays
                    // only the trial.
                    if (vipType != 2) {
                        music.setPath(music.getTryPath() == null ? "" : music.getTryPath());
                    }
                    // The same track while playing or paused toggles pause. Any other state starts
                    // this track on a PlayThread.
                    if (getPlayService().isPlaying() || getPlayService().isPausing()) {//播放中或者暂停中
                        Music music0 = getPlayService().getPlayingMusic();
                        if (music0.getId() == music.getId() && music0.getType() == music.getType()) { //再次点击的是同一个音频，那么进行播放暂停
                            getPlayService().playPause();
                        } else {//开始一个新的音频
                            new PlayThread().start();
                        }
                    } else {//未播放，播放音频
                        new PlayThread().start();
                    }
                }

                break;
            case R.id.linear_jian:// 15s
                // Steps back 15 seconds, clamped to 0, and only while the service plays this
                // page's track. Example: position 9000 gives -6000, clamped to 0.
                nowProcess = mLastProgress - 15 * 1000;
                if (getPlayService().isPlaying() || getPlayService().isPreparing()) {//播放中
                    Music music = getPlayService().getPlayingMusic();
                    if (nowProcess < 0) {
                        nowProcess = 0;
                    }
                    if (music.getId() == this.music.getId() && music.getType() == playType) {
                        getPlayService().seekTo(nowProcess);
                    }
                }
                break;
            case R.id.linear_jia:
                // Steps forward 15 seconds, clamped to the playing track's duration. Example:
                // duration 60000 at 50000 gives 65000, clamped to 60000.
                nowProcess = mLastProgress + 15 * 1000;
                if (getPlayService().isPlaying() || getPlayService().isPreparing()) {//播放中
                    Music music = getPlayService().getPlayingMusic();
                    if (nowProcess > music.getDuration()) {
                        nowProcess = (int) music.getDuration();
                    }
                    if (music.getId() == this.music.getId() && music.getType() == playType) {
                        getPlayService().seekTo(nowProcess);
                    }
                }
                break;
            case R.id.tv_jianjie:
                bundle.putString("readId", readId + "");
                bundle.putBoolean("isspeech", false);
                gotoActivity(ArticleDetailActivity.class, bundle);
                break;
            case R.id.tv_jifenchange:
                bundle.putString("bookUid", bookId + "");
                gotoActivity(BookDetailActivity.class, bundle);
                break;
            case R.id.tv_pretice:
                if (isLogin(access_id)) {
                    if (testNum == 10) {
                        Bundle bundle0 = new Bundle();
                        bundle0.putString("readId", resultBean.getUid() + "");
                        gotoActivity(ArticleZiCeActivity.class, bundle0);
                    } else {
                        UIUtils.showToastSafe("题库正在完善，敬请期待！");
                    }
                }
                break;
            case R.id.liner_download:

                // vipType 1 is refused here. canDown decides between downloading and asking for
                // the permission again.
                if (vipType == 1) {
                    UIUtils.showToastSafe("非vip不能下载");
                } else if (canDown) {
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
                requestPermiss();
                break;
        }
    }

    @Override
    public void opera(Music music) {
        getPlayService().setOnPlayEventListener(playerEventListener);
        getPlayService().play(music);
        addBaseList(music);
        handler.sendEmptyMessage(1);
    }

    /**
     * starPlay runs off the main thread; the UI update comes back through handler message 1.
     */
    class PlayThread extends Thread {
        @Override
        public void run() {
            starPlay();
        }
    }

    public void download() {
        if (isLogin(access_id)) {
            // Off WiFi a confirm dialog appears first; only its right button downloads, and the
            // left one does nothing.
            if (NetUtils.getNetworkType(context) != NetUtils.NETTYPE_WIFI) {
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
    }

    public void down() {
        // Only vipType 2 downloads. The mediaPath progress cache decides: 100 means already
        // downloaded, 1 to 99 means already queued, anything else starts a new TaskThread.
        if (vipType == 2) {
            int process = SharePreUtils.getUtils().getIntCache(mediaPath);
            if (process == 100) {
                UIUtils.showToastSafe("该音频已下载过，请勿重复下载");
            } else if (process > 0 && process < 100) {
                UIUtils.showToastSafe("下载列表中已存在");

            } else {//下载
                UIUtils.showToastSafe("开始下载");
                new TaskThread().start();
            }
        } else {
            WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi),
                    getResources().getString(R.string.later),
                    getResources().getString(R.string.startvip), new OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            gotoActivity(VipActivity.class);
                        }
                    }, false);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == seek_process) {
            if (getPlayService().isPlaying() || getPlayService().isPausing()) {//播放中才可以拖动
                Music music0 = getPlayService().getPlayingMusic();
                if (music0.getId() == music.getId() && playType == music.getType()) {
                    nowProcess = seekBar.getProgress();
                    getPlayService().seekTo(nowProcess);
                    tv_current_time.setText(formatTime(nowProcess));
                    mLastProgress = nowProcess;
                } else {//播放的不是当前音频
                    new PlayThread().start();
                }
            } else {//未播放，进度置为0
                seekBar.setProgress(0);
                tv_current_time.setText("00:00");
            }
        }

    }

    /**
     * Registers the listener saved by initBottom, plays, records the track in the local list and
     * signals the UI thread.
     */
    public void starPlay() {
        if (music != null) {
            getPlayService().setOnPlayEventListener(playerEventListener);
            getPlayService().play(music);
            addBaseList(music);
            handler.sendEmptyMessage(1);
        }
    }

    public void addBaseList(Music music) {
        // Saves the track in music.db under the current access_id.
        helper.insertMusicList(music, access_id);
    }

    /**
     * Off the main thread, builds the DownLoadBean from the current detail and mediaPath, saves it
     * in the download table, then queues the download. Message 0 after half a second only logs.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            String artist, album;
            if (resultBean.getAuchor() == null) {
                artist = "";
            } else {
                artist = resultBean.getAuchor();
            }
            if (resultBean.getBookImg() == null) {
                album = "";
            } else {
                album = resultBean.getBookImg();
            }
            // The duration probe runs here, away from the UI thread.
            String duration = MusicUtils.getRingDuring(mediaPath);
            double fileSize = resultBean.getAudioSize();
            String type = "media";
            downBean = new DownLoadBean();
            downBean.setId(readId + "");
            downBean.setTitle(mediaName);
            downBean.setAuthor(artist);
            downBean.setAlbum(album);
            downBean.setAccess_id(access_id);
            downBean.setUrl(mediaPath);
            downBean.setType(type);
            downBean.setDownType(downType);
            downBean.setDuration(duration);
            downBean.setFileSize((long) fileSize);
            //保存到数据库
            sqlite.insertDown(downBean, access_id, type);
            //添加到下载列表
            DownloadUtils.downloadUrl(context, access_id, downBean);
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);

        }
    }

    /**
     * Built while the activity is constructed, which happens on the main thread, so messages from
     * PlayThread and TaskThread are handled on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://立即播放
                    // Message 1 always marks the button as playing, but resets the seek bar to
                    // this track's duration only when this activity is in the foreground.
                    iv_play.setSelected(true);
                    if (isForeground(context, context.getClass().getName())) {
                        Log.e("musicleng", (int) music.getDuration() + "");
                        seek_process.setMax((int) music.getDuration());
                        seek_process.setProgress(0);
                        mLastProgress = 0;
                        tv_current_time.setText("00:00");
                        tv_total_time.setText(formatTime(music.getDuration()));
                    }
                    break;
                case 0:
                    Log.e("load", "数据准备完成");
                    break;

            }
        }
    };

    @Override
    public void onPublish(int progress) {
        if (isForeground(context, context.getClass().getName())) {
            if (progress != 0) {
                if (seek_process != null) {
                    seek_process.setProgress(progress);
                    tv_current_time.setText(formatTime(progress));
                    mLastProgress = progress;
                }
            }
        }
    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerPause() {
        if (isForeground(context, context.getClass().getName())) {
            iv_play.setSelected(false);
        }
    }

    @Override
    public void onPlayerResume() {
        if (isForeground(context, context.getClass().getName())) {
            iv_play.setSelected(true);
        }
    }

    @Override
    public void onCompletion() {
        if (iv_play != null) {
            iv_play.setSelected(false);
        }

    }

    public void initBottom() {
        // Needs resultBean; fills the bottom bar with counts and like/collect flags, using the
        // same 99+ cap as like().
        likeNum = resultBean.getLikeNum();//后台传的点赞数量
        commentNum = resultBean.getCommentNum();//后台的评论数量
        islike = resultBean.getIsLike();
        isCollect = resultBean.getIsCollect();
        // The login prompt shows only when access_id is empty.
        linear_nologin.setVisibility(access_id.equals("") ? View.VISIBLE : View.GONE);
        playerEventListener = this;
        //是否被赞过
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
        //是否被收藏过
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
        linear_download.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        // Logged-in vipType 1 users see the VIP button text. Other logged-in users see the VIP
        // icon, and logged-out users see neither change.
        if (!access_id.equals("")) {
            if (vipType == 1) {
                tv_right.setText(getResources().getString(R.string.startvip));
                tv_right.setTextColor(Color.rgb(255, 255, 255));
                tv_right.setBackgroundResource(R.drawable.rect_main);
            } else {
                iv_right.setImageResource(R.drawable.icon_vip);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when this activity did the binding, so a service bound elsewhere and
        // reached through AppCache is left alone.
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }
        if (handler != null) {
            // Drops pending messages, so a late PlayThread or TaskThread signal can't touch views
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        unregistLogin();
        unregistDown();
        unOnPlayService();
        unRegisterReceiver();

    }

}
