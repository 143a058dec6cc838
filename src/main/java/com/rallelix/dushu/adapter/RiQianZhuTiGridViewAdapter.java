/*
 * Each cell is a 180 dp tall FrameLayout built in code, with the theme picture as child 0 and a
 * label badge as child 1. getView finds both by index rather than by id, so the order in which
 * they are added must stay as it is. The bean's picture path is always appended to a fixed image
 * host; a full address is never passed through as the other grids allow. The badge shows only when
 * isUsed equals 1, and any other value hides it.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.RiQianZhuTiBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * Grid of day-card themes; the theme in use (isUsed 1) carries a mark.
 */
public class RiQianZhuTiGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<RiQianZhuTiBean.ResultBean> list;

    public RiQianZhuTiGridViewAdapter(Context context, List<RiQianZhuTiBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            // AbsListView.LayoutParams are used because the parent is a grid; the width fills the
            // column and the height is fixed.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(180)));
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView used = new TextView(context);
            used.setText(context.getResources().getString(R.string.scr_zhuti_used));
            used.setTextColor(Color.WHITE);
            used.setBackgroundColor(context.getResources().getColor(R.color.maincolor));
            used.setPadding(UIUtils.dip2px(6), UIUtils.dip2px(2), UIUtils.dip2px(6), UIUtils.dip2px(2));
            cell.addView(used, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        RiQianZhuTiBean.ResultBean bean = list.get(position);
        // A null path becomes empty, so the concatenation below never produces the text "null"
        // after the host.
        String img = bean.getImgPath() == null ? "" : bean.getImgPath();
        ImageUtils.GlideShowImage(context, "http://www.app-images.example/" + img, (ImageView) cell.getChildAt(0), R.drawable.pic_nopic);
        // Set on every bind because a recycled cell otherwise keeps the badge state of the theme
        // it showed before.
        cell.getChildAt(1).setVisibility(bean.getIsUsed() == 1 ? View.VISIBLE : View.GONE);
        return cell;
    }
}
