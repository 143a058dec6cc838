/*
 * Cart screen. It loads cart items (code 120) into a swipe list. Checked rows are tracked in
 * hashMap, keyed by cart id with the buy money as value, and the total price and checkout count
 * are built from that map. Checkout sends the joined cart ids, and the code-121 response opens the
 * payment screen for result 113; an "ok" result reloads the cart. Swipe delete sends a removal
 * request, and a code-119 success reloads the cart. Every reload clears all selections.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.EBookCarListAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.CarListBean;
import com.rallelix.dushu.bean.EBookOrderBean;
import com.rallelix.dushu.pre.EBookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EBookCarActivity extends DSActivity implements EBookCarListAdapter.OnCarClick {
    SwipeMenuListView recyclerView;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;

    @Bind(R.id.all_check)
    CheckBox bottom_checkbox;
    private String access_id,uniqueCode;
    /**
     * Never changes in this class, so each load replaces the list instead of appending a page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private Boolean isHasMore = false;
    EBookCarListAdapter adapter;
    List<CarListBean.ResultBean> list = new ArrayList<>();
    EBookPre pre;
    /**
     * Running total of selected prices, written by allCheckBox. onleftClick sums into a local
     * variable of the same name instead.
     */
    Double allWeight = 0.0;
    String ebookIds = "";
    /**
     * Selected rows: cart id maps to buy money, both as strings. Its size is the count shown on
     * the checkout button.
     */
    HashMap<String,String> hashMap=new HashMap<>();
    @Override
    public int setLayoutId() {
        return R.layout.activity_ebook_car;
    }

    @Override
    public void initView() {
        setTitleText("购物车");
        pre=new EBookPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");

        tv_jiesuan.setBackgroundColor(getResources().getColor(R.color.maincolor));
        initRecycle();
        // Must run after initRecycle, because the code-120 response notifies the adapter created
        // there.
        getCarList();
    }

    public void getCarList(){
        showDialog();
        pre.getEBookCar(access_id,uniqueCode,""+pageNumber,""+pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode){
            case 119:
                BaseBean bean4= (BaseBean) obj;
                if (bean4.isSuccess()){
                    UIUtils.showToastSafe(bean4.getMsg());
                    getCarList();
                }
                break;
            case 120:
                CarListBean bean=(CarListBean) obj;
                if (bean.isSuccess()){
                    // pageNumber stays 1, so this clears the list on every load.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // Every fresh row starts unchecked, which matches the cleared hashMap and the
                    // zeroed totals below.
                    for (int i=0;i<bean.getResult().size();i++){
                        bean.getResult().get(i).setType(false);
                    }
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                    tv_price.setText("0.00");
                    tv_jiesuan.setText("结算（0）");
                    bottom_checkbox.setChecked(false);
                    hashMap.clear();
                }
                break;
            case 121:
                EBookOrderBean bean1=(EBookOrderBean) obj;
                if (bean1.isSuccess()){
                    String bookOrderSn;//订单号
                    String myMoney;//我的钱
                    String totalMoney;//总钱

                    EBookOrderBean.ResultBean resultBean = bean1.getResult();
                    // A null field becomes an empty string, so the Bundle never carries null for
                    // these three keys.
                    if (resultBean.getOrderSn() == null) {
                        bookOrderSn = "";
                    } else {
                        bookOrderSn = resultBean.getOrderSn();
                    }
                    if (resultBean.getMoney() == null) {
                        myMoney = "";
                    } else {
                        myMoney = resultBean.getMoney();
                    }
                    if (resultBean.getTotalMoney() == null) {
                        totalMoney = "";
                    } else {
                        totalMoney = resultBean.getTotalMoney();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("bookOrderSn", bookOrderSn);
                    // The "money" key carries the order's total money, while "myMoney" carries the
                    // result's money field.
                    bundle.putString("money", totalMoney);
                    bundle.putString("myMoney", myMoney);
                    // Request code 113 is the one onActivityResult checks.
                    gotoActivityForResult(PayEBookOrderActivity.class,bundle,113);
                }
                break;
        }
    }



    public void initRecycle() {
        recyclerView = (SwipeMenuListView) findViewById(R.id.pullloadmore);
        adapter = new EBookCarListAdapter(context, list,this);
        recyclerView.setAdapter(adapter);
        // Each row gets one red swipe item, 90 dp wide, titled "删除".
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        EBookCarActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0XFC,
                        0x35, 0x35)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(14);

                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
// set creator
        recyclerView.setMenuCreator(creator);
        recyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is not read because the menu has only one item. Returning false lets the
                // list close the open menu, and the success handler reloads the list.
                showDialog();
                pre.eBookDeleteCar(access_id,uniqueCode,""+list.get(position).getUid());
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels for the current screen density and drops the fraction. For example, 90
     * dp at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    @Override
    public void onleftClick(int position, View view) {
        // cb still shows the state from before this tap, so checked means the row is being
        // deselected.
        CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
        // Select-all is cleared first and set again below only if every row ends up selected.
        bottom_checkbox.setChecked(false);
        if (cb.isChecked()){
            list.get(position).setType(false);
            adapter.notifyDataSetChanged();
            hashMap.remove(""+list.get(position).getCartId());
            cb.setChecked(false);
        }else {
            cb.setChecked(true);
            list.get(position).setType(true);
            hashMap.put(""+list.get(position).getCartId(),""+list.get(position).getBuyMoney());
            adapter.notifyDataSetChanged();
        }
        // Sums every selected price again. For example, selected values "12.5" and "7.5" give
        // 20.0, shown as "20.00".
        Double allWeight = 0d;
        java.util.Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            allWeight = allWeight + Double.parseDouble(value);
        }

        tv_jiesuan.setText("结算（"+hashMap.size()+"）");
        // Select-all is re-checked when the number of selected entries equals the number of rows.
        if (hashMap.size()==list.size()){
            bottom_checkbox.setChecked(true);
        }
        tv_price.setText(doubleToString(allWeight));
    }

    @Override
    public void onRightClick(int position) {
        Bundle bundle=new Bundle();
        bundle.putString("ebookId",""+list.get(position).getUid());
        gotoActivity(EBookDetailsActivity.class,bundle);
    }

    /**
     * Applies the box's state to every row. Afterwards the box keeps the state it was tapped into.
     */
    @OnClick(R.id.all_check)
    public void allCheckBox() {

        // isChecked already holds the state this tap produced.
        if (bottom_checkbox.isChecked() == true) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setType(true);
                hashMap.put(""+list.get(i).getCartId(),""+list.get(i).getBuyMoney());
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setType(false);
                hashMap.remove(""+list.get(i).getCartId());
            }
        }

        // This recomputes the field allWeight from the whole map, not from a running change.
        allWeight = 0d;
        java.util.Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            allWeight = allWeight + Double.parseDouble(value);
        }
        tv_price.setText(doubleToString(allWeight));
        tv_jiesuan.setText("结算（"+hashMap.size()+"）");
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats to exactly two decimals. For example, 20 gives "20.00" and 3.456 gives "3.46".
     */
    public static String doubleToString(double num) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);//返回的是String类型的
    }

    @OnClick(R.id.tv_jiesuan)
    public void toSCDingDan() {
        ebookIds = "";
        java.util.Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if ("".equals(ebookIds)) {
                ebookIds = key;
            } else {
                ebookIds = ebookIds + "," + key;
            }
        }
        showDialog();
        pre.sCDingDan(access_id,uniqueCode,ebookIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 113 with result data is handled. A "flag" value of "ok" reloads the cart,
        // which also clears every selection.
        if (data != null) {
            switch (requestCode) {
                case 113:
                    if (data.getStringExtra("flag").equals("ok")){
                        getCarList();
                    }
                    break;
            }
        }
    }
}
