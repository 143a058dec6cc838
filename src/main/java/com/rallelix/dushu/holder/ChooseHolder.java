/*
 * Holds the cover, text, size and time views of one row and passes taps on the row's container to
 * an OnItemClickListener, together with the row's adapter position.
 */
package com.rallelix.dushu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.callback.OnItemClickListener;

public class ChooseHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView iv_cover;
    public TextView tv_content;
    public TextView tv_size;
    public TextView tv_time;
    public RelativeLayout rt_videoormedia;
    private OnItemClickListener clickListener;

    public ChooseHolder(View itemView,OnItemClickListener listener) {
        super(itemView);
        iv_cover=itemView.findViewById(R.id.iv_cover);
        tv_content=itemView.findViewById(R.id.tv_content);
        tv_size=itemView.findViewById(R.id.tv_size);
        tv_time=itemView.findViewById(R.id.tv_time);
        rt_videoormedia=itemView.findViewById(R.id.rt_videoormedia);
        rt_videoormedia.setOnClickListener(this);
        clickListener=listener;
    }

    @Override
    public void onClick(View v) {
        // Only the container is wired to this listener, and a null listener makes taps do nothing.
        // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is changing.
        switch (v.getId()){
            case R.id.rt_videoormedia:
                if(clickListener!=null){
                    clickListener.OnItemClickListener(getAdapterPosition());
                }
                break;
        }
    }
}
