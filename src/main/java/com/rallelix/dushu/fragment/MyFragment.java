/*
 * Shows the user's profile page: nickname, avatar, balance, points, check-in state and an
 * unread-message badge, plus a bottom mini-player bar for the audio play service. initView creates
 * the two presenters and binds views, and onResume and initData use those presenters to fetch the
 * message count and profile with the access_id and uniqueCode kept in shared preferences. Replies
 * come back through success(), keyed by request code, and onFaild ends the refresh and closes the
 * dialog. Most taps open another activity only after isLogin(access_id) passes. The promotion
 * dialog's view can be drawn into a bitmap, then saved to external storage or shared.
 */
package com.rallelix.dushu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.account.AccountActivity;
import com.rallelix.dushu.activity.activities.LineActHomeActivity;
import com.rallelix.dushu.activity.mediaplay.PlayingActivity;
import com.rallelix.dushu.activity.mess.MessTypeActivity;
import com.rallelix.dushu.activity.notebook.NoteBookActivity;
import com.rallelix.dushu.activity.release.MyReleaseActivity;
import com.rallelix.dushu.activity.setup.FeedBackActivity;
import com.rallelix.dushu.activity.setup.SetUpActivity;
import com.rallelix.dushu.activity.setup.YaoQingHaoYou1Activity;
import com.rallelix.dushu.activity.user.BorrowActivity;
import com.rallelix.dushu.activity.user.CollectActivity;
import com.rallelix.dushu.activity.user.MyBuyListActivity;
import com.rallelix.dushu.activity.user.MyCommentActivity;
import com.rallelix.dushu.activity.user.MyDownLoadActivity;
import com.rallelix.dushu.activity.user.SorceActivity;
import com.rallelix.dushu.activity.user.TuiguangActivity;
import com.rallelix.dushu.activity.user.UserMessageActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.base.DSMediaFragment;
import com.rallelix.dushu.bean.CheckInBean;
import com.rallelix.dushu.bean.LoginBean;
import com.rallelix.dushu.bean.MsgCountBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.TuiguangDiaClick;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.CircleTransform;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SDFileHelper;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.SystemUtils;
import com.rallelix.dushu.utils.WinDialog;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：个人中心
 */
public class MyFragment extends DSMediaFragment implements View.OnClickListener, View.OnLongClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Entry rows of the profile menu, each routed by onClick through its view id.
     */
    private LinearLayout linear_yue, linear_comment, linear_vip, linear_jieyue, linear_collect,
            linear_sorce, linear_fabu, linear_buy, linear_download, linear_activity, linear_biji, linear_yaoqing, linear_fankui;

    private PullToRefreshScrollView prt_layout;
    private TextView tv_msgcount;
    private MessagePre messagePre;
    private ImageView iv_message, iv_setup;
    private TextView tv_tuiguang,tv_username,tv_money,tv_sorce,tv_lost;
    private CircleImageView cir_head;
    /**
     * Start as empty strings so the equals("") checks have a value to compare against. username,
     * headImg and qrcode stay null until a successful profile reply (request 13) sets them, and
     * that reply turns a null server field into "".
     */
    private String access_id="",uniqueCode="",username,headImg,qrcode;
    private Double money;
    private UserPre userPre;
    /**
     * isSign is 0 until the server reports a check-in, then 1, which blocks a second check-in.
     * isAgent stays -1 until the profile loads and is passed unchanged to the account screen.
     */
    private int isSign=0,allSorce=0,isAgent=-1;
    private ImageView iv_qiandao;
    /**
     * Read by play(): when it is 2, the full path is kept for every track type.
     */
    private int vipType;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my;
    }

    /**
     * Re-reads the login keys on each resume, because another screen may have logged in or out
     * while this one was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // With no access_id there is nothing to count, so the badge is hidden rather than left
        // showing a stale number.
        if(!access_id.equals("")){
            messagePre.getMsgCount(access_id,uniqueCode);
        }else{
            tv_msgcount.setVisibility(View.GONE);
        }
        // Runs on every resume, after the message-count request has been sent.
        initService();
    }

    /**
     * Order matters here: the presenters must exist before onResume or initData call them, and the
     * views must be bound before initListener attaches click handlers to them.
     */
    @Override
    public void initView(View view) {
        registLogin();
        messagePre=new MessagePre(this);
        userPre=new UserPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        prt_layout = (PullToRefreshScrollView) findView(R.id.store_house_ptr_frame);
        linear_yue = (LinearLayout) findView(R.id.linear_yue);
        linear_comment = (LinearLayout) findView(R.id.linear_comment);
        linear_vip = (LinearLayout) findView(R.id.linear_vip);
        linear_jieyue = (LinearLayout) findView(R.id.linear_jieyue);
        linear_collect = (LinearLayout) findView(R.id.linear_collect);
        linear_sorce = (LinearLayout) findView(R.id.linear_sorce);
        linear_fabu = (LinearLayout) findView(R.id.linear_fabu);
        linear_buy = (LinearLayout) findView(R.id.linear_buy);
        linear_download = (LinearLayout) findView(R.id.linear_download);
        linear_activity = (LinearLayout) findView(R.id.linear_activity);
        linear_biji = (LinearLayout) findView(R.id.linear_biji);
        linear_yaoqing = (LinearLayout) findView(R.id.linear_yaoqing);
        linear_fankui = (LinearLayout) findView(R.id.linear_fankui);

        iv_message = (ImageView) findView(R.id.iv_message);
        iv_setup = (ImageView) findView(R.id.iv_setup);
        iv_qiandao = (ImageView) findView(R.id.iv_qiandao);
        cir_head = (CircleImageView) findView(R.id.cir_head);
        tv_tuiguang = (TextView) findView(R.id.tv_tuiguang);
        tv_username = (TextView) findView(R.id.tv_username);
        tv_money = (TextView) findView(R.id.tv_money);
        tv_sorce = (TextView) findView(R.id.tv_sorce);
        tv_msgcount = (TextView) findView(R.id.tv_msgcount);
        tv_lost = (TextView) findView(R.id.tv_lost);

        // The mini-player views come from the inflated root. They are bound before initListener,
        // which registers clicks on both of them.
        iv_playstate =(ImageView)view.findViewById(R.id.iv_playstate);
        linear_bottom=(LinearLayout)view.findViewById(R.id.linear_bottom);
        tv_zixunname=(TextView)findView(R.id.tv_zixunname);
        tv_zixuntime=(TextView)findView(R.id.tv_zixuntime);
        initFragment();
        initListener();
        initMusic();
    }

    /**
     * Loads the saved play list for the current access_id from the local music.db database and
     * appends it to playList. The bar is synced only when the play service is already running.
     */
    public void initMusic(){
        regist();
        registLogin();
        requestPermiss();
        helper = new SearchSQLiteOpenHelper(context,"music.db");
        // Queried with whatever access_id was read in initView, so the list matches the account
        // that was logged in at creation time.
        List<Music> myList=helper.queryMusicData(access_id);
        for(int i=0;i<myList.size();i++){
            playList.add(myList.get(i));
        }
        // Without this check, getplayState would call getPlayService() on a service that may not
        // be running.
        if(checkServiceAlive()){
            getplayState();
        }
    }
    /**
     * Walks playList and marks the one entry whose id and type both match the service's current
     * track as playing, and every other entry as not playing. The match also fills the bar's
     * title, duration and play icon and sets mPlayingPosition. When the service is neither playing
     * nor paused, nothing is changed.
     */
    public void getplayState(){
        for(int i=0;i<playList.size();i++) {
            // Sets isPlay to 1, which makes the scroll listener start showing and hiding the bar.
            if (getPlayService().isPlaying()||getPlayService().isPausing()) {
                isPlay=1;
                linear_bottom.setVisibility(View.VISIBLE);
                Music playingMus=getPlayService().getPlayingMusic();
                // An id match alone is not enough: two entries can share an id across types, so
                // the type must match as well.
                if(playingMus.getId()==playList.get(i).getId()){
                    if(playingMus.getType()==playList.get(i).getType()){
                        mPlayingPosition=i;
                        playList.get(i).setIsplay(true);
                        String artist;
                        if(playList.get(i).getTitle()==null){
                            artist="";
                        }else{
                            artist=playList.get(i).getTitle();
                        }
                        tv_zixunname.setText(artist);
                        // Formats the duration as minutes and seconds, for example 2:05 for a
                        // track of 125 seconds, given that formatTime reads it in milliseconds.
                        tv_zixuntime.setText(SystemUtils.formatTime("mm:ss",playList.get(i).getDuration()));
                        if (getPlayService().isPlaying()) {
                            iv_playstate.setSelected(true);
                        }else if(getPlayService().isPausing()){
                            iv_playstate.setSelected(false);
                        }
                    }else{
                        playList.get(i).setIsplay(false);
                    }
                }else{
                    playList.get(i).setIsplay(false);
                }
            }
        }
    }

    /**
     * Pull-to-refresh events go to onRefresh in this class.
     */
    public void initFragment() {
        prt_layout.setOnRefreshListener(this);
    }
    /**
     * Ends the pull-to-refresh spinner. It is called on profile success, on failure and on a
     * logged-out refresh, so the indicator never stays stuck.
     */
    public void load() {
        prt_layout.onRefreshComplete();
    }
    /**
     * All clickable views share this fragment as listener, and onClick tells them apart by view
     * id.
     */
    public void initListener() {
        linear_fabu.setOnClickListener(this);
        linear_buy.setOnClickListener(this);
        linear_yue.setOnClickListener(this);
        linear_comment.setOnClickListener(this);
        linear_vip.setOnClickListener(this);
        linear_collect.setOnClickListener(this);
        linear_jieyue.setOnClickListener(this);
        linear_sorce.setOnClickListener(this);
        linear_download.setOnClickListener(this);
        linear_activity.setOnClickListener(this);
        linear_biji.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        iv_setup.setOnClickListener(this);
        cir_head.setOnClickListener(this);
        tv_tuiguang.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        iv_qiandao.setOnClickListener(this);
        linear_yaoqing.setOnClickListener(this);
        linear_fankui.setOnClickListener(this);
        iv_playstate.setOnClickListener(this);
        linear_bottom.setOnClickListener(this);
        // Attaches the scroll listener that shows or hides the mini-player bar.
        aboutScrollView();
    }
    @Override
    public void refushLogin(){
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        if(!access_id.equals("")){
            getUserInfo();
        }else{
            tv_username.setText(getResources().getString(R.string.loginorregist));
            cir_head.setImageResource(R.drawable.no_touxiang);
            tv_money.setText("0");
            tv_sorce.setText("0");
        }
    }
    @Override
    public void initData(View view) {
        if(!access_id.equals("")){
            getUserInfo();
        }
    }
    /**
     * The progress dialog opened here is closed by success() for request 13 or by onFaild.
     */
    public void getUserInfo(){
        showDialog();
        userPre.getUserInfo(access_id,uniqueCode);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /*播放状态*/
            case R.id.iv_playstate:
                // Kept in the playMusic field so the bar tap below knows whether anything is
                // loaded.
                playMusic=getPlayService().getPlayingMusic();
                if(playMusic!=null){
                    // The icon is set to the state after toggling, so it is flipped before
                    // playPause() switches the service.
                    if(getPlayService().isPlaying()){
                        iv_playstate.setSelected(false);
                    }else if(getPlayService().isPausing()){
                        iv_playstate.setSelected(true);
                    }
                    getPlayService().playPause();
                }
                break;
            case R.id.linear_bottom:
                // playMusic is assigned only in the play-state case above, so the bar opens the
                // player only after that button has been tapped with a track loaded.
                if(playMusic!=null) {
                    // Request code 11 makes onActivityResult copy the player's name, time and
                    // state back into the bar.
                    gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
                }
                break;
            case R.id.iv_message:
                if(isLogin(access_id)){
                    gotoActivity(MessTypeActivity.class);
                }
                break;
            case R.id.iv_setup:
                gotoActivity(SetUpActivity.class);
                break;
            //个人信息
            case R.id.tv_username:
                if(isLogin(access_id)){
                    Bundle bundle=new Bundle();
                    bundle.putString("head",headImg);
                    bundle.putString("username",username);
                    gotoActivity(UserMessageActivity.class,bundle);
                }
                break;
            case R.id.cir_head:
                if(isLogin(access_id)){
                    Bundle bundle=new Bundle();
                    bundle.putString("head",headImg);
                    bundle.putString("username",username);
                    gotoActivity(UserMessageActivity.class,bundle);
                }
                break;
            case R.id.tv_tuiguang:
                if(isLogin(access_id)) {
                    // The dialog's root view is kept in myView so the share, save and long-press
                    // handlers can draw it into a bitmap.
                    myView = WinDialog.showTuiguangDialog(context, headImg, username, qrcode, new TuiguangDiaClick() {
                        @Override
                        public void topClick() {
                            gotoActivity(TuiguangActivity.class);
                        }

                        @Override
                        public void saveClick() {
                            savePic();
                        }

                        @Override
                        public void onRightClick() {
                            // Captures the dialog as it is currently shown. takeScreenShot returns
                            // null if the view has not been measured yet.
                            Bitmap url = takeScreenShot(myView);
                            UIUtils.showToastSafe("正在启动分享...");
                            ShareUtils.shareQQWXPic((MainActivity) context, url, new UMShareListener() {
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
                    });
                    // A long press on the dialog asks whether to save it as an image.
                    myView.setOnLongClickListener(this);
                }
                break;
            case R.id.linear_yue:
                if(isLogin(access_id)) {
                    Bundle bundle=new Bundle();
                    bundle.putInt("isAgent",isAgent);
                    gotoActivity(AccountActivity.class,bundle);
                }
                break;
            case R.id.iv_qiandao:
                // The check-in request is sent only when the profile did not already report a
                // sign-in today. Otherwise a toast says the user has already checked in.
                if(isSign==0){
                    if(isLogin(access_id)) {
                        userPre.checkIn(access_id,uniqueCode);
                    }
                }else{
                    UIUtils.showToastSafe(getResources().getString(R.string.qiandao));
                }
                break;
            case R.id.linear_sorce:
                if(isLogin(access_id)){
                    gotoActivity(SorceActivity.class);
                }
                break;
            case R.id.linear_yaoqing:
                if(isLogin(access_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("headImg", headImg);
                    bundle.putString("username", username);
                    bundle.putString("qrcode", qrcode);
                    gotoActivity(YaoQingHaoYou1Activity.class, bundle);
                }
                break;
            case R.id.linear_fabu:
                if(isLogin(access_id)) {
                    gotoActivity(MyReleaseActivity.class);
                }
                break;
            case R.id.linear_buy:
                if (isLogin(access_id)) {
                    gotoActivity(MyBuyListActivity.class);
                }
                break;
            case R.id.linear_download:
                // Downloads are local, so this entry opens even when the user is logged out.
                gotoActivity(MyDownLoadActivity.class);
                break;
            case R.id.linear_collect:
                if (isLogin(access_id)) {
                    gotoActivity(CollectActivity.class);
                }
                break;
            case R.id.linear_comment:
                if (isLogin(access_id)) {
                    gotoActivity(MyCommentActivity.class);
                }
                break;
            case R.id.linear_jieyue:
                if (isLogin(access_id)) {
                    gotoActivity(BorrowActivity.class);
                }
                break;
            case R.id.linear_activity:
                if (isLogin(access_id)) {
                    gotoActivity(LineActHomeActivity.class);
                }
                break;
            case R.id.linear_biji:
                if (isLogin(access_id)) {
                    gotoActivity(NoteBookActivity.class);

                }
                break;
            case R.id.linear_vip:
                if (isLogin(access_id)) {
                    gotoActivity(VipActivity.class);
                }
                break;
            case R.id.linear_fankui:
                if(isLogin(access_id)) {
                    gotoActivity(FeedBackActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws myView into a bitmap and saves it through SDFileHelper, which returns the file name.
     * It then broadcasts a media-scanner intent so the gallery indexes the new file.
     */
    public void savePic(){
       Bitmap url=takeScreenShot(myView);
        SDFileHelper helper=new SDFileHelper(context);
        String fileName= helper.savaFileToSD(context,url);

        //保存图片后发送广播通知更新数据库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Assumes SDFileHelper wrote the file into DCIM/Camera on external storage. The scan path
        // is built from that folder plus the returned name.
        String sdCardDir = Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+fileName;
        File appDir = new File(sdCardDir);
        Uri uri = Uri.fromFile(appDir);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Renders the view into an ARGB_8888 bitmap of its measured size. A width or height of 0,
     * meaning the view has not been laid out yet, yields null instead of an exception from
     * createBitmap.
     */
    public Bitmap takeScreenShot(View view) {
        // View是你需要截图的View
        Bitmap bitmap = null;

        int width=view.getMeasuredWidth();
        int height=view.getMeasuredHeight();

        if(width>0&&height>0){
            bitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas cvs=new Canvas(bitmap);
            view.draw(cvs);
        }
        return bitmap;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 94://获取用户消息条数
                getMessage(obj);
                break;
            case 13://获取用户信息
                LoginBean bean=(LoginBean)obj;
                if(bean.isSuccess()){
                    // Each string field falls back to "" on null, so the equals("") checks below
                    // are reached with a value.
                    username=bean.getResult().getNickName()==null?"":bean.getResult().getNickName();
                    headImg=bean.getResult().getHeadImage()==null?"":bean.getResult().getHeadImage();
                    qrcode=bean.getResult().getQrcode()==null?"":bean.getResult().getQrcode();
                    money=bean.getResult().getMoney();
                    isAgent=bean.getResult().getIsAgent();
                    isSign=bean.getResult().getIsSign();
                    allSorce=bean.getResult().getIntegral();
                    int lostNum=bean.getResult().getRecommendPlace();
                    // A method-local copy: it is written to shared preferences under vipType, not
                    // to the field of the same name.
                    int vipType=bean.getResult().getType();

                    // The remaining-places label shows only for users whose isAgent value is not
                    // 0.
                    if(isAgent==0){
                        tv_lost.setVisibility(View.GONE);
                    }else{
                        tv_lost.setVisibility(View.VISIBLE);
                    }
                    tv_lost.setText("剩余："+lostNum);

                    SharePreferenceUtil.setSharedIntData(context,"vipType",vipType);
                    // Printed as a Double, so a balance of 12.5 shows as ￥12.5.
                    tv_money.setText("￥"+money);
                    if(!headImg.equals("")){
                        // A value containing "http" is loaded as is. Anything else is treated as a
                        // relative path and appended to the site prefix.
                        if(headImg.contains("http")){
                            ImageUtils.ShowImagCrop(context,headImg,cir_head, new CircleTransform());
                        }else{
                            ImageUtils.ShowImagCrop(context, "http://www.books.example/"+headImg,cir_head, new CircleTransform());
                        }
                        // The avatar and nickname are cached in preferences, where other screens
                        // can read them.
                        SharePreferenceUtil.setSharedStringData(context,"head",headImg);
                    }else{
                        cir_head.setImageResource(R.drawable.no_touxiang);
                    }
                    if(!username.equals("")){
                        tv_username.setText(username);
                        SharePreferenceUtil.setSharedStringData(context,"userName",username);
                    }else{
                        tv_username.setText("暂无昵称");
                    }

                    // Only the value 1 shows the already-checked-in icon. Any other value shows
                    // the check-in button.
                    if(isSign==1){
                        iv_qiandao.setImageResource(R.drawable.home_alreadyqiandao);
                    }else{
                        iv_qiandao.setImageResource(R.drawable.home_qiandao);
                    }
                    tv_sorce.setText(""+allSorce);
                }else{
                    UIUtils.showToastSafe(bean.getMsg());
                }
                // Closes the refresh and the dialog whether the reply succeeded or not.
                load();
                dismissDialog();
                break;
            // On success, marks today as signed and adds the earned points to the local total
            // without refetching. For example, 120 existing points plus an earned "5" displays
            // 125.
            case 14:
                CheckInBean  checkInBean=(CheckInBean)obj;
                if(checkInBean.isSuccess()){
                    isSign=1;
                    int checkTotal= checkInBean.getResult().getCheckTotal();
                    String sorce=checkInBean.getResult().getIntegral();//获得积分
                    iv_qiandao.setImageResource(R.drawable.home_alreadyqiandao);
                    // The points arrive as a string, so a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int mysorce=Integer.parseInt(sorce);
                    allSorce=allSorce+mysorce;
                    tv_sorce.setText(""+allSorce);
                    WinDialog.showQiandaoDialog(context,checkTotal+"",sorce);
                }else{
                    UIUtils.showToastSafe(checkInBean.getMsg());
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        load();
    }
    /**
     * The badge sums four counters: system, replies, comments and likes. A total of 0 hides it,
     * and any total of 100 or more is capped at 99. For example, 60 + 30 + 15 + 5 = 110 shows as
     * 99.
     */
    public void getMessage(Object obj){
        MsgCountBean bean=(MsgCountBean)obj;
        dismissDialog();
        if(bean.isSuccess()){
            MsgCountBean.ResultBean resultBean=bean.getResult();
            int sysNum=resultBean.getSysMsgNum();
            int replyNum=resultBean.getReplyMyNum();
            int commNum=resultBean.getCommentMyNum();
            int zanNum=resultBean.getReceiverLikeNum();
            int allCont=sysNum+replyNum+commNum+zanNum;
            if(allCont>0){
                tv_msgcount.setVisibility(View.VISIBLE);
            if(allCont>=100){
                allCont=99;
            }
            tv_msgcount.setText(""+allCont);
            }else{
                tv_msgcount.setVisibility(View.GONE);
            }
        }else{
            UIUtils.showToastSafe(bean.getMsg());
        }
    }
    /**
     * Holds the most recent promotion dialog view, used by savePic and the share callback.
     */
    View myView;
    @Override
    public boolean onLongClick(View v) {
        WinDialog.showCommenDialog(MyApp.getmInstance().getMyCurrentActivity(), context.getResources().getString(R.string.savetishi),context.getResources().getString(R.string.close), context.getResources().getString(R.string.save), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                savePic();
            }
        },false);
        return false;
    }




    private LinearLayout linear_bottom;
    private ImageView iv_playstate;

    private SearchSQLiteOpenHelper helper;
    /**
     * Request 99 re-runs the permission request. Request 11 carries the player screen's name, time
     * and state extras back to the bar. Every other request is passed to the share SDK so its
     * login and share callbacks can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
          String name, time, state;
        if(requestCode== 99){
            requestPermiss();
        }
        if (requestCode == 11) {
            name = data.getStringExtra("name");
            time = data.getStringExtra("time");
            state = data.getStringExtra("state");

            tv_zixunname.setText(name);
            tv_zixuntime.setText(time);
            // Only the exact string "playing" selects the pause-style icon. Any other state shows
            // it as stopped.
            if (state.equals("playing")) {
                iv_playstate.setSelected(true);
            } else {
                iv_playstate.setSelected(false);
            }

        } else {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        }

    }

    private TextView tv_zixunname, tv_zixuntime;
    //0隐藏，1展示
    public int isPlay=0;

    /**
     * Filled once in initMusic from the local database, with entries appended in the order the
     * query returns them.
     */
    private List<Music> playList=new ArrayList<Music>();
    private Music playMusic=null;

    /**
     * Plays the entry at position. A negative position wraps to the last entry, and a position
     * past the end does nothing. If the chosen track is already loaded in the service, this only
     * opens the player screen; otherwise it starts the track and then opens the player.
     */
    public void play(int position) {
        if (position < 0) {//循环播放的时候
            position=playList.size()-1;
        } else if (position >= playList.size()) {//循环播放的时候
            return;
        }
        mPlayingPosition = position;
        Music music = playList.get(position);//得到当前的歌曲
        // Tracks whose type is neither 2 nor 3 get their trial path, or "" when there is none,
        // unless vipType is 2.
        if (music.getType()!=2&&music.getType()!=3&&vipType!=2) {
            music.setPath(music.getTryPath()==null?"":music.getTryPath());
        }
        // An empty path, including one cleared by the trial substitution above, stops playback
        // with a toast.
        if (music.getPath() == null || music.getPath().equals("")){
            UIUtils.showToastSafe("该音频暂无播放链接！");
        }else {
            // When the service is idle, the track starts directly without comparing it to the
            // current one.
            if (!getPlayService().isPlaying()&&!getPlayService().isPausing()) {
                starPlay(music);
            } else {
                Music playingMus=getPlayService().getPlayingMusic();//得到正在播放的歌曲
                // As in getplayState, a track counts as the same only when both id and type match
                // the service's current music.
                if(playingMus.getId()==music.getId()){//判断选中的歌曲和正在播放的歌曲是否相同
                    if(playingMus.getType()==(music.getType())){//判断选中的歌曲和正在播放的歌曲是否相同
                        music.setIsplay(true);
                        Bundle bundle = new Bundle();
                        gotoActivityForResult(PlayingActivity.class,bundle,11);
                    }else{
                        starPlay(music);
                    }
                }else{
                    starPlay(music);
                }
            }
        }

    }
    /**
     * Hands the track to the service, marks it as playing and opens the player screen with request
     * 11, so the bar is updated when the user returns.
     */
    public void starPlay(Music music){

        getPlayService().play(music);
        music.setIsplay(true);
        Bundle bundle = new Bundle();
        gotoActivityForResult(PlayingActivity.class,bundle,11);
    }


    /**
     * Starts at -1, meaning no entry has been matched or played yet.
     */
    private int mPlayingPosition=-1;

    /**
     * Hooks the scroll view inside the pull-to-refresh wrapper. While a track is active, scrolling
     * up reveals the mini-player bar and scrolling down hides it.
     */
    private void aboutScrollView() {
        prt_layout.getRefreshableView().setListener(new MyScrollView.MyScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(isPlay==1){
                    // yJuLi holds the previous vertical offset. If it was 300 and t is now 250,
                    // the content moved back toward the top, so the bar is shown.
                    if(yJuLi>t){//下拉

                        linear_bottom.setVisibility(View.VISIBLE);
                    }else{
                        linear_bottom.setVisibility(View.GONE);
                    }
                    yJuLi=t;
                }
            }
        });
    }
    /**
     * Last vertical scroll offset seen by the listener. It starts at 0, the top of the page.
     */
    int yJuLi=0;

    /**
     * Pull-to-refresh only refetches the profile when logged in. When logged out, load() is
     * called at once, so the refresh indicator is completed here.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(!access_id.equals("")){
            getUserInfo();
        }else{
            load();
        }
    }
}
