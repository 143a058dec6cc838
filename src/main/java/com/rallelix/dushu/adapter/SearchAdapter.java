/*
 * Shows search terms from a list of Bean as rows of R.layout.item_search. Each row's text view
 * reports taps through the SearchItemClick interface with the row's adapter position and the type
 * string given at construction. This lets one callback serve several lists and tell them apart by
 * type.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.Bean;

import java.util.List;

/**
 * 搜索词adapter
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {
    private Context context;
    private List<Bean> list;
    /**
     * Not used when binding; it is only passed back through the click callback.
     */
    private String type;
    public SearchItemClick click;

    public SearchAdapter(Context context, List<Bean> list, SearchItemClick click, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        Holder homeArticleHolder = new Holder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A null name is shown as empty text.
        String title = list.get(position).getName() == null ? "" : list.get(position).getName();
        holder.tv_search.setText(title);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_search;
        private SearchItemClick click;

        public Holder(View view, SearchItemClick c) {
            super(view);
            this.click = c;
            tv_search = (TextView) view.findViewById(R.id.tv_searchtxt);
            // Only the text view is clickable; taps on other parts of the row are not handled.
            tv_search.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_searchtxt:
                    // click is called without a null check, so the adapter needs a non-null
                    // SearchItemClick.
                    click.OnSearchItemClick(getAdapterPosition(), type);
                    break;
            }
        }
    }

    public interface SearchItemClick {
        void OnSearchItemClick(int position, String type);
    }
}
