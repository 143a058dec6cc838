/*
 * Builds and sends the app's user-account HTTP requests: login and registration, profile,
 * passwords, balances, commission and point lists, orders, feedback and book selection. Each
 * public method fills an xUtils RequestParams with form fields and hands it to the inherited post
 * together with a fixed integer request code and a bean class. The results come back through
 * success or onFaild, which pass them on unchanged, with the same code, to the GActivityCallback
 * given to the constructor. The caller tells replies apart only by that code. Most methods need
 * access_id to be non-null, because they call equals on it to choose the uniqueCode field.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.CheckInBean;
import com.rallelix.dushu.bean.GetAppUrlBean;
import com.rallelix.dushu.bean.GetMyAccountBean;
import com.rallelix.dushu.bean.GetMyCommissionBean;
import com.rallelix.dushu.bean.GetRechargeBean;
import com.rallelix.dushu.bean.LoginBean;
import com.rallelix.dushu.bean.MakeMemberBean;
import com.rallelix.dushu.bean.MakeOrderBean;
import com.rallelix.dushu.bean.MyPointBean;
import com.rallelix.dushu.bean.MyWithDrawBean;
import com.rallelix.dushu.bean.UpdChannelbean;
import com.rallelix.dushu.bean.UserCodeBean;
import com.rallelix.dushu.bean.UserOperaBean;
import com.rallelix.dushu.bean.UserStatusBean;
import com.rallelix.dushu.bean.VersionBean;
import com.rallelix.dushu.bean.XuanShuTimeBean;
import com.rallelix.dushu.bean.YQHaoYouBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Every request method follows the same pattern: getParamas with an endpoint, addBodyParameter
 * calls, then post with a code that is unique within this class.
 */
public class UserPre extends BasePre {


    /**
     * The callback is handed to BasePre, and success and onFaild below forward to it.
     */
    public UserPre(GActivityCallback callback) {
        super(callback);
    }

    /**
     * Handles the base class's signal that the session needs a login by clearing the stored
     * credentials and opening the login screen.
     */
    @Override
    public void needLogin()
    {
        super.needLogin();
        // The current activity from MyApp is used both as the SharedPreferences context and as the
        // context that starts LoginActivity, so this needs an activity to be on screen.
        Context mContext = MyApp.getmInstance().getMyCurrentActivity();
        // An empty access_id is the logged-out value that the uniqueCode checks throughout this
        // class test for.
        SharePreferenceUtil.setSharedStringData(mContext,"access_id", "");
        SharePreferenceUtil.setSharedStringData(mContext, "userName", "");
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        // The isLogin flag is cleared only after the login screen has been requested, so the three
        // stored values are all reset by the time this method returns.
        SharePreferenceUtil.setSharedBooleanData(mContext,"isLogin", false);
    }

    /**
     * The version number is sent as its decimal text, so 12 becomes "12"; the reply is delivered
     * with code 4 as a VersionBean.
     */
    public void getAppVersion(String appId,int versionNo)
    {
        RequestParams params =getParamas("http://203.0.113.10:7070/APP/api/app/getAppVersion");
        params.addBodyParameter("appId",appId);
        // String concatenation turns the int into text, because addBodyParameter is called with
        // strings here.
        params.addBodyParameter("versionNo",versionNo+"");
        post(params,4,VersionBean.class);

    }

    /**
     * Requests an SMS code for the phone; type is sent as given and is not checked here.
     */
    public void getVerificationCode(String phone,String type)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/getVerificationCode");
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("type",type);
        post(params,11,UserCodeBean.class);
    }
    /**
     * Registers with the phone, the SMS code and the password, all sent as plain form fields, and
     * the reply arrives with code 10.
     */
    public void phoneRegist(String phone,String code,String password)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/phoneRegister");
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("code",code);
        params.addBodyParameter("password",password);

        post(params,10,UserOperaBean.class);

    }


    /**
     * Sends the channel id for the current user, or for an anonymous user when access_id is empty.
     */
    public void refushChannelId(String access_id,String uniqueCode,String channel_id)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/common/refreshChannelId");
        params.addBodyParameter("access_id",access_id);
        // When access_id is "", the uniqueCode argument is ignored and "0" is sent instead; for
        // example, ("", "abc", ch) sends uniqueCode=0, while ("t1", "abc", ch) sends
        // uniqueCode=abc.
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }

        params.addBodyParameter("channel_id",channel_id);
        post(params,7,UpdChannelbean.class);

    }

    /**
     * Uses the same rule for the identity fields as refushChannelId and returns a GetMyAccountBean
     * with code 6.
     */
    public void getMyAccountInfo(String access_id,String uniqueCode)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMyAccountInfo");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }

        post(params,6,GetMyAccountBean.class);
    }
    /**
     * Submits a cash withdrawal; all seven detail fields are always sent, even when a caller
     * leaves the Alipay or bank ones blank.
     */
    public void withDrawCash(String access_id,String uniqueCode,String type,String price,String alipayName,String alipayNum,String bankCard,String bankBank,String bankName )
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/withdrawCash");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("type",type);
        params.addBodyParameter("price",price);
        params.addBodyParameter("alipayName",alipayName);
        params.addBodyParameter("alipayNum",alipayNum);
        params.addBodyParameter("bankCard",bankCard);
        params.addBodyParameter("bankBank",bankBank);
        params.addBodyParameter("bankName",bankName);
        // Only the generic BaseBean is expected back, so the caller sees a status and no
        // withdrawal details.
        post(params,5,BaseBean.class);

    }
    /**
     * Unlike Login, the OAuth-style grant_type, client_id and client_secret are fixed here rather
     * than passed in by the caller.
     */
    public void thirdPartyAuthorize(String device_id,  String username,    String loginType,String headImg,String nikeName)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/thirdPartyAuthorize");
        // The grant type is always "password", even for a third-party login.
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("username", username);
        params.addBodyParameter("loginType", loginType);
        params.addBodyParameter("headImg", headImg);
        // The Java parameter is spelled nikeName, but the server field is nickName.
        params.addBodyParameter("nickName",nikeName);
        post(params,9,LoginBean.class);

    }
    /**
     * Adds phone and code to the third-party fields so that a third-party account can be linked to
     * a phone; it shares LoginBean with the other logins but replies with its own code, 8.
     */
    public void thirdBindAuthorize(String device_id, String username,    String loginType,String phone,String code,String headImg,String nikeName)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/phoneAuthorize");
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("username", username);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("loginType", loginType);
        params.addBodyParameter("headImg", headImg);
        params.addBodyParameter("nickName",nikeName);
        post(params,8,LoginBean.class);

    }
    /**
     * Plain phone and password login, where the caller supplies grant_type and the client
     * credentials; the reply uses code 12.
     */
    public void Login(String phone, String password,String device_id,  String grant_type,String client_id, String client_secret)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/authorize");
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",password);
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("grant_type", grant_type);
        params.addBodyParameter("client_id", client_id);
        params.addBodyParameter("client_secret",client_secret);
        post(params,12,LoginBean.class);

    }
    /**
     * Check-in request that uses the usual empty-access_id rule and returns a CheckInBean with
     * code 14.
     */
    public void checkIn(String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/checkIn");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params,14,CheckInBean.class);

    }
    /**
     * Reuses LoginBean as the reply type, so member info is read through the same bean as a login
     * response; it uses code 13 to tell it apart from the logins.
     */
    public void getUserInfo(String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMemberInfo");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params,13,LoginBean.class);

    }
    /**
     * Updates the avatar and nickname; either field is left out of the request when its argument
     * is an empty string.
     */
    public void updUserInfo(String access_id,String uniqueCode,String headImage,String nickname)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/updMemberInfo");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        // headImage is treated as a local file path, not a URL. The File is wrapped without
        // checking that it exists, and headImage must not be null.
        if (!headImage.equals(""))
        {
            // Adding a File makes the request a multipart upload, with the image sent as the
            // headImage part.
            File file = new File(headImage);
            params.addBodyParameter("headImage",file);
        }
        // When both headImage and nickname are "", only access_id and uniqueCode are sent.
        if (!nickname.equals(""))
        {
            params.addBodyParameter("nickName",nickname);
        }
        post(params,15,BaseBean.class);

    }
    /**
     * The old and new passwords are both sent as given, with no comparison or format check done
     * here.
     */
    public void changePwd(String access_id,String uniqueCode,String oldpwd,String newPwd)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/changePwd");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("oldPassword",oldpwd);
        params.addBodyParameter("newPassword",newPwd);
        post(params,17,BaseBean.class);

    }
    /**
     * access_id only decides which uniqueCode is sent; it is not added to this request itself.
     */
    public void checkCode(String access_id,String uniqueCode,String phone,String code)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/checkCode");
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("code",code);
        post(params,18,BaseBean.class);

    }
    /**
     * Takes phone and pwd before access_id, which is a different argument order from the other
     * methods, so callers must follow this signature. As in checkCode, access_id is not sent.
     */
    public void resetPwd(String phone,String pwd,String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/resetPwd");
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",pwd);
        post(params,19,BaseBean.class);

    }
    /**
     * Sends access_token as well as access_id, plus the device and client credentials, for logout.
     * Clearing local state is left to the caller, unlike needLogin.
     */
    public void loginOut(String access_token,String access_id,String uniqueCode,String device_id,String client_id,String client_secret)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/logout");
        params.addBodyParameter("access_token",access_token);
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("client_id",client_id);
        params.addBodyParameter("client_secret",client_secret);
        post(params,16,BaseBean.class);

    }

    /**
     * Returns a UserStatusBean with code 21, using the usual identity fields.
     */
    public void getMemberStatus(String access_id,String uniqueCode)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMemberStatus");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params,21,UserStatusBean.class);

    }
    /**
     * Paged list of recharges; pageNumber and pageSize are passed through as text without any
     * range check, so 0 or negative values reach the server unchanged.
     */
    public void getRechargeMyList(String access_id,String uniqueCode, int pageNumber,int pageSize)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMyRechargeList");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        // For example, pageNumber 3 and pageSize 20 are sent as "3" and "20".
        params.addBodyParameter("pageNumber",pageNumber+"");
        params.addBodyParameter("pageSize",pageSize+"");
        post(params,22,GetRechargeBean.class);

    }
    /**
     * Has the same paging shape as getRechargeMyList, but the reply is delivered with code 29 as a
     * MyWithDrawBean.
     */
    public void getMyWithDrawCashList(String access_id,String uniqueCode, int pageNumber,int pageSize)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMyWithdrawCashList");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",pageNumber+"");
        params.addBodyParameter("pageSize",pageSize+"");
        post(params,29,MyWithDrawBean.class);

    }
    /**
     * Paged points history, with code 23.
     */
    public void getMyPointList(String access_id,String uniqueCode,int pageNumber,int pageSize)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMyPointsList");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",pageNumber+"");
        params.addBodyParameter("pageSize",pageSize+"");
        post(params,23,MyPointBean.class);

    }
    /**
     * The int type filter is sent as text next to the paging fields; the values it accepts are
     * defined by the server, not here.
     */
    public void getMyCommisionList(String access_id,String uniqueCode,int type,int pageNumber,int pageSize)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMyCommissionList");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("type",type+"");
        params.addBodyParameter("pageNumber",pageNumber+"");
        params.addBodyParameter("pageSize",pageSize+"");
        post(params,24,GetMyCommissionBean.class);

    }

    /**
     * Filters the commission list by the int sender; it shares GetMyCommissionBean with
     * getMyCommisionList, so callers must use the codes 24 and 25 to tell the two replies apart.
     */
    public void getMyCommisonListById(String access_id,String uniqueCode,int sender,int pageNumber,int pageSize)
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/member/getMyCommissionByUserIdList");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("sender",sender+"");
        params.addBodyParameter("pageNumber",pageNumber+"");
        params.addBodyParameter("pageSize",pageSize+"");
        post(params,25,GetMyCommissionBean.class);

    }

    /**
     * The only request here with no body fields at all, so it works before login.
     */
    public void getAppUserUrl()
    {

        RequestParams params =getParamas("http://www.readingclub.example/api/common/getAppUserUrl");
        post(params,26,GetAppUrlBean.class);

    }
    /**
     * Asks the server to create a recharge order number; each call is a separate request, with
     * nothing cached in this class.
     */
    public void makeRechargeOrderNum(String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/makeRechargeOrderNum");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params,27,MakeOrderBean.class);

    }
    /**
     * Works like makeRechargeOrderNum but for a membership order, with code 28 and a
     * MakeMemberBean.
     */
    public void makeMemberOrderNum(String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/makeMemberOrderNum");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params,28,MakeMemberBean.class);

    }
    /**
     * Fetches the promotion list for the user, with code 123.
     */
    public void yaoQingHaoYou(String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/getPromotionBackList");
        params.addBodyParameter("access_id",access_id);
        if (access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else {
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params,123,YQHaoYouBean.class);

    }

    /**
     * Sends feedback text, a contact phone and any number of local image files as one multipart
     * request.
     */
    public void YiJianFanKui(String access_id,String uniqueCode,String content,String phone,List<String> images)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/saveFeedback");
        params.addBodyParameter("access_id",access_id);
        // Unlike most methods, this sends uniqueCode exactly as given, even when access_id is
        // empty.
        params.addBodyParameter("uniqueCode",uniqueCode);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("content",content);
        // An empty list adds no image parts, and a null list would throw before post is called.
        if (images.size()>0){
            for (int i = 0;i<images.size();i++){
                // Each path adds another part under the same name "images"; for example, two paths
                // produce two images parts in list order.
                params.addBodyParameter("images",new File(images.get(i)));
            }
        }

       post(params,114,BaseBean.class);

    }

    /**
     * Fetches the book-selection time options. Like YiJianFanKui, it sends both identity fields
     * unchanged, and the reply uses code 129.
     */
    public void xuanShuTime(String access_id,String uniqueCode)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/getSelectBookTimeList");
        params.addBodyParameter("access_id",access_id);
        params.addBodyParameter("uniqueCode",uniqueCode);
        post(params,129,XuanShuTimeBean.class);
    }

    /**
     * Saves a book-selection form; all four text fields are sent as given, including empty ones,
     * and the reply uses code 130.
     */
    public void saveXuanShu(String access_id,String uniqueCode,String read,String question,String email,String time)
    {
        RequestParams params =getParamas("http://www.readingclub.example/api/member/saveSelectBook");
        params.addBodyParameter("access_id",access_id);
        params.addBodyParameter("uniqueCode",uniqueCode);
        params.addBodyParameter("read",read);
        params.addBodyParameter("question",question);
        params.addBodyParameter("email",email);
        params.addBodyParameter("time",time);
        post(params,130,BaseBean.class);
    }
    /**
     * Called after a reply has been received; it passes the result object and the request code
     * from the matching post straight to the activity callback.
     */
    @Override
    public void success(Object obj, int requestCode) {
        callback.success(obj,requestCode);
    }

    /**
     * Failures pass through with the same request code and the cancel flag, so the caller can tell
     * a cancelled request from an error.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        callback.onFaild(requestCode, isCancell, ex);
    }
}
