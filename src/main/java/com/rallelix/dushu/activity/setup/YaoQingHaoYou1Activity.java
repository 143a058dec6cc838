/*
 * Shows invitation cards in a horizontal list that CardScaleHelper centres one at a time, and lets
 * the user share or save the card in view as an image. initView reads the user's head image, name
 * and QR code from the intent, builds the list, then requests the card data. success copies those
 * three values onto every returned card and appends the cards to list, which the adapter holds.
 * The scroll listener keeps position on the settled card, and both savePic and toShare render that
 * card's view into a bitmap with takeScreenShot.
 */
package com.rallelix.dushu.activity.setup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.user.TuiguangActivity;
import com.rallelix.dushu.adapter.YaoQingHaoYou1Adapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.YQHaoYouBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.SDFileHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.view.jameson.library.CardScaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YaoQingHaoYou1Activity extends DSActivity{
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    UserPre pre;
    private String access_id;
    private String uniqueCode;
    YaoQingHaoYou1Adapter adapter;
    private String headImg;
    private String username;
    private String qrcode;
    @Bind(R.id.title_right_imag)
    ImageView title_right_imag;
    @Bind(R.id.title_right_imag1)
    ImageView title_right_imag1;
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * Index of the card treated as current. It starts at 0 and changes only when a scroll comes to
     * rest.
     */
    int position=0;
    @Override
    public int setLayoutId() {
        return R.layout.activity_yaoqing_haoyou;
    }

    List<YQHaoYouBean.ResultBean> list=new ArrayList<>();
    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.my_yaoqing_haoyou));
        pre = new UserPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        title_right_imag.setVisibility(View.VISIBLE);
        title_right_imag.setImageResource(R.drawable.icon_share);
        title_right_imag1.setImageResource(R.drawable.home_download);
        title_right_imag1.setVisibility(View.VISIBLE);
        // The starting intent must carry extras. headImg, username and qrcode are kept until
        // success stamps them on each card.
        Bundle bundle=getIntent().getExtras();
        headImg=bundle.getString("headImg");
        username=bundle.getString("username");
        qrcode=bundle.getString("qrcode");
        // The list and adapter are built before the request is sent, so success has an adapter to
        // notify.
        initRecy();
        showDialog();
        pre.yaoQingHaoYou(access_id, uniqueCode);
    }

    @OnClick(R.id.tv_shiyongzhinan)
    public void toShiYong(){
        gotoActivity(TuiguangActivity.class);
    }
    @OnClick(R.id.title_right_imag1)
    public void savePic(){
        // The card is taken from the adapter's view list at position, so it is the one the scroll
        // listener last recorded.
        View view= (View) adapter.getListView().get(position);
        Bitmap bitmap = takeScreenShot(view);
        SDFileHelper helper = new SDFileHelper(context);
        String fileName = helper.savaFileToSD(context,bitmap);
        // The media-scan broadcast points at DCIM/Camera under external storage plus the returned
        // file name, so the gallery can index the saved image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        String str = Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+fileName;
        File appDir = new File(str);
        Uri uri = Uri.fromFile(appDir);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
    @OnClick(R.id.title_right_imag)
    public void toShare(){
        View view= (View) adapter.getListView().get(position);
        Bitmap bitmap = takeScreenShot(view);

        UIUtils.showToastSafe("正在启动分享...");
        // A toast shows before the share sheet opens. A result and a cancel each get their own
        // toast, while start and error stay silent.
        ShareUtils.shareQQWXPic(this, bitmap, new UMShareListener() {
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
    /**
     * Draws the view at its measured size onto a new ARGB_8888 bitmap, which takes four bytes per
     * pixel; a 600 by 900 view gives 2,160,000 bytes. If either measured dimension is 0, as before
     * layout, no bitmap is made and null is returned.
     */
    public Bitmap takeScreenShot(View v) {
        Bitmap bmp = null;
        int h = 0;
// 获取视图实际高度
        h = v.getMeasuredHeight();
        int w = v.getMeasuredWidth();
        if (h > 0 && w>0) {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bmp);
            v.draw(cvs);
        }
        return bmp;
    }

    public void initRecy(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter=new YaoQingHaoYou1Adapter(this,list);
        mRecyclerView.setAdapter(adapter);
        mCardScaleHelper=new CardScaleHelper();
        // The helper first centres the card that position starts at.
        mCardScaleHelper.setCurrentItemPos(position);//当前居中的位置
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager linearLayoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    // position is updated only at rest, to the last fully visible item. With one
                    // centred card fully in view, that is the centred card.
                    position=linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    linearLayoutManager.getItemCount();
                }
            }
        });
    }
    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode) {
            // Results are appended rather than replacing list. Each one gets the head image, QR
            // code and name from the intent before the adapter is told to redraw.
            case 123://邀请好友
                YQHaoYouBean baseBean=(YQHaoYouBean)obj;
                if (baseBean.isSuccess()){
                    for(int i=0;i<baseBean.getResult().size();i++){
                        baseBean.getResult().get(i).setHeadImg(headImg);
                        baseBean.getResult().get(i).setQrcode(qrcode);
                        baseBean.getResult().get(i).setUsername(username);
                    }
                    list.addAll(baseBean.getResult());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
