/*
 * Shows invitation cards in a GalleryRecyclerView that fades and shrinks the side cards. setData_v
 * turns list into Item rows in mlist and installs a new CommonAdapter. That adapter's convert
 * fills each card with the head image, QR code and username from the intent, not with data from
 * the Item. success appends result entries to list and calls setData_v again to rebuild the
 * gallery.
 */
package com.rallelix.dushu.activity.setup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.Item;
import com.rallelix.dushu.bean.YQHaoYouBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.GalleryRecyclerView;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.LjUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YaoQingHaoYouActivity extends DSActivity {
    UserPre pre;
    private String access_id;
    private String uniqueCode;
    List<Item> mlist=new ArrayList<>();
    private GalleryRecyclerView mGalleryRecyclerView;
    private String headImg;
    private String username;
    private String qrcode;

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
        mGalleryRecyclerView = (GalleryRecyclerView) findViewById(R.id.gallery);
        mGalleryRecyclerView.setLayoutParams(LjUtils.setWidth_v(this, mGalleryRecyclerView,0,0));
        Bundle bundle=getIntent().getExtras();
        headImg=bundle.getString("headImg");
        username=bundle.getString("username");
        qrcode=bundle.getString("qrcode");
        setData_v();
    }
    /**
     * mlist is rebuilt from scratch, but list is not cleared and gains the same new ResultBean
     * twice on each call. The first call yields 2 rows named 0km and 1km. After a success with 3
     * results, list holds 2 + 3 + 2 = 7 entries.
     */
    public void setData_v(){
        mlist.clear();
        YQHaoYouBean.ResultBean bean=new YQHaoYouBean.ResultBean();
        list.add(bean);
        list.add(bean);
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setImg(list.get(i).getImgPath());
            item.setName(i + "km");
            mlist.add(item);
        }

        mGalleryRecyclerView.setCanAlpha(true);//是否支持alpha，设置透明度
        mGalleryRecyclerView.setCanScale(true);  //是否支持scale，设置两侧大小
        mGalleryRecyclerView.setBaseScale(0.5f);
        mGalleryRecyclerView.setBaseAlpha(0.95f);
        // A new adapter replaces the previous one on every call, so the gallery is redrawn from
        // mlist rather than updated in place.
        mGalleryRecyclerView.setAdapter(new CommonAdapter<Item>(this, R.layout.item_gallery, mlist) {
            @Override
            public void convert(ViewHolder holder, Item item, int position) {
                // Both images come from intent paths joined to a fixed server prefix, so every
                // card shows the same pair of pictures and the same name.
                ImageUtils.GlideShowImageAsBitmap(YaoQingHaoYouActivity.this.context,"http://www.bookserver.example/"+headImg,(ImageView) holder.getView(R.id.iv_head),R.drawable.no_touxiang);
                ImageUtils.GlideShowImageAsBitmap(YaoQingHaoYouActivity.this.context,"http://www.bookserver.example/"+qrcode,(ImageView) holder.getView(R.id.iv_erweima),R.color.white);
                TextView tv=holder.getView(R.id.tv_name);
                tv.setText(username);
                holder.getView(R.id.img).setLayoutParams(LjUtils.setWidth_v(YaoQingHaoYouActivity.this,holder.getView(R.id.img),58,0));
                holder.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        mGalleryRecyclerView.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onSelected(View view, int index) {
                // Selection changes are only logged, together with their index.
                Log.e("post", index + "滑动中");
            }
        });
    }


    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode) {
            case 123://邀请好友
                YQHaoYouBean baseBean=(YQHaoYouBean)obj;
                if (baseBean.isSuccess()){
                    list.addAll(baseBean.getResult());
                    setData_v();
                }
                break;
        }
    }

}
