/*
 * Fetches the reader's exchange records, both a paged list and one record's detail, and returns
 * replies and failures unchanged to the callback given to the constructor. When login is needed,
 * it clears the stored session and opens the login screen.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.BookListBean;
import com.rallelix.dushu.bean.ChangeDetailBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class ExchangePre extends BasePre {
    @Override
    public void success(Object bean, int REQUEST_TYPE) {
        callback.success(bean,REQUEST_TYPE);
    }

    /**
     * Same logout path as the other presenters: base handling runs first, then the stored
     * access_id and userName are blanked. LoginActivity is started from the current activity, and
     * isLogin is set false last.
     */
    @Override
    public void needLogin() {
        super.needLogin();
        Context context= MyApp.getmInstance().getMyCurrentActivity();
        SharePreferenceUtil.setSharedStringData(context, "access_id","");
        SharePreferenceUtil.setSharedStringData(context, "userName","");
        Intent intent=new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin",false);
    }

    /**
     * Page numbers are sent as text. An empty access_id sends uniqueCode "0", and a null one
     * throws before sending. The reply is a BookListBean under request number 46.
     */
    public void getMyChangeList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/bookOrder/getMyChangeList");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,46, BookListBean.class);
    }
    /**
     * Loads one exchange by bookOrderId into ChangeDetailBean, under request number 47, with the
     * same login rule.
     */
    public void getMyChangeDetail(String access_id,String uniqueCode,String bookOrderId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/bookOrder/getMyChangeDetail");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("bookOrderId",bookOrderId);
        post(requestParams,47, ChangeDetailBean.class);
    }

    @Override
    public void onFaild(int REQUEST_TYPE, boolean isCancell, Throwable ex) {
        callback.onFaild(REQUEST_TYPE, isCancell, ex);
    }

    public ExchangePre(GActivityCallback activityCallback) {
        super(activityCallback);
    }
}
