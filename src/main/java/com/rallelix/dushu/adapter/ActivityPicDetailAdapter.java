/*
 * Binds a list of album entries to RecyclerView rows that each show one picture and one caption.
 * onCreateViewHolder inflates a row and ActivityHolder looks up its two views once;
 * onBindViewHolder then resizes the picture to the screen width, fills it from the entry's image
 * path or a placeholder, and sets the caption from the entry's content.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.utils.ScreenUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BranchAlbumBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class ActivityPicDetailAdapter extends RecyclerView.Adapter<ActivityPicDetailAdapter.ActivityHolder> {

    private List<BranchAlbumBean.ResultBean.AlbumBean> list;
    private Context context;

    public ActivityPicDetailAdapter(Context context, List<BranchAlbumBean.ResultBean.AlbumBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_actdetailpic, parent, false);
        ActivityHolder homeArticleHolder = new ActivityHolder(view);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // The cast assumes the picture's parent in item_actdetailpic is a LinearLayout; any other
        // parent type makes this line throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_actpic.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Multiplying before dividing keeps integer precision, since 16 / 29 alone is 0; a
        // 1080-pixel screen gives 1080 * 16 / 29 = 595, so every picture keeps the same 29:16
        // frame.
        layoutParams.height = layoutParams.width * 16 / 29;
        holder.iv_actpic.setLayoutParams(layoutParams);

        BranchAlbumBean.ResultBean.AlbumBean albumBean = list.get(position);
        // Null content and image fields become empty strings, so the equals check and setText
        // below never receive null.
        String title = albumBean.getContent() == null ? "" : albumBean.getContent();
        String pic = albumBean.getImage() == null ? "" : albumBean.getImage();
        // A non-empty path is appended to the fixed site prefix and loaded through ImageUtils with
        // the placeholder; an empty path sets the placeholder directly, which also replaces a
        // picture left from the row's previous item.
        if(!pic.equals("")){
            ImageUtils.GlideShowImageAll(context, "http://www.readclub.example/"+pic, holder.iv_actpic, R.drawable.pic_nopicheng);
        }else {
            holder.iv_actpic.setImageResource(R.drawable.pic_nopicheng);
        }

        holder.tv_activityname.setText(title);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ActivityHolder extends RecyclerView.ViewHolder {
        public TextView tv_activityname;
        public ImageView iv_actpic;
        public MyOnItemClick click;

        public ActivityHolder(View view) {
            super(view);
            tv_activityname = (TextView) view.findViewById(R.id.tv_activityname);
            iv_actpic = (ImageView) view.findViewById(R.id.iv_fenhuipic);
        }
    }
}
