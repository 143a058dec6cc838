/*
 * Shows each area's name as one RecyclerView row and reports taps to the MyOnItemClick given at
 * construction. The listener is passed from the adapter into every AreaHolder, which registers
 * itself on the row view and forwards the tapped view and its position.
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
import com.rallelix.dushu.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    private List<AreaBean> list;
    private Context context;
    /**
     * May be null; taps are then ignored, because AreaHolder checks it before calling.
     */
    public MyOnItemClick click;

    public AreaAdapter(Context context, List<AreaBean> list,  MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
        AreaHolder homeArticleHolder = new AreaHolder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        // A null name is shown as empty text instead of being passed to setText.
        String areaTitle = list.get(position).getName() == null ? "" : list.get(position).getName();
        holder.tv_area.setText(areaTitle);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AreaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_area;
        public MyOnItemClick click;
        public AreaHolder(View
                                  view, MyOnItemClick click) {
            super(view);
            tv_area = (TextView) view.findViewById(R.id.tv_area);
            this.click = click;
            // The whole row view is the click target, not only the text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(click!=null){
                // The position is read at tap time, not stored at bind time, so a recycled holder
                // reports the row it currently shows.
                click.OnItemClick(view,getPosition());
            }
        }

    }


}
