/*
 * Sends the address requests: a province, city and county lookup chain plus saving a delivery
 * address. Each request is built with the inherited getParamas and carries its own code (1, 2, 3,
 * 20). The lookups chain through their arguments: a province id chooses cities and a city id
 * chooses counties. Replies and failures are forwarded unchanged to the constructor's callback,
 * and needLogin resets the stored session before opening the login screen.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.CityBean;
import com.rallelix.dushu.bean.CountryBean;
import com.rallelix.dushu.bean.ProvinceBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class AddressPre extends BasePre {


    public AddressPre(GActivityCallback callback) {
        super(callback);
    }

    @Override
    public void needLogin() {
        // The base handling runs first, then the stored access_id and userName are blanked, login
        // opens and isLogin is set false.
        super.needLogin();
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }

    /**
     * 获取所有省份
     *
     * @param access_id
     * @param uniqueCode
     */
    public void getProvince(String access_id, String uniqueCode) {
        // The region lookups never send access_id. It only decides whether uniqueCode is "0"
        // (empty access_id) or the caller's code, and access_id must not be null.
        RequestParams params = getParamas("http://www.bookapp.example/api/common/getAllProvince");
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        post(params, 1, ProvinceBean.class);
    }

    /**
     * 根据省Id获取所有城市
     *
     * @param access_id
     * @param uniqueCode
     * @param proId
     */
    public void getCityById(String access_id, String uniqueCode, String proId) {
        RequestParams params = getParamas("http://www.bookapp.example/api/common/getCityByProvinceId");
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // proId should come from a province in the request-code-1 reply; it is sent as provinceId.
        params.addBodyParameter("provinceId", proId);

        post(params, 2, CityBean.class);
    }

    /**
     * 根据城市id获取所有区县
     *
     * @param access_id
     * @param uniqueCode
     * @param cityId
     */
    public void getCountryById(String access_id, String uniqueCode, String cityId) {
        RequestParams params = getParamas("http://www.bookapp.example/api/common/getCountyByCityId");
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // cityId picks the counties of one city from the request-code-2 reply.
        params.addBodyParameter("cityId", cityId);
        post(params, 3, CountryBean.class);
    }

    /**
     * 保存收货地址
     *
     * @param access_id
     * @param uniqueCode
     * @param consignee
     * @param consigneePhone
     * @param consigneeArea
     * @param consigneeAddress
     */
    public void saveAddress(String access_id, String uniqueCode, String consignee, String consigneePhone, String consigneeArea, String consigneeAddress) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/saveAddress");
        // Unlike the lookups, saving sends access_id alongside uniqueCode.
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("consignee", consignee);
        params.addBodyParameter("consigneePhone", consigneePhone);
        params.addBodyParameter("consigneeArea", consigneeArea);
        params.addBodyParameter("consigneeAddress", consigneeAddress);
        // Request code 20 reports the save through a plain BaseBean reply.
        post(params, 20, BaseBean.class);


    }

    @Override
    public void success(Object obj, int requestCode) {
        // Forwards unchanged; callers switch on the request code.
        callback.success(obj, requestCode);

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        callback.onFaild(requestCode, isCancell, ex);
    }
}
