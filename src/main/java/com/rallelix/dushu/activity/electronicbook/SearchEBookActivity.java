/*
 * Screen for searching electronic books and changing their shelf state from the results. Pressing
 * Enter in the search field hides the keyboard and sends a list request through EBookPre, and the
 * answer arrives in success, which refills dataList and refreshes the adapter. Row taps come back
 * through onleftClick, which opens the detail screen, and onRightClick, which adds or removes the
 * book. After a successful add or remove, the search runs again so the list shows the new state. A
 * progress dialog is shown before each request and dismissed in success.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.EBookDataAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.EBookListBean;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.pre.EBookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/*
*
* 搜索电子书
*/
public class SearchEBookActivity extends DSActivity implements OnOperaTwoClick, View.OnKeyListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.et_search)
    EditText et_search;
    /**
     * Only ever changed in place (clear then addAll), so the object handed to the adapter in
     * initRecycle is the one that gets updated.
     */
    private List<EBookListBean.ResultBean> dataList = new ArrayList<>();
    EBookDataAdapter dataAdapter;
    private String access_id;
    private String uniqueCode;
    EBookPre pre;
    String srarchContent;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_ebook;
    }

    @Override
    public void initView() {
        // The presenter and both stored values must be set before any request, since every call to
        // pre passes access_id and uniqueCode.
        this.pre = new EBookPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        initRecycle();
        et_search.setOnKeyListener(this);
    }


    /**
     * Each call fetches the full result again, and success replaces dataList rather than appending
     * to it.
     */
    public void getEBookList(String search) {
        showDialog();
        pre.getEBookList(access_id, uniqueCode, "1", "100", "", search);
    }

    public void initRecycle() {
        dataAdapter = new EBookDataAdapter(context, dataList, this);
        listView.setAdapter(dataAdapter);
    }

    @Override
    public void onleftClick(int position) {
        // 打开电子书详情
        Bundle bundle = new Bundle();
        bundle.putString("ebookId", dataList.get(position).getUid() + "");
        gotoActivity(EBookDetailsActivity.class, bundle);

    }

    @Override
    public void onRightClick(int position) {
        // Flag values other than 0 and 1 do nothing and show no dialog.
        if (dataList.get(position).getFlag() == 0) {  // 添加到书架
            showDialog();
            pre.eBookAddCar(access_id, uniqueCode, dataList.get(position).getUid() + "");
        } else if (dataList.get(position).getFlag() == 1) {  // 删除

            showDialog();
            pre.eBookDeleteCar(access_id, uniqueCode, dataList.get(position).getUid() + "");

        }

    }


    @OnClick(R.id.tv_close)
    public void tpFinish() {
        finish();
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter triggers a search, so one press sends one request, not
        // two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //隐藏键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            srarchContent = et_search.getText().toString();

            if (!srarchContent.equals("")) {
                //搜索电子书
                getEBookList(srarchContent);

            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.search_hint));
            }

        }

        // Returning false lets the EditText still handle the key itself.
        return false;
    }

    @Override
    public void success(Object o, int method) {
        super.success(o, method);
        dismissDialog();
        // Codes not listed here are ignored, but the dialog has already been dismissed above.
        switch (method) {
            case 116:  // 电子书列表

                EBookListBean eBookListBean = (EBookListBean) o;
                if (eBookListBean.isSuccess()) {
                    dataList.clear();
                    dataList.addAll(eBookListBean.getResult());
                    dataAdapter.notifyDataSetChanged();
                }

                break;

            case 118: // 书架操作结果，刷新列表

                BaseBean baseBean3 = (BaseBean) o;
                if (baseBean3.isSuccess()) {
                    UIUtils.showToastSafe(baseBean3.getMsg());
                    // Runs the search again with the field's current text, trimmed, so the changed
                    // row shows its new flag.
                    getEBookList(et_search.getText().toString().trim());

                }

                break;

            case 119: // 书架操作结果，刷新列表

                BaseBean baseBean2 = (BaseBean) o;
                if (baseBean2.isSuccess()) {
                    UIUtils.showToastSafe(baseBean2.getMsg());
                    getEBookList(et_search.getText().toString().trim());
                }
                break;
        }
    }
}
