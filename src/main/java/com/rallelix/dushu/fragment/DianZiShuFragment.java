/*
 * Shows the user's purchased e-books in a single list loaded once from EBookPre.getBuyEBookList,
 * with page "1" and size "100" passed as strings. initView builds the adapter and sends the
 * request right away, and a successful response under code 131 replaces the whole list. The left
 * action on a row opens the detail screen with that item's uid, and the right action does nothing.
 */
package com.rallelix.dushu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.electronicbook.EBookDetailsActivity;
import com.rallelix.dushu.adapter.EBookDataAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.bean.EBookListBean;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.pre.EBookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class DianZiShuFragment extends DSFragment implements OnOperaTwoClick  {
    EBookPre pre;
    ListView listView;
    private List<EBookListBean.ResultBean> dataList = new ArrayList<EBookListBean.ResultBean>();
    private EBookDataAdapter dataAdapter;
    private String access_id;
    private String uniqueCode;

    @Override
    public int setLayoutId() {
        return R.layout.ui_listview;
    }

    @Override
    public void initView(View view) {
        pre = new EBookPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        listView = (ListView) view.findViewById(R.id.listView);
        dataAdapter = new EBookDataAdapter(context, dataList, this);
        dataAdapter.setIsBuy(1);
        listView.setAdapter(dataAdapter);
        getEBookList();
    }

    public void getEBookList() {
        showDialog();
        // There is no paging or pull-to-refresh; every call asks again for the same first page of
        // up to 100 entries.
        pre.getBuyEBookList(access_id, uniqueCode, "1", "100");
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The dialog is dismissed for every request code. An unsuccessful response leaves the
        // current list untouched and shows no message.
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode) {
            case 131:
                EBookListBean bookListBean = (EBookListBean) obj;
                if (bookListBean.isSuccess()) {
                    // The list is cleared before adding, so repeated calls replace the content
                    // instead of duplicating it.
                    dataList.clear();
                    dataList.addAll(bookListBean.getResult());
                    dataAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onleftClick(int position) {
        Bundle bundle = new Bundle();
        // The uid is converted to a string for the "ebookId" extra read by the detail screen.
        bundle.putString("ebookId", dataList.get(position).getUid() + "");
        gotoActivity(EBookDetailsActivity.class, bundle);
    }

    @Override
    public void onRightClick(int position) {

    }

}
