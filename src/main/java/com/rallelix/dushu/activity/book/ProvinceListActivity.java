/*
 * Begins the area picker by listing provinces; once the user has gone through the city and county
 * screens, it returns province, city and country to its caller. initView builds a list with pull
 * and push refresh turned off. initData asks AddressPre for all provinces, and success with act 1
 * maps each province to an AreaBean row. A tap stores the province name and opens CityListActivity
 * with the province id under request code 101. That screen's cityName and country are joined with
 * the stored name and sent back with result code 111, and this screen closes.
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
import com.rallelix.dushu.bean.ProvinceBean;
import com.rallelix.dushu.pre.AddressPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListActivity extends DSActivity implements MyOnItemClick {
    private AreaAdapter adapter;
    private List<AreaBean> list = new ArrayList<>();

    private AddressPre pre;
    private String access_id;
    private String uniqueCode;

    private String proName;

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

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

        pre.getProvince(access_id,uniqueCode);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.choosearea));

        pre=new AddressPre(this);
        pullloadmore.setLinearLayout();
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        adapter = new AreaAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setPullRefreshEnable(false);
        pullloadmore.setPushRefreshEnable(false);

    }

    @Override
    public void success(Object t, int act) {
        dismissDialog();
        // Only act 1 is handled; any other act just closes the dialog.
        switch (act) {
            case 1:
                ProvinceBean provinceBean = (ProvinceBean) t;
                if (provinceBean.isSuccess()) {
                    for (int i = 0; i < provinceBean.getResult().size(); i++) {
                        ProvinceBean.ResultBean aMol = provinceBean.getResult().get(i);
                        // A null province name becomes an empty label. The numeric id becomes a
                        // string by concatenation, so 11 becomes "11".
                        String pro = aMol.getProvinceName() == null ? "" : aMol.getProvinceName();
                        AreaBean bean = new AreaBean();
                        bean.setId(aMol.getProvinceId()+"");
                        bean.setName(pro);
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(provinceBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int act, boolean isNetError, Throwable t) {
        // Failures only close the dialog and leave the list as it is.
        dismissDialog();
    }

    @Override
    public void OnItemClick(View view, int id) {
        Bundle bundle=new Bundle();
        // Kept for onActivityResult, because CityListActivity returns only the city and the
        // country.
        proName = list.get(id).getName();
        Log.e("selectPro",proName+"==="+list.get(id).getId());
        // CityListActivity reads this id under the key "proId".
        bundle.putString("proId",list.get(id).getId());
        gotoActivityForResult(CityListActivity.class,bundle,101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // If there is no result intent, the city step ended without a choice and this screen stays
        // open.
        if (data!=null){
            if (requestCode==101){
                String city=data.getStringExtra("cityName");
                String country=data.getStringExtra("country");

                Intent intent = new Intent();
                // The caller receives the three names under the keys province, city and country.
                intent.putExtra("province", proName);
                intent.putExtra("city", city);
                intent.putExtra("country", country);
                setResult(111, intent);
                finish();
            }
        }
    }
}
