/*
 * Builds POST requests for the reading area, book borrow orders and day signs, and starts file
 * downloads. Each request method fills a RequestParams body and hands it to the inherited post
 * together with a numeric request code and a bean class. Results come back through success and
 * onFaild, which pass them to the callback with that same code, so the caller must tell responses
 * apart by the code alone. Most methods read access_id only to decide whether uniqueCode is sent
 * as given or replaced by "0". needLogin wipes the stored session and opens LoginActivity.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.BiographyListBean;
import com.rallelix.dushu.bean.BookListBean;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.bean.BorrowDetailBean;
import com.rallelix.dushu.bean.DailyInfoListBean;
import com.rallelix.dushu.bean.GetAuchorDetailBean;
import com.rallelix.dushu.bean.GetBookOrHotTypeBean;
import com.rallelix.dushu.bean.GetReadCommentListBean;
import com.rallelix.dushu.bean.GetWeeklyListBean;
import com.rallelix.dushu.bean.MyJieReadBean;
import com.rallelix.dushu.bean.ReadHomeBean;
import com.rallelix.dushu.bean.RiQianListBean;
import com.rallelix.dushu.bean.RiQianZhuTiBean;
import com.rallelix.dushu.callback.MyProgressCallBack;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ReadPre extends BasePre {
    /**
     * The callback given here goes to BasePre; success and onFaild below forward every result to
     * the inherited callback field.
     */
    public ReadPre(GActivityCallback callback) {
        super(callback);
    }

    @Override
    public void needLogin() {
        // The base handling runs first, and only then is the local session cleared and the login
        // screen opened.
        super.needLogin();
        // The activity that MyApp reports as current serves both as the preferences context and as
        // the launch context for LoginActivity.
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        // Blanking access_id puts every request method below on its logged-out path, where
        // uniqueCode is sent as "0".
        SharePreferenceUtil.setSharedStringData(context, "access_id","");
        SharePreferenceUtil.setSharedStringData(context, "userName","");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // startActivity only schedules the launch, so isLogin is already false by the time the
        // login screen runs.
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }

    /**
     * 下载文件
     *
     * @param filepath
     * @return
     */
    public Callback.Cancelable download(String filepath, String url, MyProgressCallBack<File> callback) {
        // Only the URL goes into the params; the inherited download overload writes to filepath
        // and reports progress to the callback, and the returned Cancelable lets the caller abort
        // the transfer.
        RequestParams paramas = getParamas(url);
        return download(filepath, paramas, callback);
    }

    /**
     * 修改听书点击数量
     * @param itemid
     */
    public void changeListenNum(String itemid , String access_id , String uniqueCode){
        // The body carries only itemId and uniqueCode; access_id picks the uniqueCode value but is
        // never sent itself. The reply arrives as BaseBean under code 35.
        RequestParams params = getParamas("http://www.reading-app.example/api/common/changeListenNum");

        params.addBodyParameter("itemId", itemid);
        // access_id must not be null, because calling equals on null throws NullPointerException.
        // An empty access_id counts as logged out, so ("", "abc") sends uniqueCode=0 and drops
        // "abc".
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params, 35, BaseBean.class);
    }

    /**
     * 获取阅读专区首页数据
     * @param access_id
     * @param uniqueCode
     * @param pageNumber
     * @param pageSize
     */
    public void ReadHome(String access_id , String uniqueCode,final int pageNumber,final int pageSize){
        // Same uniqueCode rule as above; the reply comes back as ReadHomeBean under code 41.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getReadingFirstPage");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        // The ints are turned into text by concatenation, so pageNumber 1 and pageSize 10 are sent
        // as "1" and "10".
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 41, ReadHomeBean.class);
    }

    /**
     * 获取阅读专区文章详情
     * @param access_id
     * @param uniqueCode
     * @param readId
     * @param pageNumber
     * @param pageSize
     */
    public void getWeeklyBookDetail(String access_id , String uniqueCode , String readId,int pageNumber , int pageSize){
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getWeeklyBookDetail");
        // Here the test is inverted, and access_id is sent only when it is non-empty. The borrow
        // methods further down send it every time, even when it is empty.
        if(!access_id.equals("")){
            params.addBodyParameter("access_id",access_id);
            params.addBodyParameter("uniqueCode",uniqueCode);
        }else{
            params.addBodyParameter("uniqueCode","0");
        }
        // readId is also concatenated, so a null readId is sent as the text "null". The reply
        // comes back as BookReadDetailBean under code 49.
        params.addBodyParameter("readId",""+readId);
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 49, BookReadDetailBean.class);
    }

    /**
     * 获取主题和热门推荐和全部作者分类
     * @param access_id
     * @param uniqueCode
     */
    public void getBookOrHotType(String access_id , String uniqueCode){
        // Takes no filter or paging; the reply comes back as GetBookOrHotTypeBean under code 40.
        RequestParams params = getParamas("http://www.reading-app.example/api/common/getBookOrHotType");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        post(params, 40, GetBookOrHotTypeBean.class);
    }


    /**
     * 获取阅读专区主题或热门推荐或作者下的阅读列表
     * @param access_id
     * @param uniqueCode
     * @param searchType
     * @param searchContent
     */
    public void getWeeklyList(String access_id , String uniqueCode,String searchType , String searchContent){
        // searchType and searchContent are sent exactly as given, with no paging, and the reply
        // comes back as GetWeeklyListBean under code 50.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getWeeklyList");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("searchType",searchType);
        params.addBodyParameter("searchContent",searchContent);
        post(params, 50, GetWeeklyListBean.class);
    }

    /**
     * 获取每日信息列表
     * @param access_id
     * @param uniqueCode
     * @param pageNumber
     * @param pageSize
     */
    public void getDailyInfoList(String access_id , String uniqueCode, int pageNumber,int pageSize){
        // Follows the ReadHome pattern; only the endpoint and the code differ, and
        // DailyInfoListBean replies are recognised by code 42.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getDailyInfoList");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 42, DailyInfoListBean.class);
    }

    /**
     * 获取传记列表
     * @param access_id
     * @param uniqueCode
     * @param pageNumber
     * @param pageSize
     */
    public void getBiographyList(String access_id , String uniqueCode, int pageNumber,int pageSize){
        // Same shape again, with BiographyListBean replies arriving under code 43.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getBiographyList");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 43, BiographyListBean.class);
    }

    /**
     * 获取作者详情
     * @param access_id
     * @param uniqueCode
     * @param auchorId
     * @param pageNumber
     * @param pageSize
     */
    public void getAuchorDetail(String access_id , String uniqueCode, String auchorId,int pageNumber,int pageSize){
        // auchorId is passed through unchanged alongside the paging values, and the reply comes
        // back as GetAuchorDetailBean under code 44.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getAuchorDetail");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("auchorId",auchorId);
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 44, GetAuchorDetailBean.class);
    }

    /**
     * 获取换一组相关列表
     * @param access_id
     * @param uniqueCode
     * @param pageNumber
     */
    public void getChangeOtherList(String access_id , String uniqueCode, int pageNumber){
        // Only pageNumber is sent and pageSize is left out, so the page length is whatever the
        // server applies. The reply comes back as BookListBean under code 45.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getChangeOtherList");
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",""+pageNumber);
        post(params, 45, BookListBean.class);
    }

    /**
     * 获取阅读专区评论列表
     * @param access_id
     * @param uniqueCode
     * @param readId
     * @param pageNumber
     * @param pageSize
     */
    public void GetReadCommentList(String access_id , String uniqueCode,String readId,int pageNumber,int pageSize){
        // access_id is always sent, even when empty, and the empty case still swaps uniqueCode to
        // "0". The reply comes back as GetReadCommentListBean under code 60.
        RequestParams params = getParamas("http://www.reading-app.example/api/read/getForumList");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("readId",readId);
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 60, GetReadCommentListBean.class);
    }

    /**
     * 获取个人借阅列表
     * @param access_id
     * @param uniqueCode
     * @param pageNumber
     * @param pageSize
     */
    public void getMyCollectList(String access_id , String uniqueCode,int pageNumber , int pageSize){
        // Queries the borrow list and parses the reply as MyJieReadBean under code 55.
        RequestParams params = getParamas("http://www.reading-app.example/api/shop/bookOrder/getMyBorrowList");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 55, MyJieReadBean.class);
    }

    /**
     * 获取个人借用详情
     * @param access_id
     * @param uniqueCode
     * @param orderid
     */
    public void getBorrowDetail(String access_id , String uniqueCode,String orderid){
        // Fetches one borrow order by orderId and returns it as BorrowDetailBean under code 56.
        RequestParams params = getParamas("http://www.reading-app.example/api/shop/bookOrder/getMyBorrowDetail");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("orderId",orderid);
        post(params, 56, BorrowDetailBean.class);
    }

    /**
     * 取消借用
     * @param access_id
     * @param uniqueCode
     * @param orderid
     * @param cancelReason
     * @param cancelReasonRemark
     */
    public void cancleBorrow(String access_id , String uniqueCode,String orderid,String cancelReason,String cancelReasonRemark){
        // cancelReason and cancelReasonRemark are passed through without checks. The reply is a
        // plain BaseBean under code 57.
        RequestParams params = getParamas("http://www.reading-app.example/api/shop/bookOrder/cancelBorrowed");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("orderId",orderid);
        params.addBodyParameter("cancelReason",cancelReason);
        params.addBodyParameter("cancelReasonRemark",cancelReasonRemark);
        post(params, 57, BaseBean.class);
    }

    /**
     * 确认收货
     * @param access_id
     * @param uniqueCode
     * @param orderid
     */
    public void confrimBorrow(String access_id , String uniqueCode,String orderid){
        // The reply is a plain BaseBean under code 58.
        RequestParams params = getParamas("http://www.reading-app.example/api/shop/bookOrder/confirmBorrowed");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("orderId",orderid);
        post(params, 58, BaseBean.class);
    }

    /**
     * 归还
     * @param access_id
     * @param uniqueCode
     * @param orderid
     * @param type
     */
    public void backBook(String access_id , String uniqueCode,String orderid,String type ,String backLogCompany,String backLogNum,String damagePrice){
        // The two logistic arguments go out under longer keys: backLogCompany becomes
        // backLogisticCompany and backLogNum becomes backLogisticNum. type and damagePrice are
        // sent as given, and the reply comes back as BaseBean under code 59.
        RequestParams params = getParamas("http://www.reading-app.example/api/shop/bookOrder/backBook");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("orderId",orderid);
        params.addBodyParameter("type",type);
        params.addBodyParameter("backLogisticCompany",backLogCompany);
        params.addBodyParameter("backLogisticNum",backLogNum);
        params.addBodyParameter("damagePrice",damagePrice);
        post(params, 59, BaseBean.class);
    }

    /**
     * 续借
     * @param access_id
     * @param uniqueCode
     * @param orderId
     */
    public void renewBook(String access_id , String uniqueCode,String orderId){
        // The reply is a plain BaseBean under code 67.
        RequestParams params = getParamas("http://www.reading-app.example/api/shop/bookOrder/renewBook");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("orderId",orderId);
        post(params, 67, BaseBean.class);
    }

    /**
     * 获取推荐日签列表
     * @param pageNumber
     * @param pageSize
     */
    public void getTJRiQian(int pageNumber,int pageSize){
        // Sends no access_id or uniqueCode, only paging. Both this method and getMyRiQian return
        // RiQianListBean, so codes 124 and 125 are the only way to tell the two lists apart.
        RequestParams params = getParamas("http://www.reading-app.example/api/daySign/getRecommendDaySignList");
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 124, RiQianListBean.class);
    }

    /**
     * 获取我的日签列表
     * @param access_id
     * @param uniqueCode
     * @param pageNumber
     * @param pageSize
     */
    public void getMyRiQian(String access_id,String uniqueCode,int pageNumber,int pageSize){
        // Follows the borrow methods' pattern: access_id always sent, uniqueCode "0" when it is
        // empty. The reply arrives under code 125.
        RequestParams params = getParamas("http://www.reading-app.example/api/daySign/getMyDaySignList");
        params.addBodyParameter("access_id",access_id);
        if(access_id.equals("")){
            params.addBodyParameter("uniqueCode","0");
        }else{
            params.addBodyParameter("uniqueCode",uniqueCode);
        }
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        post(params, 125, RiQianListBean.class);
    }

    /**
     * 获取日签主题
     * @param pageNumber
     * @param pageSize
     * @param themeId
     */
    public void getRiQianZhuTi(int pageNumber,int pageSize ,String themeId){
        RequestParams params = getParamas("http://www.reading-app.example/api/daySign/getDaySignThemeList");
        params.addBodyParameter("pageNumber",""+pageNumber);
        params.addBodyParameter("pageSize",""+pageSize);
        // Concatenation turns a null themeId into the text "null". The reply comes back as
        // RiQianZhuTiBean under code 126.
        params.addBodyParameter("themeId",""+themeId);
        post(params, 126, RiQianZhuTiBean.class);
    }

    /**
     * 发送日签
     * @param access_id
     * @param uniqueCode
     * @param themeId
     * @param content
     * @param daySignId
     */
    public void sendRiQian(String access_id,String uniqueCode,String themeId ,String content,String daySignId){
        RequestParams params = getParamas("http://www.reading-app.example/api/daySign/addDaySign");
        // There is no empty-access_id substitution here; all four values go out as given, and a
        // null argument becomes the text "null".
        params.addBodyParameter("access_id",""+access_id);
        params.addBodyParameter("uniqueCode",""+uniqueCode);
        params.addBodyParameter("themeId",""+themeId);
        params.addBodyParameter("content",""+content);
        // Both null and empty daySignId leave the key out entirely, so the body only ever holds a
        // real id or no id at all.
        if(daySignId!=null && !"".equals(daySignId)) {
            params.addBodyParameter("daySignId", "" + daySignId);
        }
        post(params, 127, BaseBean.class);
    }

    /**
     * 删除日签
     * @param access_id
     * @param uniqueCode
     * @param daySignId
     */
    public void deleteRiQian(String access_id,String uniqueCode,String daySignId){
        // All three values are always sent and concatenated, so nulls become "null". The reply is
        // a BaseBean under code 128.
        RequestParams params = getParamas("http://www.reading-app.example/api/daySign/deleteDaySign");
        params.addBodyParameter("access_id",""+access_id);
        params.addBodyParameter("uniqueCode",""+uniqueCode);
        params.addBodyParameter("daySignId",""+daySignId);
        post(params, 128, BaseBean.class);
    }


    @Override
    public void success(Object obj, int requestCode) {
        // The parsed object and its code are forwarded unchanged. Codes 35, 57, 58, 59, 67, 127
        // and 128 all carry a plain BaseBean, so callers must switch on requestCode to know which
        // action finished.
        callback.success(obj, requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Failures keep the same request code, and the isCancell flag lets the caller tell a
        // cancelled request apart from one that errored.
        callback.onFaild(requestCode, isCancell, ex);
    }
}
