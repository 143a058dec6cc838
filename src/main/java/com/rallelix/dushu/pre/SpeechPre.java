/*
 * Turns each speech, micro-class, grass-speech, order and member request into a POST to a fixed
 * endpoint. Each method builds the request with the inherited getParamas and sends it with post,
 * along with an integer request code and the bean class the reply is parsed into. Replies and
 * failures come back through success and onFaild, which hand them unchanged to the
 * GActivityCallback given to the constructor, so the receiving screen tells replies apart only by
 * request code. Nearly every call sends uniqueCode "0" when access_id is empty and the caller's
 * uniqueCode otherwise. needLogin wipes the stored login state and opens the login screen.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.BookReadDetailBean;
import com.rallelix.dushu.bean.GetBookDetailListBean;
import com.rallelix.dushu.bean.GetGrassSpeechListBean;
import com.rallelix.dushu.bean.GetReadCommentListBean;
import com.rallelix.dushu.bean.LoginBean;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.bean.MicroClassListBean;
import com.rallelix.dushu.bean.MicroClassTypeBean;
import com.rallelix.dushu.bean.MyGrassSpeechListBean;
import com.rallelix.dushu.bean.MyMicroClassListBean;
import com.rallelix.dushu.bean.SpeechFirstBean;
import com.rallelix.dushu.bean.UserIntegralBean;
import com.rallelix.dushu.bean.ZhuanLanXiaDanBean;
import com.rallelix.dushu.callback.MyProgressCallBack;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The request codes are not contiguous: most run from 100 to 113, but the grass speech detail uses
 * 49, the column order uses 132 and the member info uses 13. Any new method needs a code that no
 * other request handled by the same callback already uses.
 */
public class SpeechPre extends BasePre {

    /**
     * The callback is handed to BasePre, and success and onFaild later reach it through the
     * inherited callback field.
     */
    public SpeechPre(GActivityCallback callback) {
        super(callback);
    }

    @Override
    public void needLogin() {
        super.needLogin();
        // The current activity from MyApp is both the context for the preferences and the one that
        // starts LoginActivity.
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        // Blanking access_id makes every later call in this class take its empty branch and send
        // uniqueCode "0" until a new id is stored.
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // startActivity returns at once, so isLogin is already false by the time the login screen
        // runs.
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }
    /**
     * Builds the request from the url with the same getParamas as the POST calls and passes it to
     * the inherited download overload. The returned Cancelable lets the caller stop the transfer,
     * and progress goes to the given MyProgressCallBack.
     */
    public Callback.Cancelable download(String filepath,String url,MyProgressCallBack<File> callback){
        RequestParams paramas =getParamas(url);
        return download(filepath,paramas,callback);
    }

    //    用户获取首页信息
//    Post   传参uniqueCode、pageNumber 第几页、 pageSize 一页多少数据
    public void SpeechHome(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getSpeechFirstPage");
        // equals is called on access_id itself, so a null access_id throws NullPointerException
        // here instead of falling back to "0".
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        // Page numbers are sent as decimal strings, for example pageNumber 2 and pageSize 10
        // become "2" and "10".
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        // Code 100 together with SpeechFirstBean is how the callback recognises the home page
        // reply in success.
        post(paramas, 100, SpeechFirstBean.class);
    }

    //    获取课程分类
//    Post   传参uniqueCode
    public void GetMicroClassType(String access_id, String uniqueCode) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getMicroClassType");
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        post(paramas, 101, MicroClassTypeBean.class);
    }

    //    获取课程列表
//    Post   传参uniqueCode、pageNumber 第几页、 pageSize 一页多少数据、classType 课程分类ID
    public void GetMicroClassList(String access_id, String uniqueCode, int pageNumber, int pageSize, String classType) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getMicroClassList");
        // TextUtils.isEmpty counts both null and "" as empty, so this method alone sends "0" for a
        // null access_id instead of throwing.
        if (TextUtils.isEmpty(access_id)) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        paramas.addBodyParameter("classType", classType);
        post(paramas, 102, MicroClassListBean.class);
    }

    //    获取课程详情
    //   Post   传参access_id、uniqueCode、classId 课程id
    public void GetMicroClassDetail(String access_id, String uniqueCode, String classId) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getMicroClassDetail");
        // access_id is added to the body even when it is empty, and only uniqueCode changes with
        // the login state.
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("classId", classId);
        post(paramas, 103, MicroClassDetailBean.class);
    }

    //    获取用户积分
//    Post    传参access_id、uniqueCode
    public void GetUserIntegral(String access_id, String uniqueCode) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getUserIntegral");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        post(paramas, 104, UserIntegralBean.class);
    }

    //    订阅微课堂
//    Post      传参access_id、uniqueCode、classId 课程id
    public void SubMicroClass(String access_id, String uniqueCode, int classId) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/subMicroClass");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        // classId is an int here, while the other class methods take it as a String, so it is
        // converted with string concatenation.
        paramas.addBodyParameter("classId", classId + "");
        post(paramas, 105, BaseBean.class);
    }

    //    课程评论列表
//    Post   传参access_id、uniqueCode、classId 课程id、pageNumber 第几页、 pageSize 一页多少数据
    public void getMicroClassCommentList(String access_id, String uniqueCode, String classId, int pageNumber, int pageSize) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getMicroClassCommentList");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("classId", classId);
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        // Shares GetReadCommentListBean with the grass speech comment list, so the two replies are
        // told apart only by codes 106 and 108.
        post(paramas, 106, GetReadCommentListBean.class);
    }

    //    草说分享列表接口（摘草）
//    Post   传参access_id、uniqueCode、pageNumber 第几页、 pageSize 一页多少数据
    public void getGrassSpeechList(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getGrassSpeechList");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        post(paramas, 107, GetGrassSpeechListBean.class);
    }

    //    获取草说详情
//    Post  传参 access_id、uniqueCode、 speechId 草说id
    public void getGrassSpeechDetail(String access_id, String uniqueCode, String speechId) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getGrassSpeechDetail");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("speechId", speechId);
        // The reply is parsed as BookReadDetailBean under code 49, outside the 100 range the other
        // speech calls use.
        post(paramas, 49, BookReadDetailBean.class);
    }

    //    获取草说评论列表
//    Post   传参 access_id、uniqueCode、 speechId 草说id、pageNumber 第几页、 pageSize 一页多少数据
    public void getGrassSpeechCommList(String access_id, String uniqueCode, String speechId, int pageNumber, int pageSize) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getGrassSpeechCommentList");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("speechId", speechId);
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        // The body matches the class comment list except that speechId replaces classId.
        post(paramas, 108, GetReadCommentListBean.class);
    }

    //    我的草说列表接口（摘草）
//    Post   传参 access_id、uniqueCode、pageNumber 第几页、 pageSize 一页多少数据
    public void getMyGrassSpeechList(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getMyGrassSpeechList");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        post(paramas, 109, MyGrassSpeechListBean.class);
    }

    //    获取书籍详情接口（摘草）
//    Post  传参uniqueCode、pageNumber 第几页、 pageSize 一页多少数据、bookName 书籍名称
    public void getBookDetailList(String access_id, String uniqueCode, int pageNumber, int pageSize, String bookName) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getBookDetailList");
        // No access_id goes into this body, so the server only sees uniqueCode, which is "0" for a
        // caller with an empty id.
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        paramas.addBodyParameter("bookName", bookName);
        post(paramas, 110, GetBookDetailListBean.class);
    }

    //    用户摘草接口
//    Post 传参access_id、uniqueCode、bookId 书籍Id、auchor 发布人账号、 introduction 播放内容、 audio 音频文件首传、 video 视频音频
//传speechId 修改传该值、bookName、 author 书籍作者、 publish 书籍出版社、 isbn 书籍isbn号、 bookImg 书籍图片
    public void makeGrassSpeech(String access_id, String uniqueCode, String bookId, String auchor, String introduction, String audio
            , String video, String speechId, String bookName, String author, String publish, String isbn, String bookImg) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/makeGrassSpeech");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }

        // Every text field is added whatever its value, so a caller sends all of them together in
        // one request.
        paramas.addBodyParameter("bookId", bookId);
        paramas.addBodyParameter("auchor", auchor);
        paramas.addBodyParameter("introduction", introduction);
        paramas.addBodyParameter("audio", audio);
        paramas.addBodyParameter("video", video);

        // speechId is always added, so its value in each call is what the server sees for every
        // post.
        paramas.addBodyParameter("speechId", speechId);
        paramas.addBodyParameter("bookName", bookName);
        paramas.addBodyParameter("author", author);
        paramas.addBodyParameter("publish", publish);
        paramas.addBodyParameter("isbn", isbn);
        // bookImg is read as a local path. new File throws NullPointerException if it is null, and
        // when no file exists at the path the bookImg field is left out entirely rather than sent
        // empty.
        if (new File(bookImg).exists()) {
            paramas.addBodyParameter("bookImg", new File(bookImg));
        }
        // Saving a grass speech only reports success or failure, so the reply is parsed into the
        // plain BaseBean under code 111.
        post(paramas, 111, BaseBean.class);
    }

    //    删除草说接口（摘草）（删除草说）
//    Post   传参access_id、uniqueCode、speechId 草说id
    public void deleteGrassSpeech(String access_id, String uniqueCode, String speechId) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/deleteGrassSpeech");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("speechId", speechId);
        // Like the save call, the delete only checks the outcome through BaseBean, here under code
        // 112.
        post(paramas, 112, BaseBean.class);
    }

    //    获取我订阅的课程列表
//    Post   传参access_id、uniqueCode、pageNumber、pageSize
    public void getMyMicroClassSubList(String access_id, String uniqueCode, int pageNumber,
                                       int pageSize) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/getMyMicroClassSubList");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        paramas.addBodyParameter("pageNumber", pageNumber + "");
        paramas.addBodyParameter("pageSize", pageSize + "");
        post(paramas, 113, MyMicroClassListBean.class);
    }

    //    专栏下单
//    Post   传参 access_id、uniqueCode、classId 课程id
    public void ZhuanLanXiaDan(String access_id, String uniqueCode, String classId) {
        RequestParams paramas = getParamas("http://www.reading-app.example/api/speech/makeOrder");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        // classId is already a String, so concatenating "" leaves it as it is, apart from turning
        // null into the text "null".
        paramas.addBodyParameter("classId", classId + "");
        // The order reply is parsed as ZhuanLanXiaDanBean under code 132.
        post(paramas, 132, ZhuanLanXiaDanBean.class);
    }

    //查看当前登陆者信息
//Post     传参access_id、uniqueCode
    public void getUserInfo(String access_id, String uniqueCode) {
        // This call goes to the member API, not the speech API, and reuses LoginBean and code 13
        // for the reply.
        RequestParams paramas = getParamas("http://www.reading-app.example/api/member/getMemberInfo");
        paramas.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            paramas.addBodyParameter("uniqueCode", "0");
        } else {
            paramas.addBodyParameter("uniqueCode", uniqueCode);
        }
        post(paramas, 13, LoginBean.class);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // No parsing or filtering happens here: the already parsed bean and its code go straight
        // to the screen's callback.
        callback.success(obj, requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Failures are passed on with their request code, cancel flag and exception unchanged, so
        // the callback decides how to react to each request.
        callback.onFaild(requestCode, isCancell, ex);
    }
}
