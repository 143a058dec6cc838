/*
 * Shows the cities of one province as a tappable list and returns the chosen city together with a
 * county picked on a further screen. initView reads the province id from the launching intent and
 * sets up a list with pull and push refresh turned off. initData asks AddressPre for the cities,
 * and success turns each returned city into an AreaBean row. Tapping a row opens XianListActivity
 * under request code 101. When that screen answers with data, the city name stored at tap time and
 * the returned country go back with result code 111, and this screen closes.
 */
package com.rallelix.dushu.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.AreaAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.AreaBean;
import com.rallelix.dushu.bean.CityBean;
import com.rallelix.dushu.pre.AddressPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends DSActivity implements MyOnItemClick {
    private AreaAdapter adapter;
    private List<AreaBean> list = new ArrayList<>();

    private AddressPre pre;
    private String access_id;
    private String uniqueCode;

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private String selectCity;
    private String proId;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the session values each time the screen returns to the front, so later requests
        // use whatever is stored at that moment.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initData() {
        showDialog();

        // proId is the value read from the intent in initView; if the extra was absent it is
        // passed on as null.
        pre.getCityById(access_id,uniqueCode,proId);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.choosearea));
        pre=new AddressPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");

        proId = getIntent().getStringExtra("proId");
        pullloadmore.setLinearLayout();
        adapter = new AreaAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setPullRefreshEnable(false);
        pullloadmore.setPushRefreshEnable(false);
    }

    @Override
    public void success(Object t, int act) {
        dismissDialog();
        // Only act 2 is handled; any other act just closes the dialog.
        switch (act) {
            case 2:
                CityBean cityBean = (CityBean) t;
                if (cityBean.isSuccess()) {
                    for (int i = 0; i < cityBean.getResult().size(); i++) {
                        CityBean.ResultBean aMol = cityBean.getResult().get(i);
                        // A null city name becomes an empty row label. The numeric city id becomes
                        // a string by concatenation, so 37 becomes "37".
                        String pro = aMol.getCityName() == null ? "" : aMol.getCityName();
                        AreaBean bean = new AreaBean();
                        bean.setId(aMol.getCityId()+"");
                        bean.setName(pro);
                        // Rows are appended to whatever the list already holds; the adapter was
                        // built on this same list, so notifying it is enough to show them.
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(cityBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int act, boolean isNetError, Throwable t) {
        // Failures only close the dialog and leave the list unchanged.
        dismissDialog();
    }


    @Override
    public void OnItemClick(View view, int id) {
        Bundle bundle=new Bundle();
        // Kept for onActivityResult, because the county screen returns only the country.
        selectCity = list.get(id).getName();
        Log.e("city",selectCity+"==="+list.get(id).getId());
        bundle.putString("cityId",list.get(id).getId());
        // Request code 101 is the one checked in onActivityResult.
        gotoActivityForResult(XianListActivity.class,bundle,101);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // If there is no result intent, for example when the county screen is left without a tap,
        // this screen stays open; resultCode is not checked.
        if (data!=null){
            if (requestCode==101){
                String country=data.getStringExtra("country");
                Intent intent = new Intent();
                intent.putExtra("cityName", selectCity);
                intent.putExtra("country", country);
                // ProvinceListActivity reads cityName and country from this intent.
                setResult(111, intent);
                finish();
            }
        }
    }
}
