/*
 * Screen for writing or editing a daily sign card. The card shows today's day, weekday, date and
 * lunar date over a theme background, with an editable text. initView loads the stored credentials
 * and requests the theme list, and the reply to that request in success makes the first theme the
 * default. toZhuTi lets the user pick another theme, which comes back through onActivityResult.
 * toFaBu sends the text with the chosen theme id and the edited entry's id, and toShare captures
 * the card layout as a bitmap for sharing.
 */
package com.rallelix.dushu.activity.riqian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.RiQianZhuTiBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class EditRiQianActivity extends DSActivity {
    ReadPre pre;
    @Bind(R.id.title_right_imag)
    ImageView title_right_imag;
    @Bind(R.id.title_right_imag1)
    ImageView title_right_imag1;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.rl_riqian)
    RelativeLayout rl_riqian;
    @Bind(R.id.tv_nongli)
    TextView tv_nongli;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_xingqi)
    TextView tv_xingqi;
    @Bind(R.id.tv_ri)
    TextView tv_ri;
    @Bind(R.id.et_content)
    EditText et_content;
    private String access_id;
    private String uniqueCode;
    /**
     * Theme uid sent with the sign. It is null until the theme list reply or a picked theme sets
     * it.
     */
    String zhutiId;
    /**
     * Stays empty for a new sign and is set from the "riqianId" extra when editing.
     * MyRiQianFragment's add button passes an empty riqianId, so the key check passes and this
     * value still ends up empty.
     */
    String daySignId="";

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_riqian;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.bianji_riqian));
        title_right_imag.setImageResource(R.drawable.icon_share);
        title_right_imag1.setVisibility(View.VISIBLE);
        title_right_imag1.setImageResource(R.drawable.icon_tozhuti);
        pre =  new ReadPre(this);
        access_id =SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode =SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        showDialog();
        // Requests the theme list with arguments 1 and 100; the dialog shown just above is
        // dismissed in success when a reply arrives.
        pre.getRiQianZhuTi(1,100,"");
        tv_ri.setText(TimeUtils.getDay()+"日");
        tv_xingqi.setText(TimeUtils.getWeek());
        tv_time.setText(TimeUtils.getSysDate());
        tv_nongli.setText("农历"+TimeUtils.getNLDate());
        Bundle bundle =  getIntent().getExtras();
        // The key check separates editing from a plain launch; without an extras bundle, the text
        // box starts empty.
        if(bundle!=null&& bundle.containsKey("riqianId")){
            daySignId = bundle.getString("riqianId");
            et_content.setText(bundle.getString("riqianContent"));
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Dismissed before the switch, so the dialog closes even when a reply is not successful.
        dismissDialog();
        switch (requestCode){
            case 126:
                RiQianZhuTiBean riQianZhuTiBean  = (RiQianZhuTiBean) obj;
                if(riQianZhuTiBean.isSuccess() && !riQianZhuTiBean.getResult().isEmpty()){
                    // Takes index 0 only when the successful result is not empty.
                    zhutiId = riQianZhuTiBean.getResult().get(0).getUid()+"";
                    // The background URL is formed by appending the first theme's image path to a
                    // fixed host.
                    ImageUtils.GlideShowImageAsBitmap(context,"http://www.app-images.example/"+riQianZhuTiBean.getResult().get(0).getImgPath(),iv_bg,R.drawable.icon_riqian_type2);
                }
                break;
            case 127:
                BaseBean faBuQuanBean = (BaseBean) obj;
                // Only a successful reply closes the screen; otherwise the user stays on it with
                // the text intact.
                if (faBuQuanBean.isSuccess()){
                    UIUtils.showToastSafe(faBuQuanBean.getMsg());
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.title_right_imag1)
    public void toZhuTi(){
        Bundle bundle = new Bundle();
        // Appending "" turns a still-null zhutiId into the text "null". Request code 100 matches
        // the case handled in onActivityResult.
        bundle.putString("zhutiId",zhutiId+"");
        gotoActivityForResult(RiQianZhuTiActivity.class, bundle, 100);
    }
    @OnClick(R.id.title_right_imag2)
    public void toFaBu(){
        // The text is trimmed, so content made only of spaces counts as empty and is not sent.
        String content = et_content.getText().toString().trim();
        if("".equals(content)){
            UIUtils.showToastSafe("请输入日签内容");
        }else{
            showDialog();
            pre.sendRiQian(access_id,uniqueCode,zhutiId,content,daySignId);
        }
    }

    @OnClick(R.id.title_right_imag)
    public void toShare(){
        // Captures rl_riqian as it is currently drawn, so the shared image carries the typed text
        // and the chosen background.
        Bitmap bitmap = takeScreenShot(rl_riqian);//截取layout部分
        UIUtils.showToastSafe("正在启动分享...");
        ShareUtils.shareQQWXPic(EditRiQianActivity.this, bitmap, new UMShareListener() {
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
     * Draws the view into a new ARGB_8888 bitmap of its measured size, or returns null if width or
     * height is 0 because the view has not been measured. At 4 bytes per pixel, a 1080 by 1500
     * view needs about 6.5 MB.
     */
    public Bitmap takeScreenShot(View v) {//截取layout部分
        Bitmap b = null;
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        if (w > 0 && h > 0) {
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.draw(c);
        }
        return b;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that is closed without a result usually returns no Intent; returning here
        // keeps the current theme.
        if(data==null){
            return;
        }
        switch (requestCode){
            case 100:
                // The theme uid and image path come back as extras from RiQianZhuTiActivity and
                // replace the default set by the theme list reply.
                zhutiId = data.getStringExtra("zhutiId");
                ImageUtils.GlideShowImageAsBitmap(context,"http://www.app-images.example/"+data.getStringExtra("zhutiImg"),iv_bg,R.drawable.icon_riqian_type2);

                break;
        }
    }
}
