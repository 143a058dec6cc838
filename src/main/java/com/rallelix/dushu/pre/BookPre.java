/*
 * Requests the bookstore front page, a filtered book list and one book's detail, using the
 * inherited getParamas and the codes 30, 31 and 32. The three calls treat identity differently:
 * the front page and detail send access_id only when it is non-empty, and the book list never
 * sends it. Replies and failures are forwarded unchanged to the constructor's callback, and
 * needLogin resets the stored session before opening login.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.BookDetailBean;
import com.rallelix.dushu.bean.BookHomeBean;
import com.rallelix.dushu.bean.BookListBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class BookPre extends BasePre {
    public BookPre(GActivityCallback callback) {
        super(callback);
    }

    @Override
    public void success(Object obj, int requestCode) {
        callback.success(obj, requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        callback.onFaild(requestCode, isCancell, ex);
    }

    @Override
    public void needLogin() {
        // The base handling comes first; then credentials are blanked, login opens and isLogin is
        // set false.
        super.needLogin();
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }

    //书店
    public void BookHome(int pageNumber, int pageSize, String access_id, String uniqueCode) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/book/getBookStoreFirstPage");
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        // For example, access_id "abc" sends both access_id and uniqueCode, while "" sends only
        // uniqueCode "0" and omits access_id entirely. access_id must not be null.
        if (!access_id.equals("")) {
            params.addBodyParameter("access_id", access_id);
            params.addBodyParameter("uniqueCode", uniqueCode);
        } else {
            params.addBodyParameter("uniqueCode", "0");
        }
        post(params, 30, BookHomeBean.class);
    }

    //书店
    public void getBookList(int pageNumber, int pageSize, String access_id, String uniqueCode, String changeType) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/book/getBookList");
        // access_id is never sent here; it only decides whether uniqueCode is "0" or the caller's
        // value.
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        // changeType is passed through as given to pick which list the server returns.
        params.addBodyParameter("changeType", changeType);
        post(params, 31, BookListBean.class);
    }


    //获取书刊详情
    public void getBookDetail(String access_id, String uniqueCode, String bookUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/book/getBookDetail");
        // Same rule as BookHome: access_id is included only when non-empty.
        if (!access_id.equals("")) {
            params.addBodyParameter("access_id", access_id);
            params.addBodyParameter("uniqueCode", uniqueCode);
        } else {
            params.addBodyParameter("uniqueCode", "0");
        }
        params.addBodyParameter("bookUid", bookUid);
        // Code 32 marks the detail reply for the callback.
        post(params, 32, BookDetailBean.class);
    }
}
