/*
 * Shows one lesson of a micro-class: a header image and title, an HTML description, three
 * switchable WebView panels, like/collect/comment counters, audio playback through a bound
 * PlayService, and downloading the lesson's media. initView reads the class bean and the lesson
 * index from the intent, builds a Music item from that lesson, and fills the content and bottom
 * bar. checkPlayListen then either syncs the controls with the running service or binds to it.
 * Service callbacks and a main-thread Handler keep the play button, seek bar and time labels in
 * step. Downloads check a cached progress value keyed by the media path before queuing a new entry
 * on a worker thread.
 */
package com.rallelix.dushu.activity.speech;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.NetUtils;
import com.draralor.utils.ScreenUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.comment.SpeechCommentActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.service.OnPlayerEventListener;
import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.utils.HtmlFormat;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ClassRoomMediaDetailActivity extends DSMediaActivity implements SeekBar.OnSeekBarChangeListener, OnPlayerEventListener, OneOperaClick {
    @Bind(R.id.seek_process)
    SeekBar seekbar_process;
    @Bind(R.id.iv_play)
    ImageView iv_Play;
    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    @Bind(R.id.tv_zancount)
    TextView tv_zancount;
    @Bind(R.id.iv_zancount)
    ImageView iv_zancount;
    @Bind(R.id.iv_collect)
    ImageView iv_collect;
    @Bind(R.id.tv_messcount)
    TextView tv_messcount;
    @Bind(R.id.liner_download)
    LinearLayout linear_download;
    @Bind(R.id.liner_collect)
    LinearLayout liner_collect;
    @Bind(R.id.liner_share)
    LinearLayout liner_share;
    @Bind(R.id.iv_down)
    ImageView iv_down;
    @Bind(R.id.linear_content)
    LinearLayout linear_content;
    @Bind(R.id.iv_mediapic)
    ImageView iv_mediapic;
    @Bind(R.id.tv_title)
    TextView tv_mediatitle;
    @Bind(R.id.tv_dinggou)
    TextView tv_dinggou;
    @Bind(R.id.webView)
    WebView webView0;
    @Bind(R.id.tv_jianjie)
    RadioButton tv_jianjie;
    @Bind(R.id.tv_jiangyi)
    RadioButton tv_jiangyi;
    @Bind(R.id.tv_pretious)
    RadioButton tv_pretious;
    @Bind(R.id.webView1)
    WebView webView1;
    @Bind(R.id.webView0)
    WebView webView00;

    /**
     * This WebView is created in code and added to linear_content; it is separate from the three
     * bound panels, and onDestroy destroys it.
     */
    private WebView webView;
    private DownLoadBean bean;
    private Music music;
    private CommentPre commentPre;

    /**
     * collectType is sent with collect requests; playType tags the Music item and must match the
     * service's playing item for this screen to follow playback; downType tags download entries.
     */
    private String collectType = "3";
    private int playType = 5;
    private int downType = 7;

    /**
     * islike and isCollect hold the server's flags as strings; the toggles treat "0" as off and
     * any other value as on.
     */
    private String islike = "";
    private String isCollect = "";
    /**
     * Sent as the type of like requests; down() declares a local with the same name that hides
     * this field.
     */
    private String type = "5";
    private String commnum = "";
    private String access_id = "";
    private String uniqueCode = "";
    private int commentNum = 0;
    private int likeNum = 0;
    private MicroClassDetailBean.ResultBean.MicroClassBean resultBean;
    private String mediaPath = "";
    private String mediaName = "";
    private String uid = "";
    /**
     * Index into resultBean.getVideo() for the lesson shown; the -1 default is only replaced from
     * the intent.
     */
    private int position = -1;
    private ServiceConnection mPlayServiceConnection;
    private int nowProcess = 0;//当前进度
    private int mLastProgress = 0;
    /**
     * Set to this in initBottom; starPlay and opera(Music) hand it to the service, so they need
     * initBottom to have run first.
     */
    private OnPlayerEventListener playerEventListener;
    private DownLoadSqlite sqlite;

    @Override
    public int setLayoutId() {
        return R.layout.activity_classroommedia;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are read again on every resume, so a login made on another screen applies
        // here.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        checkPlayListen();
    }

    @Override
    public void initView() {
        regist();
        registDown();
        commentPre = new CommentPre(this);
        // The intent must carry a "classRoom" bean and a valid "position", because the lines below
        // index the video list with it several times.
        resultBean = (MicroClassDetailBean.ResultBean.MicroClassBean) getIntent().getSerializableExtra("classRoom");
        position = getIntent().getIntExtra("position", -1);
        uid = resultBean.getUid() + "";
        // Null path or name becomes "", so later equals and isEmpty checks on these strings do not
        // throw.
        mediaPath = resultBean.getVideo().get(position).getVideo() == null ? "" : resultBean.getVideo().get(position).getVideo();
        mediaName = resultBean.getVideo().get(position).getVideoName() == null ? "" : resultBean.getVideo().get(position).getVideoName();
        String imgPath = resultBean.getImagePath() == null ? "" : resultBean.getImagePath();
        setTitleText(mediaName);
        tv_mediatitle.setText(mediaName);
        // An empty image path shows the placeholder instead of requesting the bare site root.
        if (!imgPath.equals("")) {
            ImageUtils.GlideShowImage(context, "http://www.readclub.example/" + imgPath, iv_mediapic, R.drawable.pic_nopicheng);
        } else {
            iv_mediapic.setImageResource(R.drawable.pic_nopicheng);
        }
        // Collect and share are hidden on this screen and download is shown, so of the three only
        // the download control is reachable.
        liner_collect.setVisibility(View.GONE);
        liner_share.setVisibility(View.GONE);
        linear_download.setVisibility(View.VISIBLE);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        int width = ScreenUtils.getScreenWidth(context);
        // The header image keeps a 75:42 ratio using integer division, e.g. a 1080 px screen gives
        // 1080 * 42 / 75 = 604 px.
        int height = width * 42 / 75;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), height);
        iv_mediapic.setLayoutParams(layoutParams);
        // initMusic runs before initBottom, so its call to checkPlayListen happens while
        // playerEventListener is still null; that method registers this activity directly instead.
        initMusic();
        initContent();
        initBottom();
        // The lesson's content is shown raw in webView00 at start, the same as tapping tv_jianjie.
        toLoadWebView0(resultBean.getVideo().get(position).getContent());
        requestPermiss(this);
    }

    /**
     * Builds the Music item the service plays, using the lesson uid with playType as its identity,
     * then syncs the controls with the service.
     */
    public void initMusic() {
        music = new Music();
        music.setId(resultBean.getVideo().get(position).getUid());
        music.setType(playType);
        music.setTitle(mediaName);
        music.setAlbum(resultBean.getImagePath());
        music.setPath(mediaPath);
        music.setArtist("");//作者
        // A duration string that is empty leaves the Music duration at its default, so the seek
        // bar max and total time come from that default.
        String during = MusicUtils.getRingDuring(mediaPath);
        // A cached value of 100 for this media path means the download finished, so the finished
        // icon is shown.
        if (SharePreUtils.getUtils().getIntCache(mediaPath) == 100) {
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
        if (!TextUtils.isEmpty(during)) {
            music.setDuration(Long.parseLong(during));
        }
        checkPlayListen();
    }

    /**
     * Runs after a download update and repeats initMusic's 100-percent check so the icon changes
     * once the file completes.
     */
    @Override
    public void refushDown() {
        super.refushDown();
        if (SharePreUtils.getUtils().getIntCache(mediaPath) == 100) {
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
    }

    /**
     * A new connection is created on each call, and onDestroy unbinds only the one stored last.
     */
    @Override
    public void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 comes back from the permission flow, and permissions are requested
        // again.
        if (requestCode == 99) {
            requestPermiss(this);
        }
    }

    /**
     * Called from PlayThread, so it runs off the main thread; the message to handler moves the
     * seek bar reset back onto the handler's thread.
     */
    public void starPlay() {
        getPlayService().setOnPlayEventListener(playerEventListener);
        getPlayService().play(music);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void opera(Music object) {
        // A null item is ignored, so the service keeps whatever it was playing.
        if (object != null) {
            getPlayService().setOnPlayEventListener(playerEventListener);
            getPlayService().play(object);
        }
    }

    public void initContent() {
        String content = resultBean.getVideo().get(position).getContent();
        String dingNum = resultBean.getSubNum() == null ? "" : resultBean.getSubNum();
        tv_dinggou.setText(dingNum + "人订购");
        // The style rule caps every image at the view's width with proportional height before the
        // HTML is loaded.
        content = "<head><style>img{max-width:100%;height:auto;}</style></head>" + content;
        webView = new WebView(getApplicationContext());

        linear_content.addView(webView);
        // Returning true after loadUrl keeps link taps inside this WebView instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient() {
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
        // The dialog shown here is dismissed only in onPageFinished, so it stays up until the
        // content finishes loading.
        showDialog();
        webView.loadDataWithBaseURL("http://www.readclub.example/", content, "text/html", "utf-8", null);

    }

    /**
     * If the service is running, this refreshes the controls for this lesson and subscribes to
     * events only when the service's current item has the same id and playType. Otherwise it
     * binds, and the connection callback finishes the setup later.
     */
    public void checkPlayListen() {
        boolean isAlive = checkServiceAlive();
        if (isAlive) {
            getPlayService().setOne(true);
            if (music != null) {
                onPlay(music);
                Music nowMusic = getPlayService().getPlayingMusic();
                if (nowMusic != null) {
                    if (nowMusic.getId() == music.getId() && nowMusic.getType() == playType) {
                        getPlayService().setOnPlayEventListener(this);
                    }
                } else {
                    iv_Play.setSelected(false);
                }
            }
        } else {
            bindService();
        }
    }

    /**
     * Created on the activity's thread, so messages from worker threads update views there: 0 only
     * logs after a download starts, and 1 marks playback as started.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("load", "数据准备完成");
                    break;
                case 1://播放
                    iv_Play.setSelected(true);
                    // The seek bar and labels are reset only while this activity is in the
                    // foreground, but the play button is selected either way.
                    if (isForeground(context, context.getClass().getName())) {
                        Log.e("musicleng", (int) music.getDuration() + "");
                        seekbar_process.setMax((int) music.getDuration());
                        seekbar_process.setProgress(0);
                        mLastProgress = 0;
                        tvCurrentTime.setText("00:00");
                        tvTotalTime.setText(formatTime(music.getDuration()));
                    }
                    break;
            }
        }
    };

    /**
     * Resets progress to zero and selects the play button only if the service is playing or
     * preparing an item with the same id and type, e.g. a different lesson playing leaves it
     * unselected.
     */
    private void onPlay(Music music) {
        if (music != null) {
            seekbar_process.setMax((int) music.getDuration());
            seekbar_process.setProgress(0);
            mLastProgress = 0;
            tvCurrentTime.setText("00:00");
            tvTotalTime.setText(formatTime(music.getDuration()));
            Music nowMusic = getPlayService().getPlayingMusic();
            if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                if (nowMusic.getId() == music.getId() && nowMusic.getType() == music.getType()) {
                    iv_Play.setSelected(true);
                } else {
                    iv_Play.setSelected(false);
                }
            } else {
                iv_Play.setSelected(false);
            }

        }
    }

    @Override
    public void onPublish(int progress) {
        // A progress of 0 is skipped so the bar is not reset on ticks at the very start of
        // playback, and the null check guards calls that arrive after unbind.
        if (isForeground(context, context.getClass().getName())) {
            if (progress != 0 && seekbar_process != null) {
                seekbar_process.setProgress(progress);
                tvCurrentTime.setText(formatTime(progress));
                mLastProgress = progress;
            }
        }
    }

    @Override
    public void onChange(Music music) {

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

    @Override
    public void success(Object entry, int method) {
        super.success(entry, method);
        switch (method) {
            // entry is declared as Object, so opera(entry) picks the opera(Object) overload, which
            // shows the response message as a toast, not the Music overload.
            case 61:
                opera(entry);
                break;
            case 63:
                opera(entry);
                break;
            default:
        }
    }

    @OnClick({R.id.iv_play, R.id.tv_jianjie, R.id.liner_download, R.id.liner_comment, R.id.liner_collect, R.id.tv_jiangyi, R.id.tv_pretious, R.id.linear_zan})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // Playback needs either a full path or a try path; with both empty, a toast is
                // shown.
                if (music.getPath().equals("") && music.getTryPath().equals("")) {
                    UIUtils.showToastSafe("该本书暂没音频");
                } else {
                    // Tapping the same lesson while it plays or is paused toggles pause; any other
                    // state, or another item, starts this lesson on a new PlayThread.
                    if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                        Music nowMusic = getPlayService().getPlayingMusic();
                        if (nowMusic.getId() == music.getId() && nowMusic.getType() == music.getType()) {
                            getPlayService().playPause();
                        } else {
                            new PlayThread().start();
                        }
                    } else {
                        new PlayThread().start();
                    }
                }
                break;
            case R.id.tv_jianjie:
                toLoadWebView0(resultBean.getVideo().get(position).getContent());
                break;
            case R.id.liner_download:
                // canDown must already be granted; otherwise the tap only requests permissions
                // again, and the user has to tap once more.
                if (canDown) {
                    downLoad();
                } else {
                    requestPermiss(this);
                }
                break;
            case R.id.liner_comment:
                Bundle bundle = new Bundle();
                bundle.putString("speechId", uid);
                gotoActivity(SpeechCommentActivity.class, bundle);
                break;
            case R.id.linear_zan:
                like();
                break;
            case R.id.liner_collect:
                if (isLogin(access_id)) {
                    // The icon flips before the server call is made, so it shows the new state
                    // even if the request later fails.
                    isCollect = isCollect.equals("0") ? "1" : "0";
                    if (isCollect.equals("1")) {
                        iv_collect.setSelected(true);
                    } else {
                        iv_collect.setSelected(false);
                    }
                    commentPre.CollectOrDisCollect(access_id, uniqueCode, collectType, uid);
                }
                break;
            case R.id.tv_jiangyi:
                toLoadWebView(resultBean.getVideo().get(position).getPpt());
                break;
            case R.id.tv_pretious:
                // The test page gets the lesson uid, a fixed type of 1 and the user's access_id as
                // query parameters, and is loaded in webView1 with JavaScript enabled.
                String url = "http://www.readclub.example/web/speech/microClassTest?classVideoId=" + resultBean.getVideo().get(position).getUid() + "&type=" + 1 + "&access_id=" + access_id;
                aboutWebView(url);
                break;
                default:
        }
    }

    /**
     * Shows webView0 alone and loads the lesson's ppt field as HTML after getNewContent adds image
     * sizing; despite its name, the parameter is markup, not a URL.
     */
    public void toLoadWebView(String url){
        webView1.setVisibility(View.GONE);
        webView0.setVisibility(View.VISIBLE);
        webView00.setVisibility(View.GONE);
        webView0.loadDataWithBaseURL("http://www.readclub.example/", getNewContent(url), "text/html", "utf-8", null);
    }
    /**
     * Shows webView00 alone and loads the given HTML unchanged against the site base URL.
     */
    public void toLoadWebView0(String url){
        webView1.setVisibility(View.GONE);
        webView0.setVisibility(View.GONE);
        webView00.setVisibility(View.VISIBLE);
        webView00.loadDataWithBaseURL("http://www.readclub.example/", url, "text/html", "utf-8", null);
    }
    /**
     * Jsoup wraps a fragment in html, head and body, and every img gets width 100% and height
     * auto, so the returned string is a full document, not the original fragment.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");

        }

        Log.d("VACK", doc.toString());

        return doc.toString();
    }
    /**
     * Shows webView1 alone. The default clients keep navigation inside it, and wide viewport with
     * overview mode fits the page to the screen width. A text zoom of 100 keeps the page's font
     * size independent of the system font scale.
     */
    private void aboutWebView(String result) {
        //让网页不跳转
        webView1.setVisibility(View.VISIBLE);
        webView0.setVisibility(View.GONE);
        webView00.setVisibility(View.GONE);
        WebSettings webSettings = webView1.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webView1.setWebChromeClient(new WebChromeClient());
        webView1.setWebViewClient(new WebViewClient());
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//铺满屏幕
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView1.loadUrl(result);
    }
    /**
     * With a null base URL, relative links and images in the HTML resolve against about:blank, not
     * the site.
     */
    public void toLoadWebView2(String str) {
        webView0.loadDataWithBaseURL(null, HtmlFormat.getNewContent(str), "text/html", "utf-8", null);
    }

    public void opera(Object object) {
        BaseBean baseBean = (BaseBean) object;
        UIUtils.showToastSafe(baseBean.getMsg());
    }

    /**
     * Needs a logged-in user. On any network other than Wi-Fi, a confirm dialog asks first: the
     * right button downloads and the left button does nothing.
     */
    public void downLoad() {
        if (isLogin(access_id)) {
            if (NetUtils.getNetworkType(context) != NetUtils.NETTYPE_WIFI) {
                WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait), getResources().getString(R.string.down), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        allowDown();
                    }
                }, false);
            } else {
                allowDown();
            }
        }
    }

    /**
     * Nothing is queued when the lesson has no media path.
     */
    public void allowDown() {
        if (!TextUtils.isEmpty(mediaPath)) {
            toDown();
        } else if (!TextUtils.isEmpty(mediaPath)) {
            toDown();
        }
    }

    public void toDown() {
        // The cached progress for the media path picks the outcome, e.g. 100 means already
        // downloaded, 45 means already in the list, and 0 or no entry starts a new download.
        int process = SharePreUtils.getUtils().getIntCache(mediaPath);
        if (process == 100) {
            UIUtils.showToastSafe("该视频已下载过，请勿重复下载");
        } else if (process > 0 && process < 100) {
            UIUtils.showToastSafe("下载列表中已存在");
        } else {
            UIUtils.showToastSafe("开始下载");
            new TaskThread().start();
        }
    }

    /**
     * Queues the download off the main thread, then signals the handler half a second later.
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
     * The entry is written to the download table before it is queued, so the table row exists when
     * DownloadUtils starts the download.
     */
    public void down() {
        String type = "media";
        //保存数据库
        bean = new DownLoadBean();
        // The entry is keyed by the lesson's videoId, while playback uses the lesson's uid.
        bean.setId(resultBean.getVideo().get(position).getVideoId() + "");
        bean.setTitle(mediaName);
        bean.setAuthor("");
        bean.setAlbum("");
        bean.setDownType(downType);
        bean.setUrl(mediaPath);
        bean.setType(type);
        sqlite = new DownLoadSqlite(context);
        sqlite.insertDown(bean, access_id, type);//更新表
        //加入下载队列
        DownloadUtils.downloadUrl(context, access_id, bean);
    }

    public void initBottom() {
        likeNum = resultBean.getLikeNum();
        commentNum = resultBean.getCommentNum();
        isCollect = resultBean.getIsCollect();
        islike = resultBean.getIsLike();
        // Registering this activity as the listener here is what lets starPlay and opera(Music)
        // pass a non-null listener to the service.
        playerEventListener = this;
        // Any flag value other than "0" counts as liked or collected.
        if (!islike.equals("0")) {
            iv_zancount.setSelected(true);
        }
        // Counts of 100 or more show "99+", e.g. 150 shows "99+", and 0 hides the label
        // completely.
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
    }

    public void like() {
        // The count and icon change before the server request, e.g. 99 likes plus this tap gives
        // 100 and the label becomes "99+"; unliking from 1 hides the label.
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
        // Sends the class uid, not the lesson uid, with the type "5" field.
        commentPre.likeOrDisLike(access_id, uniqueCode, type, resultBean.getUid() + "");
    }

    class PlayThread extends Thread {
        @Override
        public void run() {
            starPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped so no worker thread can update views after destroy,
        // and the code-built WebView is destroyed because no layout owns its lifecycle.
        super.onDestroy();
        unRegisterReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }
        unregistDown();
        unOnPlayService();
    }

    /**
     * Publishes the bound service through AppCache, which is where getPlayService reads it, and
     * applies the same setOne flag that checkPlayListen sets.
     */
    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playservice = ((PlayService.PlayBinder) service).getService();
            AppCache.setPlayService(playservice);
            if (getPlayService() != null) {
                getPlayService().setOne(true);
            }
        }

        /**
         * The AppCache reference is left as it was when the service disconnects.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
