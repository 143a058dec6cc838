/*
 * Shows daily information items, each with a title, a time, a play-state icon, a download icon and
 * a share icon. Each row has four tap targets routed to two listeners. Taps on play, share and
 * download go to OnOperaThreeClick as left, center and right clicks. A tap on the row's linear
 * layout goes to MyOnItemClick. Binding reflects the bean's flags: downloaded items hide the
 * download icon, and playing items mark the play icon as selected.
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

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DailyInfoListBean;
import com.rallelix.dushu.callback.OnOperaThreeClick;

import java.util.List;

public class ZixunAdapter extends RecyclerView.Adapter<ZixunAdapter.Holder> {
    private Context context;
    private List<DailyInfoListBean.ResultBean> list;
    public MyOnItemClick click;
    public OnOperaThreeClick callback;

    public ZixunAdapter(Context context, List<DailyInfoListBean.ResultBean> list, MyOnItemClick click, OnOperaThreeClick callback) {
        this.context = context;
        this.list = list;
        this.click=click;
        this.callback=callback;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zixun, parent, false);
        Holder homeArticleHolder = new Holder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        DailyInfoListBean.ResultBean bean = list.get(position);
        String name,time;
        if (bean.getTitle()==null){
            name="";
        }else{
            name=bean.getTitle();

        }

        if (bean.getAddTime()==null){
            time="";
        }else{
            time=bean.getAddTime();

        }

        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift between
        // downloaded and not-downloaded rows.
        boolean isdown=bean.isdown();
        if (isdown){
            holder.iv_zixundown.setVisibility(View.INVISIBLE);
        }else{
            holder.iv_zixundown.setVisibility(View.VISIBLE);
        }

        // The icon's selected state follows the playing flag, so a state-based drawable can show
        // it.
        if (bean.isplay()){
            holder.iv_playstate.setSelected(true);
        }else{
            holder.iv_playstate.setSelected(false);
        }

        holder.tv_zixunname.setText(name);
        holder.tv_zixuntime.setText(time);

    }




    @Override
    public int getItemCount() {
        return list.size();

    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_playstate,iv_zixundown,iv_down,iv_share;
        public TextView tv_zixunname,tv_zixuntime;
        public LinearLayout linear_zixun;
        public MyOnItemClick click;

        public Holder(View view, MyOnItemClick click) {

            super(view);
            // 获取控件实例

            iv_playstate = (ImageView) view.findViewById(R.id.iv_playstate);
            // iv_down and iv_zixundown both look up R.id.iv_zixundown, so they refer to the same
            // view. Binding toggles visibility through one field and the click listener is
            // attached through the other.
            iv_down = (ImageView) view.findViewById(R.id.iv_zixundown);
            tv_zixunname = (TextView) view.findViewById(R.id.tv_zixunname);
            linear_zixun=(LinearLayout)view.findViewById(R.id.linear_zixun);
            tv_zixuntime = (TextView) view.findViewById(R.id.tv_zixuntime);

            iv_zixundown=(ImageView)view.findViewById(R.id.iv_zixundown);

            iv_share=(ImageView)view.findViewById(R.id.iv_share);


            this.click=click;
            iv_playstate.setOnClickListener(this);
            iv_down.setOnClickListener(this);
            linear_zixun.setOnClickListener(this);
            iv_share.setOnClickListener(this);



        }

        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id, one listener method per id. getAdapterPosition
            // reports the current position and can be RecyclerView.NO_POSITION (-1) while the
            // layout is changing.
            switch (v.getId()){
                case R.id.iv_playstate:
                    callback.onleftClick(getAdapterPosition());
                    break;
                case R.id.iv_share:
                    callback.oncenterClick(getAdapterPosition());
                    break;
                case R.id.linear_zixun:
                    click.OnItemClick(v,getAdapterPosition());
                    break;
                case R.id.iv_zixundown:
                    callback.onRightClick(getAdapterPosition());
                    break;
            }

        }
    }
}
