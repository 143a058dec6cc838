/*
 * Binds a list of invitation-card results into a RecyclerView of cards, each showing a background
 * image, a circular avatar, a QR-code image and a user name. The CardAdapterHelper is called both
 * when a card is created and when it is bound, so that library can lay out each card for its
 * position and the item count. Every created card view is also added to a public list that outside
 * code can read. Image paths that contain "http" are used as they are; other paths are appended to
 * the fixed media host prefix.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.YQHaoYouBean;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.CircleTransform;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.view.jameson.library.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class YaoQingHaoYou1Adapter extends RecyclerView.Adapter<YaoQingHaoYou1Adapter.ViewHolder> {

    public List<YQHaoYouBean.ResultBean> list = new ArrayList<>();
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    public Context context;
    /**
     * Grows by one entry for each ViewHolder created, not for each data item, so its size tracks
     * how many holders the RecyclerView has inflated; nothing here clears it.
     */
    public List<View> listView = new ArrayList<>();

    public YaoQingHaoYou1Adapter(Context context, List<YQHaoYouBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<View> getListView() {
        return listView;
    }

    public void setListView(List<View> listView) {
        this.listView = listView;
    }




    @Override
    public YaoQingHaoYou1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        // The card helper gets the inflated view and its parent before the holder wraps the view.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        ViewHolder viewHolder=new ViewHolder(view);
        listView.add(viewHolder.cardView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(YaoQingHaoYou1Adapter.ViewHolder holder, int position) {
        // The helper receives the position and the total count, so how a card looks can depend on
        // where it sits in the list.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        ImageUtils.GlideShowImageCrop(context, "http://www.app-media.example/"+list.get(position).getImgPath(), holder.mImageView,R.color.white);
        String head=list.get(position).getHeadImg();
        // A null or empty head image falls back to the default avatar.
        if (head != null && !head.equals("")){
            // An avatar string containing "http" is treated as a full URL; anything else is a
            // relative path joined to the media host.
            if (head.contains("http")){
                ImageUtils.ShowImagCrop(context,head , holder.iv_head, new CircleTransform());
            }else{
                ImageUtils.ShowImagCrop(context,"http://www.app-media.example/"+head , holder.iv_head, new CircleTransform());
            }
            // Each bind with a non-empty avatar overwrites the stored "head" preference, so the
            // last card bound wins; binding positions 0 and then 1 leaves position 1's avatar
            // stored.
            SharePreferenceUtil.setSharedStringData(context,"head",head);
        }else{
            holder.iv_head.setImageResource(R.drawable.no_touxiang);
        }
        ImageUtils.GlideShowImageCrop(context,"http://www.app-media.example/"+list.get(position).getQrcode(), holder.iv_erweima,R.color.white);
        holder.tv_name.setText(list.get(position).getUsername());
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item if the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the card's child views once per inflated view so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView,iv_erweima;
        CircleImageView iv_head;
        TextView tv_name;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img);
            iv_erweima=(ImageView)itemView.findViewById(R.id.iv_erweima);
            iv_head=(CircleImageView)itemView.findViewById(R.id.iv_head);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            cardView=(CardView)itemView.findViewById(R.id.cardView);

        }
    }
}
