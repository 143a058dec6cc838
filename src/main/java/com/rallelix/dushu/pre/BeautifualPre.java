/*
 * Loads a paged list of articles and the paged comments of one article, posting each with its own
 * request code (95, 96). Unlike the sibling presenters, success and onFaild call the BasePre
 * versions before forwarding to the callback. needLogin clears the stored session and opens the
 * login screen on the current activity.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.BeautifulListBean;
import com.rallelix.dushu.bean.GetReadCommentListBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class BeautifualPre extends BasePre {
    public BeautifualPre(GActivityCallback callback) {
        super(callback);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The base success runs before the callback, so any work it does comes first.
        super.success(obj, requestCode);
        callback.success(obj, requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        // The base failure handling likewise precedes the callback.
        callback.onFaild(requestCode, isCancell, ex);
    }

    @Override
    public void needLogin() {
        super.needLogin();
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }

    //首页文章列表
    public void getArticleList(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/read/getArticleList");
        params.addBodyParameter("access_id", access_id);
        // access_id must not be null. An empty value sends uniqueCode "0", and any other value
        // sends the caller's code.
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        post(params, 95, BeautifulListBean.class);
    }

    //获取文章评论列表
    public void getArticleCommList(String articleId, String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/read/getArticleCommentList");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // articleId is the first argument but is added after the identity fields; parameter order
        // in the body does not depend on argument order.
        params.addBodyParameter("articleId", articleId);
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        // Code 96 separates comment pages from the article list, which uses 95.
        post(params, 96, GetReadCommentListBean.class);
    }

}
