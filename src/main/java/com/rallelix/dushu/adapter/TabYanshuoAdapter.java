/*
 * Fills an item_yanshuo row for each micro-class result with title, description, update count,
 * buyer count, amount, a type icon and a cover image. A tap on the row is reported to
 * MyOnItemClick with its adapter position. Every view is set from the item on each bind, so
 * recycled rows keep no stale content.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MicroClassListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class TabYanshuoAdapter extends RecyclerView.Adapter<TabYanshuoAdapter.Holder>{
   private Context context;
   private List<MicroClassListBean.ResultBean> list;
   public MyOnItemClick click;
   public TabYanshuoAdapter(Context context, List<MicroClassListBean.ResultBean> list,MyOnItemClick click) {
      this.context = context;
      this.list = list;
      this.click=click;
   }

   @Override
    public TabYanshuoAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_yanshuo, parent, false);
      TabYanshuoAdapter.Holder homeArticleHolder = new TabYanshuoAdapter.Holder(view,click);
      return homeArticleHolder;
   }

   @Override
   public void onBindViewHolder(TabYanshuoAdapter.Holder holder, int position) {
      MicroClassListBean.ResultBean resultBean = list.get(position);
      // String fields become an empty string when null; the image check below relies on that.
      String title=resultBean.getTitle()==null?"":resultBean.getTitle();
      String subNum=resultBean.getSubNum()==null?"":resultBean.getSubNum();
      String price=resultBean.getPrice()==null?"":resultBean.getPrice();
      String imgPath=resultBean.getWithMap()==null?"":resultBean.getWithMap();
      String recommend=resultBean.getRecommend()==null?"":resultBean.getRecommend();
      int series=resultBean.getSeries();
      int contentType=resultBean.getContentType();
      holder.tv_videodes.setText(recommend);
      holder.tv_videoname.setText(title);
      // The series number is placed inside a fixed update label, so series 5 shows the label with
      // 5 in it. subNum is followed by the order-count suffix, so a null subNum shows only the
      // suffix.
      holder.tv_update.setText("已更新至第"+series+"节");
      holder.tv_count.setText(subNum+"人订购");
      // The amount shown comes from getMoney, with a currency suffix appended.
      holder.tv_sorce.setText(resultBean.getMoney()+"元");
      // A contentType of 1 picks icon_play; any other value, 0 included, picks icon_player.
      if(contentType==1){
         holder.iv_type.setImageResource(R.drawable.icon_play);
      }else {
         holder.iv_type.setImageResource(R.drawable.icon_player);
      }
      // A non-empty path is appended to a fixed base address and loaded cropped through ImageUtils
      // with pic_nopic as placeholder; an empty path sets pic_nopic directly.
      if(!imgPath.equals("")){
         ImageUtils.GlideShowImageCrop(context,"http://www.reader.example/"+imgPath,holder.iv_video,R.drawable.pic_nopic);
      }else {
         holder.iv_video.setImageResource(R.drawable.pic_nopic);
      }
   }

   @Override
   public int getItemCount() {
      return list.size();
   }
   public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public ImageView iv_type;
      public ImageView iv_video;
      public TextView tv_videoname;
      public TextView tv_count;
      public TextView tv_sorce;
      public TextView tv_videodes;
      public TextView tv_update;

      public MyOnItemClick click;
      public Holder(View view,MyOnItemClick click) {
         super(view);
         iv_type=(ImageView)view.findViewById(R.id.iv_type);
         iv_video=(ImageView)view.findViewById(R.id.iv_video);
         tv_videoname=(TextView)view.findViewById(R.id.tv_videoname);
         tv_count=(TextView)view.findViewById(R.id.tv_count);
         tv_sorce=(TextView)view.findViewById(R.id.tv_sorce);
         tv_videodes=(TextView)view.findViewById(R.id.tv_videodes);
         tv_update=(TextView)view.findViewById(R.id.tv_update);
         this.click=click;

         // The listener is on the root view, so the whole row is the tap target.
         view.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
         if(click!=null){
            click.OnItemClick(v,getAdapterPosition());
         }
      }
   }
}
