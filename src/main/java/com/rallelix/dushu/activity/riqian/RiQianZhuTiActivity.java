/*
 * Lets the user pick a theme from a grid and hands the choice back to the caller. initView reads
 * the current theme id and requests up to 100 themes. success marks the theme whose uid matches
 * that id as used and appends the results to the list the adapter already shows. A tap returns the
 * tapped theme's id and image path as extras and closes the screen.
 */
package com.rallelix.dushu.activity.riqian;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.RiQianZhuTiGridViewAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.RiQianZhuTiBean;
import com.rallelix.dushu.pre.ReadPre;

import java.util.ArrayList;
import java.util.List;

public class RiQianZhuTiActivity extends DSActivity {

    @Bind(R.id.gridView)
    GridView gridView;

    ReadPre pre;
    List<RiQianZhuTiBean.ResultBean> list = new ArrayList<>();
    RiQianZhuTiGridViewAdapter adapter;

    String zhutiId = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_riqian_zhuti;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.qiehuan_zhuti));
        pre = new ReadPre(this);
        // The caller must supply a 'zhutiId' extra, because success compares it as text against
        // each theme uid.
        zhutiId = getIntent().getExtras().getString("zhutiId");
        showDialog();
        pre.getRiQianZhuTi(1, 100, "");
    }

    @Override
    public void initData() {
        adapter = new RiQianZhuTiGridViewAdapter(this, list);
        gridView.setAdapter(adapter);
        //点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // Both values become strings by concatenation, so a numeric uid 7 is sent as "7",
                // the same form used when comparing against zhutiId.
                intent.putExtra("zhutiId", "" + list.get(position).getUid());
                intent.putExtra("zhutiImg", "" + list.get(position).getImgPath());
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void success(Object obj, int type_num) {
        dismissDialog();
        switch (type_num) {
            case 126://日签主题
                RiQianZhuTiBean bean = (RiQianZhuTiBean) obj;
                if (bean.isSuccess()) {
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        if (zhutiId.equals("" + bean.getResult().get(i).getUid())) {
                            bean.getResult().get(i).setIsUsed(1);
                        }
                    }
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }
}
