/*
 * Shows one course: loads its details through SpeechPre, fills the header, price and subscription
 * views, lists its videos, and sends taps either to purchase screens or to playback. initData
 * calls getDetail, and replies arrive in success keyed by request code: 103 fills the screen, 132
 * opens payment and 13 loads the QR image. The subscription flag set from the detail reply gates
 * both the purchase buttons and the video taps. Playback flows from onItemClick through playMedia
 * to a worker thread that calls play and then posts message 1 to handler, which marks the playing
 * row on the main thread. videoList, selectPosition and resultBean are shared by all of these
 * steps, and a reply of "ok" from the purchase (108) or payment (114) screen reloads the details.
 */
package com.rallelix.dushu.activity.speech;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.ScreenUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BuyClassRoomActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.adapter.VideoItemAdapter;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.bean.LoginBean;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.bean.ZhuanLanXiaDanBean;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.MyListView;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick is empty; the clicks that matter arrive through the bound handlers startVip and toShare,
 * and list taps arrive through onItemClick.
 */
public class ClassRoomDetailActivity extends DSMediaActivity implements View.OnClickListener,AdapterView.OnItemClickListener,OneOperaClick{		//课程详情

    @Bind(R.id.tv_jianyu)
    TextView tv_jianyu;//课程简介
    @Bind(R.id.linear_articleintruce)
    LinearLayout linear_articleintruce;
    @Bind(R.id.my_listview)
    MyListView myListView;
    @Bind(R.id.tv_tologin)
    TextView tv_tologin;//去登录
    @Bind(R.id.title_right_tv)
    TextView tv_right;//vip
    @Bind(R.id.tv_videoname)
    TextView tv_videoname;//视频名称
    @Bind(R.id.tv_sorcecount)
    TextView tv_sorcecount;//订阅所需金额
    @Bind(R.id.tv_dingyue)
    TextView tv_dingyuecount;//多少人订阅
    @Bind(R.id.tv_buyclass)
    TextView tv_buyclass;//订购课程
    @Bind(R.id.iv_video)
    ImageView iv_video;//视频图片
    @Bind(R.id.tv_jieshu)
    TextView tv_jieshu;//第几节更新到第几节
    @Bind(R.id.iv_paixu)
    ImageView iv_paixu;//排序
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.linear_bottom)
    LinearLayout linear_bottom;
    @Bind(R.id.title_right_imag)
    ImageView title_right_imag;
    @Bind(R.id.linear_all)
    LinearLayout linear_all;
    @Bind(R.id.linear_bottom2)
    LinearLayout linear_bottom2;
    @Bind(R.id.tv_isdinggou)
    TextView tv_isdinggou;
    @Bind(R.id.iv_erweima)
    ImageView iv_erweima;
   @Bind(R.id.img_top)
    ImageView img_top;
    @Bind(R.id.tv_content)
    TextView tv_content;
    private VideoItemAdapter adapter;
    private SpeechPre pre;
    String erweima;
    /**
     * Index into videoList of the tapped row; it stays -1 until a subscribed user taps a row, and
     * play and the handler both read it.
     */
    private int selectPosition=-1;   //选中的课程
    private int vipType=-1;
    /**
     * Replaced in initView by the "classId" intent extra and sent with every detail request.
     */
    private String classId="";//专栏id
    /**
     * Empty means logged out; toShare tests for "" and the other gated actions pass it to isLogin.
     * It is re-read from shared preferences in onResume, initView and refushLogin.
     */
    private String access_id = "";
    private String uniqueCode = "";
    /**
     * Copied into each Music built by play as its type.
     */
    private int playType=5;//课程
    /**
     * Null until the first successful detail reply; the click handlers dereference it.
     */
    private  MicroClassDetailBean.ResultBean.MicroClassBean resultBean;//详情实体类
    /**
     * Replaced by the server's list on each detail load; after a sort it is the same list object
     * that resultBean holds and that the adapter shows.
     */
    private List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> videoList=new ArrayList<>();
    private List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> newVideoList=new ArrayList<>();
    /**
     * Only "0" means not subscribed: a null value becomes "" in success, which is not "0", so
     * isdingyue becomes true.
     */
    private String isClassSub="0"; //1 订阅过； 0 未订阅

String imgPath;//图片url
   String videoName;//视频名称
   String recommend;//视频摘要
    int totalSeries;//视频总集数
    /**
     * Tracks the sort order; success resets it to true because each reload brings the server's
     * order back.
     */
    private boolean zhengxu=true;//排序依据  true 正序 展示数据来源自服务端 false 逆序  自己排序
    private boolean isdingyue=false;//判断是否购买


    @Override
    public int setLayoutId() {
        return R.layout.activity_classroomdetail;
    }


    /**
     * Re-reads credentials so a login made on another screen is seen on return; it does not reload
     * the details itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        // Falls back to a fixed title when the "title" extra is missing or empty.
        String videoName=getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(videoName)){
            setTitleText(videoName);
        }else{
            setTitleText("视频");
        }
        title_right_imag.setVisibility(View.VISIBLE);
        title_right_imag.setImageResource(R.drawable.icon_share);
        registLogin();
        pre=new SpeechPre(ClassRoomDetailActivity.this);
        classId=getIntent().getStringExtra("classId");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        tv_jianyu.setVisibility(View.VISIBLE);
        myListView.setOnItemClickListener(this);
        int width=ScreenUtils.getScreenWidth(context);
        // Sizes the video image to the screen width at a 75:42 ratio; with integer math a
        // 1080-pixel width gives 1080*42/75 = 604.
        int height=width*42/75;
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),height);
        iv_video.setLayoutParams(layoutParams);
        initService();
        // User info is requested only when logged in; its reply (code 13) fills the QR image.
        if(!access_id.equals("")){
            pre.getUserInfo(access_id,uniqueCode);
        }
    }

    @Override
    public void refushLogin() {
        initService();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        if(!access_id.equals("")){
            getDetail();
        }
    }

    @Override
    public void initData() {
        getDetail();
    }

    /**
     * The dialog shown here is dismissed at the top of success.
     */
    public void getDetail(){
        showDialog();
        pre.GetMicroClassDetail(access_id, uniqueCode, classId);
    }
    @Override
    public void onClick(View v) {

    }

   /**
    * Shows the message of any BaseBean; any other object type fails the cast.
    */
   public void opera(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        UIUtils.showToastSafe(baseBean.getMsg());
   }
    @Override
    public void success(Object obj, int requestCode) {
        // The dialog is dismissed for every request code, not only for the detail reply.
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode) {
            case 103://专栏详情
                MicroClassDetailBean bean = (MicroClassDetailBean) obj;
                bean.getResult();
                if (bean.isSuccess()) {
                    this.resultBean = bean.getResult().getMicroClass();
                        // Null fields become "" so the equals checks and string joins below never
                        // meet null.
                        imgPath=this.resultBean.getImagePath()==null?"":this.resultBean.getImagePath();
                        videoName=this.resultBean.getTitle()==null?"":this.resultBean.getTitle();
                        vipType=this.resultBean.getType();
                        videoList=this.resultBean.getVideo();
                        String price=this.resultBean.getPrice()==null?"":this.resultBean.getPrice();
                        String subNum=this.resultBean.getSubNum()==null?"":this.resultBean.getSubNum();
                        isClassSub=this.resultBean.getIsClassSub()==null?"":this.resultBean.getIsClassSub();
                        totalSeries=this.resultBean.getTotalSeries();
                        recommend=this.resultBean.getRecommend()==null?"":this.resultBean.getRecommend();
                    zhengxu=true;
                    // A fresh adapter over the server's list shows the rows in server order,
                    // matching the reset zhengxu.
                    adapter=new VideoItemAdapter(context,videoList);
                    myListView.setAdapter(adapter);
                        // For example, 8 videos out of 20 planned shows "更新至8/20节".
                        tv_jieshu.setText("更新至"+videoList.size()+"/"+totalSeries+"节");
                        tv_jianyu.setText(recommend);
                        tv2.setText("订阅专栏:"+this.resultBean.getMoney()+"元");
                        // Both branches below overwrite tv1 again, so this text is replaced before
                        // it is seen.
                        tv1.setText(this.resultBean.getPrice()+"积分兑换");
                        if(!imgPath.equals("")){
                            ImageUtils.GlideShowImage(context,"http://www.media-host.example/" + imgPath, iv_video, R.drawable.pic_nopic);

                        }else{
                            iv_video.setImageResource(R.drawable.pic_nopic);
                        }
                        tv_sorcecount.setText(this.resultBean.getMoney());
                        tv_dingyuecount.setText(subNum+"人订购");
                        tv_videoname.setText(videoName);
                        tv_tologin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // Any value other than "0" takes the subscribed path, which hides the purchase
                    // bar and shows tv_isdinggou.
                    if(isClassSub.equals("0")){//未订购;
                        isdingyue=false;
                        tv_buyclass.setText(getResources().getString(R.string.dinggou));
                        tv1.setText(price+"积分兑换");
                    }else{
                        isdingyue=true;
                        tv_buyclass.setText(getResources().getString(R.string.alreadinggou));
                        tv1.setText("已兑换");
                        linear_bottom.setVisibility(View.GONE);
                        tv_isdinggou.setVisibility(View.VISIBLE);
                    }

                    // The service is checked first because showNewState asks it for the playing
                    // track in order to highlight the matching row.
                    if(checkServiceAlive()){
                        showNewState();
                    }
                    // img_top gets a cropped load of the same image path.
                    ImageUtils.GlideShowImageCrop(context,"http://www.media-host.example/" + imgPath,img_top,R.drawable.pic_nopicheng);
                    tv_content.setText(recommend);
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            // Order reply: the order number, amounts, series count and title go to the payment
            // screen under code 114. When the reply fails, nothing is shown.
            case 132:
                ZhuanLanXiaDanBean bean1=(ZhuanLanXiaDanBean)obj;
                if(bean1.isSuccess()){
                    ZhuanLanXiaDanBean.ResultBean resultBean2=bean1.getResult();
                    String orderSn=resultBean2.getOrderSn()==null?"":resultBean2.getOrderSn();
                    String myMoney=resultBean2.getMoney()==null?"":resultBean2.getMoney();
                    String payPrice=resultBean2.getPayPrice()==null?"":resultBean2.getPayPrice();
                    Bundle bundle1=new Bundle();
                    bundle1.putString("orderSn",orderSn);
                    bundle1.putString("payPrice",payPrice);
                    bundle1.putString("myMoney",myMoney);
                    bundle1.putString("jishu",totalSeries+"");
                    bundle1.putString("kecheng",videoName);
                    gotoActivityForResult(PayZhuanLanActivity.class,bundle1,114);
                }
                break;
            // User info reply: the first QR code path is loaded into iv_erweima with a white
            // placeholder.
            case 13:
                LoginBean bean11 = (LoginBean) obj;
                if (bean11.isSuccess()) {
                    erweima=bean11.getResult().getQrcode1();
                    ImageUtils.GlideShowImageCrop(context,"http://www.media-host.example/" + erweima, iv_erweima,R.color.white);
                }
                break;
        }
    }
    //视频item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A logged-out tap does nothing; a logged-in user without a subscription is sent to the
        // purchase screen.
        if(isLogin(access_id)){//点击视频 已登录
            if(!isdingyue){
                //未订购
                Bundle bundle1=new Bundle();
                bundle1.putString("price",resultBean.getPrice());
                bundle1.putString("title",resultBean.getTitle());
                // The count is the number of videos currently listed, which may be fewer than
                // totalSeries.
                bundle1.putInt("count",resultBean.getVideo().size());
                bundle1.putInt("uid",resultBean.getUid());
                gotoActivityForResult(BuyClassRoomActivity.class,bundle1,108);
            }else{
                // selectPosition is stored before branching because playMedia, play and the
                // handler all read it. The row index matches videoList, since every sort rebuilds
                // the adapter over that list.
                selectPosition=position;
                int type=resultBean.getContentType();
                // A contentType of 1 plays audio here and 2 opens the video screen; any other
                // value does nothing.
                if(type==1){
                 playMedia();
                }else if(type==2){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("classRoom",resultBean);
                    bundle.putInt("position",selectPosition);
                    gotoActivity(ClassRoomVideoDetailActivity.class,bundle);
                }
            }
        }
    }

    /**
     * Marks the row whose uid equals the playing track's id and clears the rest; with no track
     * playing, the existing flags are left as they are.
     */
    public void showNewState(){
        Music music=getPlayService().getPlayingMusic();
        if(music!=null){
            for(int i=0;i<videoList.size();i++){
                if(music.getId()==videoList.get(i).getUid()){
                    videoList.get(i).setPlay(true);
                }else{
                    videoList.get(i).setPlay(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * All three paths open the media screen with the course and position; the only difference is
     * whether a new track is started first. When the selected uid is already playing, nothing
     * restarts. The screen opens without waiting for the worker thread.
     */
    public void playMedia(){
        Music music=getPlayService().getPlayingMusic();
        if(music!=null){
            if(music.getId()==videoList.get(selectPosition).getUid()){
                Bundle bundle=new Bundle();
                bundle.putSerializable("classRoom",resultBean);
                bundle.putInt("position",selectPosition);
                gotoActivity(ClassRoomMediaDetailActivity.class,bundle);
            }else{
                playNewMusic();
                Bundle bundle=new Bundle();
                bundle.putSerializable("classRoom",resultBean);
                bundle.putInt("position",selectPosition);
                gotoActivity(ClassRoomMediaDetailActivity.class,bundle);
            }
            adapter.notifyDataSetChanged();
        }else{
            playNewMusic();
            Bundle bundle=new Bundle();
            bundle.putSerializable("classRoom",resultBean);
            bundle.putInt("position",selectPosition);
            gotoActivity(ClassRoomMediaDetailActivity.class,bundle);
        }
    }


    /**
     * play runs on this worker thread; only after it returns is message 1 posted, so row updates
     * happen on the main thread.
     */
    class PlayThread extends Thread {
        @Override
        public void run() {
            play();
            handler.sendEmptyMessage(1);
        }
    }

    public void playNewMusic(){
            new PlayThread().start();
   }



    /**
     * Created while the activity is constructed, so it is bound to the main looper and can safely
     * touch the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("play", "播放准备完成");
                    // The selected row is marked first, then showNewState re-syncs every row
                    // against the track the service actually reports.
                    videoList.get(selectPosition).setPlay(true);
                    adapter.notifyDataSetChanged();
                    showNewState();
                    break;

            }
        }
    };
    /**
     * Builds a Music from the selected video; a null video path becomes "". The album is the
     * course image, not the video's.
     */
    public void play(){
        String path;
        if(videoList.get(selectPosition).getVideo()==null){
            path="";
        }else{
            path=videoList.get(selectPosition).getVideo();
        }
        Music music=new Music();
        music.setId(videoList.get(selectPosition).getUid());
        music.setType(playType);
        music.setTitle(videoList.get(selectPosition).getVideoName());
        music.setAlbum(resultBean.getImagePath());//专栏图片
        music.setPath(path);
        music.setArtist("");
        String length = MusicUtils.getRingDuring(path);
        // The duration is set only when getRingDuring returns text, and Long.parseLong throws on
        // non-numeric text.
        if(!TextUtils.isEmpty(length)){
            music.setDuration(Long.parseLong(length));
        }
        getPlayService().play(music);
    }
    @Override
    public void opera(Music music) {
        getPlayService().play(music);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void fileDownSuccess(String filepath) {
        super.fileDownSuccess(filepath);
    }

    /**
     * One handler serves six views and dispatches on the id of the clicked view.
     */
    @OnClick({R.id.tv_tologin,R.id.title_right_tv,R.id.tv_buyclass,R.id.linear_paixu,R.id.tv1,R.id.tv2})
    public void startVip(View view) {
        switch (view.getId()) {
            case R.id.tv_tologin:
                gotoActivity(LoginActivity.class);
                break;
            case R.id.title_right_tv:
                gotoActivity(VipActivity.class);
                break;
            case R.id.tv_buyclass://订购课程
                // Only a logged-in user without a subscription reaches the purchase screen; for a
                // subscribed user the tap does nothing.
                if(isLogin(access_id)){
                    if(!isdingyue){
                        Bundle bundle1=new Bundle();
                        bundle1.putString("price",resultBean.getPrice());
                        bundle1.putString("title",resultBean.getTitle());
                        bundle1.putInt("count",resultBean.getVideo().size());
                        bundle1.putInt("uid",resultBean.getUid());
                        gotoActivityForResult(BuyClassRoomActivity.class,bundle1,108);
                    }
                }
                break;
            case R.id.linear_paixu://排序
                // Builds a reversed copy, for example [a, b, c] becomes [c, b, a]; each click
                // reverses again, so two clicks restore the server order.
                newVideoList=new ArrayList<>();
                for(int i=videoList.size()-1;i>=0;i--){
                    newVideoList.add(videoList.get(i));
                }
                // Clearing first empties the old list object that resultBean and the previous
                // adapter held; the reversed list then replaces both.
                videoList.clear();
                videoList=newVideoList;
                resultBean.setVideo(videoList);
                if(zhengxu){
                    zhengxu=false;
                    iv_paixu.setImageResource(R.drawable.icon_shang);
                }else{
                    iv_paixu.setImageResource(R.drawable.icon_xia);
                    zhengxu=true;
                }
                // A new adapter is needed because the list object itself changed.
                adapter=new VideoItemAdapter(context,videoList);
                myListView.setAdapter(adapter);
                break;
            case R.id.tv1:
                // Same gate and purchase bundle as tv_buyclass.
                if(isLogin(access_id)){
                    if(!isdingyue){
                        Bundle bundle1=new Bundle();
                        bundle1.putString("price",resultBean.getPrice());
                        bundle1.putString("title",resultBean.getTitle());
                        bundle1.putInt("count",resultBean.getVideo().size());
                        bundle1.putInt("uid",resultBean.getUid());
                        gotoActivityForResult(BuyClassRoomActivity.class,bundle1,108);
                    }
                }
                break;
            case R.id.tv2:
                if(isLogin(access_id)){
                   // Places an order for this course's uid; the reply (code 132) opens the payment
                   // screen, and success dismisses the dialog.
                   showDialog();
                    pre.ZhuanLanXiaDan(access_id,uniqueCode,resultBean.getUid()+"");
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored; for both request codes, only a "flag" of "ok" reloads
        // the details.
        if(data!=null){
        switch (requestCode){
            case 108:
                if(data.getStringExtra("flag").equals("ok")){
                    getDetail();
                }
                break;
            case 114:
                if(data.getStringExtra("flag").equals("ok")){
                    getDetail();
                }
                break;
        }
        }
    }

    @OnClick(R.id.title_right_imag)
    public void toShare() {
        // Sharing needs a non-empty access_id; otherwise only a toast is shown.
        if("".equals(access_id)){
            UIUtils.showToastSafe("请登录后再分享");
        }else{
            // The whole linear_all layout is captured; the bitmap is null if the layout has no
            // measured size yet.
            Bitmap bitmap=takeScreenShot(linear_all);
            UIUtils.showToastSafe("正在启动分享...");
            // The listener shows a toast on result and on cancel; start and error are silent.
            ShareUtils.shareQQWXPic(ClassRoomDetailActivity.this, bitmap, new UMShareListener() {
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
    }
    /**
     * Draws the view into a bitmap of its measured size, at 4 bytes per pixel; a 1080x3000 view
     * takes 1080*3000*4 = 12,960,000 bytes. It returns null while either measured side is 0.
     */
    public Bitmap takeScreenShot(View view){
        Bitmap bitmap;
        int width=view.getMeasuredWidth();
        int height=view.getMeasuredHeight();
        if(width>0 && height>0){
            bitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas c=new Canvas(bitmap);
            view.draw(c);
        }else{
            bitmap=null;
        }
        return  bitmap;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registLogin in initView.
        unregistLogin();
    }

}
