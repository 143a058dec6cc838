/*
 * Shows e-book categories in a left RecyclerView and the books of the selected category in a
 * ListView, with a cart count badge. Each resume requests the categories. A category response
 * (code 115) refreshes the list and the badge, then requests the books of the selected category,
 * which arrive as code 116. Tapping a category moves the selection and reloads its books. Row
 * buttons open a book's details or send an add-to-cart or remove-from-cart request. Codes 118 and
 * 119 both lead back to a category reload.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.EBookClassAdapter;
import com.rallelix.dushu.adapter.EBookDataAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.EBookClass;
import com.rallelix.dushu.bean.EBookListBean;
import com.rallelix.dushu.callback.OnItemClickListener;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.pre.EBookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书首页
 */
public class EBookActivity extends DSActivity implements OnItemClickListener,OnOperaTwoClick {
    @Bind(R.id.ebook_leftlist)
    RecyclerView ebook_leftlist;//一级分类
    @Bind(R.id.ebook_datalist)
    ListView ebook_datalist;
    @Bind(R.id.iv_right)
    ImageView iv_rightcar;
    @Bind(R.id.tv_msgcount)
    TextView tv_msgcount;
    /**
     * Book rows for the selected category. The list is cleared and refilled in place, then
     * dataAdapter is notified.
     */
    private List<EBookListBean.ResultBean> dataList = new ArrayList<>();
    private EBookClassAdapter classAdapter;
    private EBookDataAdapter dataAdapter;
    /**
     * Category rows. Each row's select flag drives its highlight, and at most one row is flagged
     * at a time.
     */
    private List<EBookClass.ResultBean.EbookTypeListBean> list = new ArrayList<>();
    /**
     * Index of the highlighted category. It is kept across reloads, so returning to this screen
     * shows the same category unless the new list is too short.
     */
    private int selectPosition = 0;
    private String typeId,access_id,uniqueCode;
    private int falg = 0;
    EBookPre pre;

    @Override
    public int setLayoutId() {
        return R.layout.acitivity_ebookindex;
    }

    @Override
    public void initView() {
        backClick();
        // The presenter gets this activity, and its responses come back through success with a
        // request code.
        pre=new EBookPre(this);
        // Both ids are read once here and sent with every request this screen makes.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        ebook_leftlist.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new EBookClassAdapter(context, list,this);
        ebook_leftlist.setAdapter(classAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the badge and the books after the cart or details
        // screen changes the cart.
        getEBookType();
    }

    public void getEBookType(){
        pre.getEBookType(access_id,uniqueCode);
    }

    /**
     * Shows the loading dialog, which success dismisses. This screen always asks for page "1" with
     * size "100", so at most the first 100 books of a category are requested. An empty name sends
     * no name filter.
     */
    public void getEBookList(String type,String name){
        showDialog();
        pre.getEBookList(access_id,uniqueCode,"1","100",type,name);
    }




    @Override
    public void initData() {
        dataAdapter = new EBookDataAdapter(context, dataList,this);
        ebook_datalist.setAdapter(dataAdapter);
        classAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.linear_tosearch)
    public void toSearch() {
        gotoActivity(SearchEBookActivity.class);
    }

    /**
     * Moves the highlight and reloads books. For example, if row 0 is selected and row 3 is
     * tapped, row 0 is unflagged, row 3 is flagged, only those two rows are redrawn,
     * selectPosition becomes 3, and row 3's uid is sent. Tapping the selected row again redraws it
     * and reloads the same books.
     */
    @Override
    public void OnItemClickListener(int position) {
        // selectPosition must be a valid index. The code-115 branch resets it to 0 whenever the
        // list shrinks below it.
        list.get(selectPosition).setSelect(false);
        list.get(position).setSelect(true);
        typeId=""+list.get(position).getUid();
        classAdapter.notifyItemChanged(selectPosition);
        classAdapter.notifyItemChanged(position);
        selectPosition = position;
        getEBookList(""+list.get(selectPosition).getUid(),"");
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        // Every response closes the dialog, including ones that report no success.
        dismissDialog();
        switch (requestCode){
            // Category response. After list is replaced, every flag is reset and only
            // selectPosition is marked. A shorter list than selectPosition resets it to the
            // first category, and an empty list marks nothing and loads no books.
            case 115:
                EBookClass bean=(EBookClass) obj;
                if (bean.isSuccess()){
                    list.clear();
                    list.addAll(bean.getResult().getEbookTypeList());
                    for (int i=0;i<list.size();i++){
                        list.get(i).setSelect(false);
                    }
                    if (selectPosition>=list.size()){
                        selectPosition=0;
                    }
                    if (!list.isEmpty()) list.get(selectPosition).setSelect(true);
                    classAdapter.notifyDataSetChanged();
                    // The badge is set before the empty check, so the cart count still updates
                    // when there are no categories.
                    tv_msgcount.setText(""+bean.getResult().getCartNum());
                    if (list.isEmpty()) break;
                    typeId=""+list.get(selectPosition).getUid();
                    getEBookList(""+list.get(selectPosition).getUid(),"");
                }
                break;
            // A book response replaces the whole book list rather than appending to it.
            case 116:
                EBookListBean bean1=(EBookListBean) obj;
                if (bean1.isSuccess()){
                    dataList.clear();
                    dataList.addAll(bean1.getResult());
                    dataAdapter.notifyDataSetChanged();
                }
                break;
            // Codes 118 and 119 are handled alike. The toast shows the server message, and the
            // category reload then refreshes the badge and, through case 115, the books of the
            // selected category.
            case 118:
                BaseBean bean2= (BaseBean) obj;
                if (bean2.isSuccess()){
                    UIUtils.showToastSafe(bean2.getMsg());
                    getEBookType();
                }
                break;
            case 119:
                BaseBean bean3= (BaseBean) obj;
                if (bean3.isSuccess()){
                    UIUtils.showToastSafe(bean3.getMsg());
                    getEBookType();
                }
                break;
        }
    }

    @Override
    public void onleftClick(int position) {
        Bundle bundle=new Bundle();
        // The book uid is passed as a string under the key "ebookId".
        bundle.putString("ebookId",""+dataList.get(position).getUid());
        gotoActivity(EBookDetailsActivity.class,bundle);
    }

    @Override
    public void onRightClick(int position) {
        // Only flag values 0 and 1 send a request. Any other value shows no dialog and does
        // nothing.
        if (dataList.get(position).getFlag()==0){
            /*
            *添加到购物车
            */
            showDialog();
            pre.eBookAddCar(access_id,uniqueCode,""+dataList.get(position).getUid());
        }else if (dataList.get(position).getFlag()==1){
            /*
            * 移除购物车
            * */
            showDialog();
            pre.eBookDeleteCar(access_id,uniqueCode,""+dataList.get(position).getUid());
        }
    }

    @OnClick(R.id.fl_gouwuche)
    public void toCar(){
        gotoActivity(EBookCarActivity.class);
    }

}
