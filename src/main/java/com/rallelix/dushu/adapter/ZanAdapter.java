/*
 * Lists comment records, each showing a nickname, the comment content, the time and a circular
 * avatar. Binding replaces each nullable field with "". The avatar is loaded from a full URL or
 * from a path under the media host, and the default avatar is used when none is given. Row taps
 * are forwarded with the holder's position to the MyOnItemClick passed in.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class ZanAdapter extends RecyclerView.Adapter<ZanAdapter.Holder> {
    private Context context;
    private List<GetCommentMyListBean.ResultBean> list;
    public MyOnItemClick click;

    public ZanAdapter(Context context, List<GetCommentMyListBean.ResultBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click=click;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zan, parent, false);
        Holder homeArticleHolder = new Holder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        GetCommentMyListBean.ResultBean bean = list.get(position);
        // These locals hold bean fields with null replaced by "", so the setText calls and the
        // equals check below never see null.
        String username,head,operatime,yuanwen;

        if (bean.getNickName()==null){
            username="";
        }else{
            username=bean.getNickName();
        }
        if (bean.getHeadImage()==null){
            head="";
        }else{
            head=bean.getHeadImage();
        }
        if (bean.getAddTime()==null){
            operatime="";
        }else{
            operatime=bean.getAddTime();
        }

        if (bean.getContent()==null){
            yuanwen="";
        }else{
            yuanwen=bean.getContent();
        }

        holder.tv_username.setText(username);
        holder.tv_yuanwen.setText(yuanwen);
        holder.tv_operatime.setText(operatime);
        if (!head.equals("")){
            if (head.contains("http")){
                // A non-empty avatar is loaded through Glide as a bitmap, with the default avatar
                // drawable passed as the last argument; a value containing "http" is used as a
                // full URL.
                ImageUtils.GlideShowImageAsBitmap(context,head , holder.cir_head,R.drawable.no_touxiang);
            }else{
                // A relative avatar path is joined to the media host before loading.
                ImageUtils.GlideShowImageAsBitmap(context,"http://www.app-media.example/"+head , holder.cir_head,R.drawable.no_touxiang);
            }
        }else{
            holder.cir_head.setImageResource(R.drawable.no_touxiang);
        }




    }




    @Override
    public int getItemCount() {
        return list.size();

    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView cir_head;
        public TextView tv_username,tv_operatime,tv_yuanwen;
        public MyOnItemClick click;


        public Holder(View view, MyOnItemClick click) {

            super(view);
            tv_username=(TextView)view.findViewById(R.id.tv_username);
            tv_operatime=(TextView)view.findViewById(R.id.tv_operatime);
            tv_yuanwen=(TextView)view.findViewById(R.id.tv_yuanwen);
            cir_head=(CircleImageView) view.findViewById(R.id.cir_head);
            this.click=click;
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (click!=null){
                click.OnItemClick(v,getPosition());
            }
        }
    }
}
