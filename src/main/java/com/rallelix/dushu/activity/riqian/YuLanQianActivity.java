/*
 * Previews a day-sign card filled with today's date, optional text from the caller and a theme
 * background, and lets the user share it as an image. initView fills the date fields, copies any
 * passed id and text, and requests the theme list. success takes the first theme as the default
 * background. A theme chosen on another screen arrives through onActivityResult. toShare draws
 * rl_riqian into a bitmap and hands it to ShareUtils.
 */
package com.rallelix.dushu.activity.riqian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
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

public class YuLanQianActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_yulan_riqian;
    }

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
    TextView et_content;
    @Bind(R.id.title_right_imag1)
    ImageView title_right_imag1;
    ReadPre pre;
    private String access_id;
    private String uniqueCode;
    /**
     * Holds the uid of the theme currently shown as background, set from the first fetched theme
     * or from a returned choice.
     */
    String zhutiId;
    String daySignId = "";

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.tuijian_riqian));
        title_right_imag1.setVisibility(View.VISIBLE);
        title_right_imag1.setImageResource(R.drawable.icon_share);
        pre = new ReadPre(this);

        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        showDialog();
        pre.getRiQianZhuTi(1, 100, "");

        // The date fields always show the current day, whatever day sign was passed in.
        tv_ri.setText(TimeUtils.getDay() + "日");
        tv_xingqi.setText(TimeUtils.getWeek());
        tv_time.setText(TimeUtils.getSysDate());
        tv_nongli.setText("农历" + TimeUtils.getNLDate());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Id and text are only taken when the caller provides 'riqianId'; without it
            // et_content is left unchanged and daySignId stays empty.
            if (bundle.containsKey("riqianId")) {
                daySignId = bundle.getString("riqianId");
                et_content.setText(bundle.getString("riqianContent"));
            }
        }
    }

    @Override
    public void success(Object obj, int type_num) {
        dismissDialog();
        switch (type_num) {
            case 126://日签主题
                RiQianZhuTiBean bean = (RiQianZhuTiBean) obj;
                if (bean.isSuccess() && !bean.getResult().isEmpty()) {
                    // Takes index 0 only when the successful result is not empty.
                    zhutiId = "" + bean.getResult().get(0).getUid();
                    ImageUtils.GlideShowImageAsBitmap(context, "http://www.app-host.example/" + bean.getResult().get(0).getImgPath(), iv_bg, R.drawable.icon_riqian_type2);
                }
                break;
            case 127://日签保存
                BaseBean baseBean = (BaseBean) obj;
                // Only a successful save closes the page; a failed one leaves it open without a
                // message.
                if (baseBean.isSuccess()) {
                    UIUtils.showToastSafe(baseBean.getMsg());
                    //保存成功之后,关闭此页面
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.title_right_imag1)
    public void toShare() {
        // The bitmap is null when rl_riqian has not been measured yet, and that null is passed on
        // to ShareUtils as is.
        Bitmap bitmap = takeScreenShot(rl_riqian);
        UIUtils.showToastSafe("正在启动分享...");
        ShareUtils.shareQQWXPic(this, bitmap, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                UIUtils.showToastSafe("取消分享");
            }
        });
    }

    //把view绘制成bitmap，尺寸无效时返回null
    public Bitmap takeScreenShot(View v) {
        Bitmap bitmap = null;
        // Measured size is used, so the view must have had a layout pass. ARGB_8888 takes 4 bytes
        // per pixel, so a 1080 by 1440 card needs about 6.2 MB.
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(bitmap);
        // draw renders the view and its children onto the canvas, which writes straight into the
        // bitmap.
        v.draw(cvs);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the launched screen closes without a result intent, for example on
        // back, and then the current theme stays.
        if (data != null) {
            switch (requestCode) {
                // The 'zhutiId' and 'zhutiImg' result extras replace the current theme id and the
                // background image.
                case 100:
                    zhutiId = data.getStringExtra("zhutiId");
                    ImageUtils.GlideShowImageAsBitmap(context, "http://www.app-host.example/" + data.getStringExtra("zhutiImg"), iv_bg, R.drawable.icon_riqian_type2);
                    break;
                default:
                    break;
            }
        }
    }
}
