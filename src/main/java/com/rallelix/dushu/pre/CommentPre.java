/*
 * Sends the reader's comment, like and collect requests to the server, and hands every parsed
 * reply or failure straight back to the activity callback given to the constructor. Each request
 * method builds form parameters and adds the login pair access_id and uniqueCode. It then calls
 * post with a request number and the bean class the reply is parsed into. When the server reports
 * that login is needed, needLogin wipes the stored session and opens the login screen.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.CollectBean;
import com.rallelix.dushu.bean.GetCommentListBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class CommentPre extends BasePre {
    /**
     * Failures are not handled here: the request number, cancel flag and exception pass through
     * unchanged, so the caller can tell which call failed.
     */
    @Override
    public void onFaild(int REQUEST_TYPE, boolean isCancell, Throwable ex) {
        callback.onFaild(REQUEST_TYPE, isCancell, ex);
    }

    /**
     * Runs the base handling first, then logs the reader out locally and sends them to
     * LoginActivity, started from whichever activity MyApp reports as current.
     */
    @Override
    public void needLogin() {
        super.needLogin();
        Context context= MyApp.getmInstance().getMyCurrentActivity();
        // The stored access_id and userName are set to empty strings, not removed.
        SharePreferenceUtil.setSharedStringData(context, "access_id","");
        SharePreferenceUtil.setSharedStringData(context, "userName","");
        Intent intent=new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // isLogin is set false only after the login screen has been launched, so all three stored
        // values are reset by the time this method returns.
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin",false);

    }

    /**
     * Requests one page of the reader's own comments. pageNumber and pageSize are turned into
     * text, so page 2 of size 10 is sent as "2" and "10". The reply is parsed into
     * GetCommentListBean under request number 64.
     */
    public void getCommentList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/member/getMyCommentList");
        requestParams.addBodyParameter("access_id",access_id);
        // An empty access_id sends uniqueCode as "0" whatever was passed in. A null access_id
        // throws NullPointerException here, before anything is sent. The same rule repeats in
        // every request method below.
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,64, GetCommentListBean.class);
    }
    /**
     * Posts a comment of the given type on itemId. The reply is only read as a BaseBean, under
     * request number 62.
     */
    public void comment(String access_id,String uniqueCode,String type,String content,String itemId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/comment");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("type",type);
        requestParams.addBodyParameter("content",content);
        requestParams.addBodyParameter("itemId",itemId);
        post(requestParams,62, BaseBean.class);
    }
    /**
     * type is passed through as given. The reply is a BaseBean under request number 63.
     */
    public void likeOrDisLike(String access_id,String uniqueCode,String type,String itemId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/likeOrDislike");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("type",type);
        requestParams.addBodyParameter("itemId",itemId);
        post(requestParams,63, BaseBean.class);
    }

    /**
     * Fetches one page of collected items into CollectBean under request number 65, with the same
     * paging and login rules as getCommentList.
     */
    public void CollectList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/member/getMyCollectList");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,65, CollectBean.class);
    }
    /**
     * type decides the action and is sent as given. The reply is a BaseBean under request number
     * 61.
     */
    public void CollectOrDisCollect(String access_id,String uniqueCode,String type,String itemId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/CollectOrDisCollect");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("type",type);
        requestParams.addBodyParameter("itemId",itemId);
        post(requestParams,61, BaseBean.class);
    }

    /**
     * Every successful reply is forwarded with its request number, so one callback can route all
     * five request kinds.
     */
    @Override
    public void success(Object bean, int REQUEST_TYPE) {
        callback.success(bean,REQUEST_TYPE);
    }

    /**
     * The activityCallback goes to BasePre; the callback field used by success and onFaild comes
     * from there.
     */
    public CommentPre(GActivityCallback activityCallback) {
        super(activityCallback);
    }
}
