/*
 * Handles the reading forum: listing threads for a readId, opening one thread, posting a thread
 * with images, and listing and deleting the reader's own threads. Each method sends the login
 * pair, where an empty access_id replaces uniqueCode with "0". It then posts with a request number
 * and a reply bean type. Replies and failures are handed unchanged to the constructor's callback,
 * and a login demand clears the stored session and opens LoginActivity.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.ForumDetailBean;
import com.rallelix.dushu.bean.ForumListBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class ForumPre extends BasePre {
    public ForumPre(GActivityCallback activityCallback) {
        super(activityCallback);
    }

    /**
     * Runs the base handling and blanks the stored access_id and userName. It then starts
     * LoginActivity from the activity MyApp reports as current, and only after that sets isLogin
     * false.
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
     * Lists threads under readId one page at a time; with pageNumber 1 and pageSize 20, the body
     * carries "1" and "20". The reply is a ForumListBean under request number 75.
     */
    public void getForumList(String access_id,String uniqueCode,String readId,int pageNumber,int pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/getForumList");
        requestParams.addBodyParameter("access_id",access_id);
        // A null access_id throws NullPointerException on this check, so a logged-out caller has
        // to pass an empty string.
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("readId",readId);
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,75, ForumListBean.class);
    }

    /**
     * The thread detail is also fetched a page at a time, into ForumDetailBean under request
     * number 76.
     */
    public void getForumDetail(String access_id,String uniqueCode,String forumId,int pageNumber,int pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/getForumDetail");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("forumId",forumId);
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,76, ForumDetailBean.class);
    }

    /**
     * imageFiles holds file paths. A null list throws in the loop below, and an empty list posts
     * text only.
     */
    public void ReleaseForum(String access_id,String uniqueCode,String content,String readId,List<String> imageFiles){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/releaseForum");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("content",content);
        requestParams.addBodyParameter("readId",readId);
        // Each path is wrapped in a File and added under the same imageFiles key, once per path,
        // so three paths add three files. A path is not checked for existence here.
        for (int i = 0; i < imageFiles.size(); i++) {
            requestParams.addBodyParameter("imageFiles", new File(imageFiles.get(i)));
        }
        // Only a BaseBean status comes back, under request number 77.
        post(requestParams,77, BaseBean.class);
    }

    /**
     * Lists the reader's own threads into the same ForumListBean as getForumList, but under
     * request number 79, so the callback separates the two by number.
     */
    public void getMyForumList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/read/getMyForumList");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,79, ForumListBean.class);
    }
    /**
     * Deletes forumId. The reply is a BaseBean under request number 80.
     */
    public void DeleteForum(String access_id,String uniqueCode,String forumId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/read/deleteForum");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("forumId",forumId);
        post(requestParams,80, BaseBean.class);
    }

    /**
     * Forwards every reply together with its request number.
     */
    @Override
    public void success(Object bean, int REQUEST_TYPE) {
        callback.success(bean,REQUEST_TYPE);
    }

    /**
     * Failures pass through untouched, cancel flag included.
     */
    @Override
    public void onFaild(int REQUEST_TYPE, boolean isCancell, Throwable ex) {
        callback.onFaild(REQUEST_TYPE, isCancell, ex);
    }
}
