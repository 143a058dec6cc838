/*
 * Shows one video from a micro-class passed in the intent, with its intro, lesson-plan and test
 * pages in three stacked WebViews where only one is visible at a time, plus a like, comment and
 * collect bar and a download button. initView reads the serialized class and an index into its
 * video list, then chooses the local file or the remote URL for the player. All clicks go through
 * click(View). Like and collect change the UI first and then call CommentPre. Downloads run down()
 * on a TaskThread, which records the entry in DownLoadSqlite, starts DownloadUtils and then posts
 * message 0 to handler.
 */
package com.rallelix.dushu.activity.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.FileUtils;
import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.comment.SpeechCommentActivity;
import com.rallelix.dushu.base.DSVideoActivity;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.service.OnPlayerEventListener;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.OnStartListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 微课详情
 */
public class ClassRoomVideoDetailActivity extends DSVideoActivity  implements OnPlayerEventListener,OnStartListener ,View.OnClickListener{

    @Bind(R.id.videoplayer)
    JCVideoPlayer videoPlayer;


    @Bind(R.id.tv_zancount)
    TextView  tv_zancount;
    @Bind(R.id.iv_zancount)
    ImageView  iv_zancount;
    @Bind(R.id.iv_collect)
    ImageView  iv_collect;
    @Bind(R.id.tv_messcount)
    TextView  tv_messcount;//评论数


    @Bind(R.id.liner_download)
    LinearLayout linear_download;
    @Bind(R.id.liner_collect)
    LinearLayout liner_collect;
    @Bind(R.id.liner_share)
    LinearLayout liner_share;

    @Bind(R.id.iv_down)
    ImageView iv_down;

    private CommentPre commentPre;

    private MicroClassDetailBean.ResultBean.MicroClassBean resultBean;

    /**
     * Created in code rather than bound; initContent adds it to linear_content and onDestroy
     * destroys it.
     */
    private WebView webView;
    @Bind(R.id.linear_content)
    LinearLayout linear_content;
    /**
     * webView0 shows the lesson plan (toLoadWebView), webView00 the intro (toLoadWebView0) and
     * webView1 the test (aboutWebView); each loader hides the other two.
     */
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
    
    private DownLoadBean bean;
    private DownLoadSqlite sqlite;
    
    /**
     * initBottom treats "0" as off and any other value as on; like and collect toggles then flip
     * the value between "0" and "1".
     */
    private String islike = "";
    private String isCollect = "";
    /**
     * Passed unchanged to CommentPre as the kind arguments of the collect and like requests.
     */
    private String collectType = "3";
    private String type = "5";
    private String commnum = "";
    private String access_id = "";
    private String uniqueCode = "";

    private int commentNum = 0;
    private int likeNum = 0;
    private String videoPath = "";
    private String videoName = "";
    private String uid = "";
    /**
     * Index into resultBean's video list. initView requires this extra to be present and in range,
     * because the -1 default would make every get(position) fail.
     */
    private int position = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_classroomvideo;
    }

    @Override
    public void onResume() {
        // Re-reading the stored credentials on each resume means that values changed while this
        // screen was in the background are used by the later like, collect and test requests.
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initView() {
        // Both registrations are undone in onDestroy through unRegisterReceiver and unregistDown.
        regist();
        registDown();
        commentPre = new CommentPre(this);
        resultBean =(MicroClassDetailBean.ResultBean.MicroClassBean)getIntent().getSerializableExtra("classRoom");
        position = getIntent().getIntExtra("position",-1);

        uid = resultBean.getUid()+"";
        // A null video URL or name becomes "", so the later isEmpty and equals checks on videoPath
        // never see null.
        videoPath = resultBean.getVideo().get(position).getVideo()==null?"":resultBean.getVideo().get(position).getVideo();
        videoName = resultBean.getVideo().get(position).getVideoName()==null?"":resultBean.getVideo().get(position).getVideoName();

        setTitleText(videoName);
        liner_collect.setVisibility(View.GONE);
        liner_share.setVisibility(View.GONE);
        linear_download.setVisibility(View.VISIBLE);
        videoPlayer.setOnStartListener(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        if(!TextUtils.isEmpty((videoPath))){
            // A cached progress of 100 counts as fully downloaded: the icon changes and the player
            // gets the local path that FileUtils derives from the URL. Any other value streams
            // videoPath. An empty path leaves the player unset, and onStartClick then shows a
            // toast instead of starting.
            if(SharePreUtils.getUtils().getIntCache(videoPath)==100){
                iv_down.setImageResource(R.drawable.home_alreadydownload);
                videoPlayer.setUpListener(FileUtils.getHashPath(videoPath),this,"");
            }else{
                videoPlayer.setUpListener(videoPath,this,"");
            }
        }

        initContent();
        initBottom();
        // This call runs last, so the intro page is what the user sees first.
        toLoadWebView0(resultBean.getVideo().get(position).getContent());
        requestPermiss(this);

    }

    @Override
    public void refushDown() {
        super.refushDown();
        if(SharePreUtils.getUtils().getIntCache(videoPath)==100){
            iv_down.setImageResource(R.drawable.home_alreadydownload);
        }
    }

    public void initContent(){
        String content = resultBean.getVideo().get(position).getContent();
        // The prepended style limits images to the view width, so wide pictures scale down instead
        // of forcing horizontal scrolling.
        content = "<head><style>img{max-width:100%;height:auto;}</style></head>" + content;

        webView = new WebView(getApplicationContext());
        linear_content.addView(webView);
        //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps followed links
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This closes the progress dialog opened by showDialog just before the load, so
                // the dialog stays up until the page has finished.
                dismissDialog();
            }
        });
        // 使用loadDataWithBaseURL加载动态获取的内容
        showDialog();
        webView.loadDataWithBaseURL("http://www.classroom.example/", content, "text/html", "utf-8", null);
    }

    public void toLoadWebView(String content){
        webView1.setVisibility(View.GONE);
        webView0.setVisibility(View.VISIBLE);
        webView00.setVisibility(View.GONE);
        // Only lesson-plan HTML goes through getNewContent; intro HTML is loaded as received.
        webView0.loadDataWithBaseURL("http://www.classroom.example/",getNewContent(content), "text/html", "utf-8", null);
    }
    public void toLoadWebView0(String content){
        webView1.setVisibility(View.GONE);
        webView0.setVisibility(View.GONE);
        webView00.setVisibility(View.VISIBLE);
        // 使用loadDataWithBaseURL加载动态获取的内容
        webView00.loadDataWithBaseURL("http://www.classroom.example/", content, "text/html", "utf-8",null);
    }

    /**
     * 使html图片适应屏幕
     * @param htmltext
     * @return
     */
    private String getNewContent(String htmltext){
        // Jsoup wraps a fragment in a full html/body document, and the loop sets width and height
        // attributes on every img. For example, <img src=a> comes back inside a full document as
        // <img src="a" width="100%" height="auto">.
        Document doc= Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");
        for(Element element:elements){
            element.attr("width","100%").attr("height","auto");
        }
        Log.d("VACK",doc.toString());
        return doc.toString();
    }

    /**
     * 加载测试题
     * @param result
     */
    private void aboutWebView(String result) {
        webView1.setVisibility(View.VISIBLE);
        webView0.setVisibility(View.GONE);
        webView00.setVisibility(View.GONE);
        WebSettings webSettings = webView1.getSettings();
        //关闭页面元素缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        webView1.setWebChromeClient(new WebChromeClient());
        webView1.setWebViewClient(new WebViewClient());
        webSettings.setTextZoom(100);//文字缩放100%
        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);//设置字体大小，支持 SMALLEST,SMALLER,NORMAL,LARGER,LARGEST（默认NORMAL）
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//移动的适配
        webView1.loadUrl(result);


    }

    public void toLoadWebView2(){
        // Builds the same test URL that the tv_pretious click uses, but loads it into webView0
        // without changing which view is visible.
        webView0.loadUrl("http://www.classroom.example/web/speech/microClassTest?classVideoId="+resultBean.getVideo().get(position).getUid()+"&type=1&access_id="+access_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void fileDownError(String url) {
        super.fileDownError(url);
        // The base class reports failures for any download, so the toast appears only when the
        // failed URL is this screen's video.
        if(videoPath.equals(url)){
            UIUtils.showToastSafe("下载失败");
        }
    }


    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        // Codes 61 and 63 both just show the server message; other codes get only the base
        // handling.
        switch (requestCode){
            case 61://任务成功
                opera(obj);
            break;
            case 63:
                opera(obj);
            break;
        }
    }

    public void opera(Object obj){
        // The cast assumes the response object for these codes is a BaseBean.
        BaseBean baseBean = (BaseBean)obj;
        UIUtils.showToastSafe(baseBean.getMsg());
    }

    @OnClick({R.id.tv_jianjie,R.id.liner_download,R.id.liner_comment,R.id.linear_zan,R.id.liner_collect,R.id.tv_jiangyi,R.id.tv_pretious})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_jianjie:
                toLoadWebView0(resultBean.getVideo().get(position).getContent());
            break;
            case R.id.liner_download:
                // canDown is set outside this class; while it is false, the tap asks for
                // permission again instead of downloading.
                if(canDown){
                    downLoad();
                }else{
                    requestPermiss(this);
                }
            break;

            case R.id.liner_comment:
                // The comment screen is keyed by the class uid, not by the id of this video.
                Bundle bundle = new Bundle();
                bundle.putString("speechId",uid);
                gotoActivity(SpeechCommentActivity.class,bundle);
                break;
            case R.id.linear_zan:
                like();
                break;
            case R.id.liner_collect:
                if(isLogin(access_id)){
                    // The collect state and icon flip before the request is sent; CommentPre
                    // carries the change to the server.
                    isCollect = isCollect.equals("0")?"1":"0";
                    if(isCollect.equals("1")){
                        iv_collect.setSelected(true);
                    }else{
                        iv_collect.setSelected(false);
                    }
                    commentPre.CollectOrDisCollect(access_id,uniqueCode,collectType,uid);
                }

                break;
            case R.id.tv_jiangyi://教案
                toLoadWebView(resultBean.getVideo().get(position).getPpt());

            break;
            case R.id.tv_pretious://测试
                aboutWebView("http://www.classroom.example/web/speech/microClassTest?classVideoId="+resultBean.getVideo().get(position).getUid()+"&type=1&access_id="+access_id);
            break;
        }
    }

    public void downLoad(){
        if(isLogin(access_id)){
            // On any non-WiFi network a confirmation dialog appears first. The left button does
            // nothing, and the right button downloads, after checking canDown again.
            if( NetUtils.getNetworkType(context) !=NetUtils.NETTYPE_WIFI){
                WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi),
                        getResources().getString(R.string.wait), getResources().getString(R.string.down), new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                if(canDown){
                                    allowDown();

                                }else{
                                    requestPermiss(ClassRoomVideoDetailActivity.this);
                                }
                            }
                        },false);
            }else{
                allowDown();
            }
        }
    }

    public void allowDown(){
        if(!TextUtils.isEmpty(videoPath)){
            toDown();
        }else if(!TextUtils.isEmpty(videoPath)){
            toDown();
        }
    }
    public void toDown(){
        // The cached progress for the URL decides the outcome: 100 means already downloaded, 1–99
        // means already in the download list (for example 37), and anything else, such as 0 for a
        // fresh URL, starts a new TaskThread.
        int process = SharePreUtils.getUtils().getIntCache(videoPath);
        if(process==100){
            UIUtils.showToastSafe("该视频已下载过，请勿重复下载");
        } else if(process>0 && process<100){
            UIUtils.showToastSafe("下载列表中已存在");
        }else {
            UIUtils.showToastSafe("开始下载");
            new ClassRoomVideoDetailActivity.TaskThread().start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 99 returns, the permission request runs
        // again.
        if(requestCode==99 ){
            requestPermiss(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void down(){
        String type = "video";
        // The entry uses the video's videoId, the type "video" and downType 5. It is inserted into
        // DownLoadSqlite before DownloadUtils starts, so the record exists from the start of the
        // transfer.
        bean = new DownLoadBean();
        bean.setId(""+resultBean.getVideo().get(position).getVideoId());
        bean.setTitle(videoName);
        bean.setAuthor("");
        bean.setAlbum("");
        bean.setDownType(5);//视频
        bean.setUrl(videoPath);
        bean.setType(type);

        sqlite = new DownLoadSqlite(context);
        sqlite.insertDown(bean,access_id,type);

        DownloadUtils.downloadUrl(context,access_id,bean);
    }


    public void initBottom(){

        // Each counter shows the number while it is below 100 and "99+" from 100 up, and is hidden
        // at 0 or below; 150 likes show "99+", and 0 comments hides the label.
        likeNum = resultBean.getLikeNum();
        commentNum = resultBean.getCommentNum();
        isCollect = resultBean.getIsCollect();
        islike = resultBean.getIsLike();
        if(!islike.equals("0")){
            iv_zancount.setSelected(true);
        }
        if(likeNum>0){
            if(likeNum<100){
                tv_zancount.setText(""+likeNum);
            }else{
                tv_zancount.setText("99+");
            }
        }else{
            tv_zancount.setVisibility(View.GONE);
        }
        if(!isCollect.equals("0")){
            iv_collect.setSelected(true);
        }

        if(commentNum>0){
            if(commentNum<100){
                commnum = ""+commentNum;
            }else{
                commnum = "99+";
            }
            tv_messcount.setText(commnum);

        }else{
            tv_messcount.setVisibility(View.GONE);
        }
    }


    public void like(){
        // For example, with islike "0" and likeNum 0, a tap gives "1", a count of 1 and a visible
        // label; a second tap returns the count to 0 and hides the label. Unlike initBottom, this
        // method makes the label visible again whenever the count is above 0.
        islike = islike.equals("0")?"1":"0";
        if(islike.equals("1")){
            likeNum++;
            iv_zancount.setSelected(true);
        }else{
            likeNum--;
            iv_zancount.setSelected(false);
        }
        if(likeNum>0){
            if(likeNum<100){
                tv_zancount.setText(""+likeNum);
            }else{
                tv_zancount.setText("99+");
            }
            tv_zancount.setVisibility(View.VISIBLE);
        }else{
            tv_zancount.setVisibility(View.GONE);
        }
        commentPre.likeOrDisLike(access_id,uniqueCode,type,""+resultBean.getUid());
    }

    @Override
    public void onStartClick() {
        // If the background audio service is alive and playing, the activity registers as its
        // listener and pauses it, so audio and video do not play at the same time; the video then
        // starts unless the path is empty.
        boolean bool = checkServiceAlive();
        if(bool && getPlayService().isPlaying() ){
            getPlayService().setOnPlayEventListener(this);
            getPlayService().playPause();
        }
        if(videoPath.equals("")){
            UIUtils.showToastSafe("该本书暂没视频");
        }else{
            videoPlayer.doStart();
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
        unRegisterReceiver();
        unregistDown();
        if(handler!=null){
            // This drops any pending message 0 from a TaskThread that finishes after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        if(webView!=null){
            // The WebView built in initContent is not owned by the binder, so it is cleared and
            // destroyed here explicitly.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Created on the main thread, so TaskThread's message is handled there; message 0 only logs
     * that the download setup is done.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Log.e("load","数据准备完成");
                    break;
            }
        }
    };
    /**
     * Runs down() off the main thread because it writes to DownLoadSqlite and starts the download,
     * then waits 500 ms before posting message 0.
     */
    class TaskThread extends Thread{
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

}
