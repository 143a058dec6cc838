/*
 * Shows a flat, header-marked list of weekly reading entries and opens an entry's detail on tap.
 * initView builds the ReadPre presenter and the list with its adapter, and initData then calls
 * getWeekList, which needs that presenter. The answer arrives in success, where each week group is
 * flattened into the shared list. Tapping a row passes its uid onward, and the title-bar icon
 * leads to SearchActivity.
 */
package com.rallelix.dushu.activity.article;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ArticleAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetWeeklyListBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends DSActivity implements MyOnItemClick {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private ArticleAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView and afterwards only appended to,
     * followed by notifyDataSetChanged, so rows are never cleared.
     */
    private List<GetWeeklyListBean.ResultBean.DetailBean> list = new ArrayList<>();
    private ReadPre pre;

    private String access_id;
    private String uniqueCode;
    /**
     * Neither search field is reassigned in this class, so every request asks for type "1" with no
     * search text.
     */
    private String searchType = "1";
    private String searchContent = "";

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void initData() {
        getWeekList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are re-read on every resume so that later requests use whatever values are
        // saved at that moment.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    private void getWeekList() {
        // The dialog opened here is closed by either success or onFaild.
        showDialog();
        pre.getWeeklyList(access_id, uniqueCode, searchType, searchContent);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.all));
        pre = new ReadPre(this);
        showRightIcon(R.drawable.hometop_search);
        pullloadmore.setLinearLayout();
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        adapter = new ArticleAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setPullRefreshEnable(false);
        pullloadmore.setPushRefreshEnable(false);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 50:
                GetWeeklyListBean bean = (GetWeeklyListBean) obj;
                if (bean.isSuccess()) {
                    List<GetWeeklyListBean.ResultBean> resultBean = bean.getResult();
                    // Example: groups holding 3 and 2 details yield 5 rows, and rows 0 and 3 are
                    // flagged first and carry their group's time; a group with no details adds
                    // nothing.
                    for (int i = 0; i < resultBean.size(); i++) {
                        String time;
                        if (resultBean.get(i).getTime() == null) {
                            time = "";
                        } else
                            time = resultBean.get(i).getTime();
                        List<GetWeeklyListBean.ResultBean.DetailBean> detailBeen = resultBean.get(i).getDetail();
                        for (int j = 0; j < detailBeen.size(); j++) {
                            if (j == 0) {
                                GetWeeklyListBean.ResultBean.DetailBean mydetail = detailBeen.get(j);
                                mydetail.setFirst(true);
                                mydetail.setTime(time);
                            }
                            // Every successful response appends, so rows from repeated calls
                            // accumulate.
                            list.add(detailBeen.get(j));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else
                    UIUtils.showToastSafe(bean.getMsg());
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @OnClick(R.id.title_right_imag)
    public void search(View view) {
        gotoActivity(SearchActivity.class);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // The position indexes the flattened list that was handed to the adapter.
        GetWeeklyListBean.ResultBean.DetailBean resultBean = list.get(position);
        int readId = resultBean.getUid();
        Bundle bundle = new Bundle();
        // The numeric uid travels as a decimal string under the key readId.
        bundle.putString("readId", "" + readId);
        gotoActivity(BookArticleModeActivity.class, bundle);
    }
}
