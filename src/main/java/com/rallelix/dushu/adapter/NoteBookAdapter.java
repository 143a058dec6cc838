/*
 * Binds a list of note entries to rows of R.layout.item_notebook in a RecyclerView. For each row,
 * onBindViewHolder replaces null title, content and time with empty text. It parses the time with
 * the shared "yyyy-MM-dd HH:mm" format into a day number, a year.month label and a weekday label
 * from getXingQi. The address line shows only when an address is present. ArticleHolder looks up
 * the row views once and forwards row clicks, with the row's adapter position, to the
 * MyOnItemClick given at construction.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetNoteListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 笔记列表的Adapter
 */

public class NoteBookAdapter extends RecyclerView.Adapter<NoteBookAdapter.ArticleHolder> {
    private Context context;
    private List<GetNoteListBean.ResultBean.OntesListBean> list;
    public MyOnItemClick click;
    /**
     * Both onBindViewHolder and getXingQi parse with this pattern. A time string that does not
     * match it, including the empty string, makes parse throw a ParseException, which is caught
     * and printed.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Reused by getXingQi on every call, so its date is whatever the last successful parse set.
     */
    Calendar c = Calendar.getInstance();
    /**
     * These are fields, not locals. They are filled from the parsed time and read right after to
     * fill the row, so between binds they hold the last parsed values.
     */
    int year;
    int month;
    int day;

    public NoteBookAdapter(Context context, List<GetNoteListBean.ResultBean.OntesListBean> list, MyOnItemClick listener) {
        this.context = context;
        this.list = list;
        this.click = listener;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notebook, parent, false);
        ArticleHolder homeArticleHolder = new ArticleHolder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        GetNoteListBean.ResultBean.OntesListBean resultBean = list.get(position);
        String content = resultBean.getContent() == null ? "" : resultBean.getContent();
        String title = resultBean.getTitle() == null ? "" : resultBean.getTitle();
        // A null time becomes "", which format.parse rejects with a ParseException that is caught
        // below.
        String time = resultBean.getAddTime() == null ? "" : resultBean.getAddTime();
        //解析出年月日
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added: MONTH 2 is shown as 3.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The int is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.tv_hao.setText(day + "");
        holder.tv_xingqi.setText(getXingQi(time));
        // The month has no zero padding, so month 3 gives "<year>.3", not "<year>.03".
        holder.tv_yue.setText(year + "." + month);
        holder.tv_notebooktitle.setText(title);
        holder.tv_notebookcontent.setText(content);
        // The address is shown only for non-null, non-empty text and is hidden explicitly
        // otherwise, because a recycled holder keeps the visibility set for an earlier item.
        if (!"".equals(resultBean.getAddress()) && resultBean.getAddress() != null) {
            holder.tv_address.setText(resultBean.getAddress());
            holder.tv_address.setVisibility(View.VISIBLE);
        } else {
            holder.tv_address.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the time into the shared Calendar c and maps its DAY_OF_WEEK to a weekday name.
     * Calendar numbers the days 1 = Sunday through 7 = Saturday, so a value of 2 gives the Monday
     * label.
     */
    public String getXingQi(String time) {
        //再转换为时间
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayWeek = c.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        String beginDate = "";
        switch (dayWeek) {
            case 1:
                beginDate = "星期日";
                break;
            case 2:
                beginDate = "星期一";
                break;
            case 3:
                beginDate = "星期二";
                break;
            case 4:
                beginDate = "星期三";
                break;
            case 5:
                beginDate = "星期四";
                break;
            case 6:
                beginDate = "星期五";
                break;
            case 7:
                beginDate = "星期六";
                break;
        }
        return beginDate;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, found once when the holder is created, plus the click listener used
     * for the whole row.
     */
    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_notebooktitle;
        public TextView tv_notebookcontent;
        public LinearLayout linear_note;
        public TextView tv_hao;
        public TextView tv_xingqi;
        public TextView tv_yue;
        public TextView tv_address;
        public MyOnItemClick click;

        public ArticleHolder(View view, MyOnItemClick listener) {
            super(view);
            tv_notebookcontent = (TextView) view.findViewById(R.id.tv_notebookcontent);
            tv_notebooktitle = (TextView) view.findViewById(R.id.tv_notebooktitle);
            linear_note = (LinearLayout) view.findViewById(R.id.linear_note);
            tv_hao = (TextView) view.findViewById(R.id.tv_hao);
            tv_xingqi = (TextView) view.findViewById(R.id.tv_xingqi);
            tv_yue = (TextView) view.findViewById(R.id.tv_yue);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            this.click = listener;
            // The listener is set on the row's root view. onClick forwards only when the clicked
            // view's id is R.id.linear_note, so the root must carry that id for clicks to reach
            // MyOnItemClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_note:
                    // getAdapterPosition gives the item's current position in the adapter, which
                    // can differ from the position it was bound at after inserts or removals.
                    click.OnItemClick(v, getAdapterPosition());
                    break;
            }
        }
    }
}
