/*
 * Fetches the reader's message lists (comments on their posts, replies, received likes and system
 * notices) and message counts, and also sends a reply. Each method builds form parameters with the
 * login pair, sending uniqueCode "0" when access_id is empty. It then posts with a request number
 * and a reply bean type. Four list calls share GetCommentMyListBean, so the callback must tell
 * them apart by request number rather than by bean class. Replies and failures go unchanged to the
 * callback, and a login demand logs the reader out locally and opens LoginActivity.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.bean.MsgCountBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class MessagePre extends BasePre {
    @Override
    public void success(Object bean, int REQUEST_TYPE) {
        callback.success(bean,REQUEST_TYPE);
    }

    /**
     * Same steps and order as in the other presenters: base handling runs first, the stored
     * session strings are blanked, the login screen is started, and isLogin is set false last.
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

    @Override
    public void onFaild(int REQUEST_TYPE, boolean isCancell, Throwable ex) {
        callback.onFaild(REQUEST_TYPE, isCancell, ex);
    }

    /**
     * Page values become text, so page 3 of size 15 sends "3" and "15". The reply is parsed under
     * request number 90.
     */
    public void  getCommentMyList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/msg/getCommentMyList");
        requestParams.addBodyParameter("access_id",access_id);
        // access_id must be non-null, because equals throws NullPointerException on null before
        // the request is filled further.
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,90, GetCommentMyListBean.class);
    }
    /**
     * Parsed into the same bean as getCommentMyList, under request number 91.
     */
    public void getReplyMyList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/msg/getReplyMyList");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,91, GetCommentMyListBean.class);
    }
    /**
     * Sends a reply of the given type on itemId, with userId, content and beContent as separate
     * fields. Only a BaseBean status returns, under request number 78.
     */
    public void Reply(String access_id,String uniqueCode,String type,String userId,String content,String beContent,String itemId){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/read/reply");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("type",type);
        requestParams.addBodyParameter("userId",userId);
        requestParams.addBodyParameter("content",content);
        requestParams.addBodyParameter("beContent",beContent);
        requestParams.addBodyParameter("itemId",itemId);
        post(requestParams,78, BaseBean.class);
    }
    /**
     * Parsed into GetCommentMyListBean again, under request number 92.
     */
    public void getReceiverLikeList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/msg/getReceiveLikeList");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,92, GetCommentMyListBean.class);
    }
    /**
     * Same bean and paging as the lists above, under request number 93.
     */
    public void getSysMsgList(String access_id,String uniqueCode,int pageNumber,int pageSize){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/msg/getSysMsgList");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        post(requestParams,93, GetCommentMyListBean.class);
    }
    /**
     * Takes no paging and parses into MsgCountBean under request number 94.
     */
    public void getMsgCount(String access_id,String uniqueCode){
        RequestParams requestParams=new RequestParams("http://www.reading-app.example/api/msg/getMsgCount");
        requestParams.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            requestParams.addBodyParameter("uniqueCode","0");
        }else{
            requestParams.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(requestParams,94, MsgCountBean.class);
    }

    /**
     * The callback given here is what success and onFaild forward to, through BasePre.
     */
    public MessagePre(GActivityCallback activityCallback) {
        super(activityCallback);
    }
}
