/*
 * Last step of the area picker: lists the counties of one city and passes the tapped county's name
 * back to CityListActivity. initView takes the city id from the intent, initData asks AddressPre
 * for that city's counties, and success with act 3 fills the rows from the response. A tap sets
 * result code 111 with the name under "country" and finishes.
 */
package com.rallelix.dushu.activity.book;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.AreaAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.AreaBean;
import com.rallelix.dushu.bean.CountryBean;
import com.rallelix.dushu.pre.AddressPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XianListActivity extends DSActivity implements MyOnItemClick {
    private AreaAdapter adapter;
    private List<AreaBean> list = new ArrayList<>();

    private AddressPre pre;
    private String access_id;
    private String uniqueCode;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private String cityId;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the session values whenever the screen returns to the front.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initData() {
        showDialog();
        pre.getCountryById(access_id,uniqueCode,cityId);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.choosearea));
        pre=new AddressPre(this);
        cityId = getIntent().getStringExtra("cityId");
        pullloadmore.setLinearLayout();
        adapter = new AreaAdapter(context, list, this);
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        pullloadmore.setAdapter(adapter);
        pullloadmore.setPullRefreshEnable(false);
        pullloadmore.setPushRefreshEnable(false);
    }

    @Override
    public void success(Object t, int act) {
        dismissDialog();
        switch (act) {
            // Only act 3 is handled; any other act just closes the dialog.
            case 3:
                CountryBean countryBean = (CountryBean) t;
                if (countryBean.isSuccess()) {
                    for (int i = 0; i < countryBean.getResult().size(); i++) {
                        CountryBean.ResultBean aMol = countryBean.getResult().get(i);
                        // A null county name becomes an empty row label.
                        String pro = aMol.getCountyName() == null ? "" : aMol.getCountyName();
                        AreaBean bean = new AreaBean();
                        // The row id is set from getCityId without conversion; a tap reads only
                        // the row's name.
                        bean.setId(aMol.getCityId());
                        bean.setName(pro);
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(countryBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int act, boolean isNetError, Throwable t) {
        // Failures only close the dialog.
        dismissDialog();
    }

    @Override
    public void OnItemClick(View view, int id) {
        Intent intent = new Intent();
        // CityListActivity only needs a non-null result intent before it reads "country" and
        // finishes in turn.
        intent.putExtra("country", list.get(id).getName());
        setResult(111, intent);
        finish();
    }
}
