/*
 * The contract through which list screens give an adapter its rows and an item click callback; the
 * callback receives the clicked row view and its position.
 */
package com.zenmevex.powerrecycle;

import android.view.View;

import java.util.List;

/**
 * 列表适配器的数据与点击接口
 */
public interface AdapterLoader<T> {

    /**
     * 设置数据（替换原有数据）
     */
    void setList(List<T> list);

    void setOnItemClickListener(OnItemClickListener listener);

    interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
