/*
 * Form for adding a delivery address. The receiver, phone, area and street address start from
 * intent extras, the area is picked in ProvinceListActivity, and saveAddress validates the inputs
 * before sending them through AddressPre. The reply comes back to success, which after a
 * successful save returns the four values to the caller with result code 111. Credentials are read
 * from shared preferences in initView and again on each resume.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.ProvinceListActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.pre.AddressPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class AddressActivity extends DSActivity {


    @Bind(R.id.et_receiver)
    EditText et_receiver;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.et_address)
    EditText et_address;


    private AddressPre pre;

    private String consignee;//收货人
    private String consigneePhone;//联系方式
    private String consigneeArea;//收货地址所在地区
    private String consigneeAddress;

    private String access_id;
    private String uniqueCode;
    @Override
    public int setLayoutId() {
        return R.layout.activity_address;
    }
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }
    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.tianaddress));


        consignee = getIntent().getStringExtra("consignee");
        consigneePhone = getIntent().getStringExtra("consigneePhone");
        consigneeArea = getIntent().getStringExtra("consigneeArea");
        consigneeAddress = getIntent().getStringExtra("consigneeAddress");

        et_receiver.setText(consignee);
        et_phone.setText(consigneePhone);
        tv_area.setText(consigneeArea);
        et_address.setText(consigneeAddress);

        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        pre = new AddressPre(this);
    }

    @OnClick(R.id.tv_area)
    public void chooseArea(View view) {
        // Request code 101 must match the case in onActivityResult that fills tv_area.
        gotoActivityForResult(ProvinceListActivity.class, new Bundle(), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 101:
                    String proName = data.getStringExtra("province");
                    String cityName = data.getStringExtra("city");
                    String countryName = data.getStringExtra("country");
                    // The three names are joined with no separator; for example, province A, city
                    // B and county C show as "ABC".
                    tv_area.setText(proName + cityName + countryName);
                    break;
            }
        }

    }

    @OnClick(R.id.tv_saveaddress)
    public void saveAddress(View view) {
        consignee = et_receiver.getText().toString();
        consigneePhone = et_phone.getText().toString();
        consigneeArea = tv_area.getText().toString();
        consigneeAddress = et_address.getText().toString();
        if (consignee.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.receive_hint));
            return;
        }
        if (consigneePhone.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.phone_hint));
            return;
        }
        if (consigneePhone.length() != 11) {
            UIUtils.showToastSafe(getResources().getString(R.string.phonenull));
            return;
        }
        if (consigneeArea.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.area_hint));
            return;
        }
        if (consigneeAddress.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.address_hint));
            return;
        }

        if (isNumeric(consigneeAddress)) {
            UIUtils.showToastSafe(getResources().getString(R.string.addressnmber));
            return;
        }
        if (consigneeAddress.length() <= 5) {
            UIUtils.showToastSafe(getResources().getString(R.string.addressnull));
            return;
        }
        showDialog();
        pre.saveAddress(access_id, uniqueCode, consignee, consigneePhone, consigneeArea, consigneeAddress);
    }
    /**
     * 判断字符串是否全部由数字组成
     */
    public static boolean isNumeric(String str){
        for (int i = str.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // Request code 20 is the save reply; the values sent back are the ones captured in
            // saveAddress, not read again from the views.
            case 20:
                BaseBean bean = (BaseBean) obj;
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("consignee", consignee);
                    intent.putExtra("consigneePhone", consigneePhone);
                    intent.putExtra("consigneeArea", consigneeArea);
                    intent.putExtra("consigneeAddress", consigneeAddress);
                    setResult(111, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

}
