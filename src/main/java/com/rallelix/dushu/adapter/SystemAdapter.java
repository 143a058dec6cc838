/*
 * Lists messages in the shared comment-and-reply row layout, showing only the content and time
 * from each result, with a fixed name and avatar taken from resources. The reply, current-comment
 * and title views are hidden on every bind. A tap on the row is passed to MyOnItemClick along with
 * the holder's position.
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

import java.util.List;

public class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.Holder> {
    private Context context;
    private List<GetCommentMyListBean.ResultBean> list;
    public MyOnItemClick click;

    public SystemAdapter(Context context, List<GetCommentMyListBean.ResultBean> list,MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click=click;
    }

    @Override
    public SystemAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingorhui, parent, false);
        SystemAdapter.Holder homeArticleHolder = new SystemAdapter.Holder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(SystemAdapter.Holder holder, int position) {
        GetCommentMyListBean.ResultBean resultBean = list.get(position);
        // Null content or time is shown as empty text.
        String yuanwen=resultBean.getContent()==null?"":resultBean.getContent();
        String operatime=resultBean.getAddTime()==null?"":resultBean.getAddTime();
        holder.tv_yuanwen.setText(yuanwen);
        holder.tv_operatime.setText(operatime);
        // These three views are set to GONE on every bind and never made visible again, so every
        // row in this adapter hides them, whatever the layout declares.
        holder.tv_nowping.setVisibility(View.GONE);
        holder.tv_reply.setVisibility(View.GONE);
        holder.tv_pingtitle.setVisibility(View.GONE);
        // Name and avatar do not come from the item: every row shows the same string resource and
        // the same drawable.
        holder.tv_username.setText(context.getResources().getString(R.string.kefu));
        holder.cir_head.setImageResource(R.drawable.my_kefu);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_username;
        public TextView tv_reply;
        public TextView tv_operatime;
        public TextView tv_nowping;
        public TextView tv_yuanwen;
        public TextView tv_pingtitle;


        public CircleImageView cir_head;

        public MyOnItemClick click;
        /**
         * Only the views that onBindViewHolder uses are looked up; the holder keeps the listener
         * and takes taps on the whole row.
         */
        public Holder(View view,MyOnItemClick click) {
            super(view);
            tv_username=(TextView) view.findViewById(R.id.tv_username);
            tv_reply=(TextView)view.findViewById(R.id.tv_reply);
            tv_operatime=(TextView)view.findViewById(R.id.tv_operatime);
            tv_nowping=(TextView)view.findViewById(R.id.tv_nowping);
            tv_yuanwen=(TextView)view.findViewById(R.id.tv_yuanwen);
            tv_pingtitle=(TextView)view.findViewById(R.id.tv_pingtitle);
            cir_head=(CircleImageView)view.findViewById(R.id.cir_head);

            this.click=click;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(click!=null){
                // The view passed on is the row's root view, since only it has this listener.
                click.OnItemClick(v,getPosition());
            }
        }
    }
}
