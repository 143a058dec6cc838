/*
 * Builds form-encoded POST requests for the branch, activity and sign-up endpoints and passes each
 * to the inherited post with a numeric request code and the bean class expected for the reply.
 * Results come back through success and onFaild, which only forward to the callback given to the
 * constructor, so callers tell replies apart by request code (81 to 89). Every request applies the
 * same rule: an empty access_id sends uniqueCode "0" instead of the caller's code. needLogin
 * clears the stored session and opens the login screen on whatever activity is current.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.ActivityDetailBean;
import com.rallelix.dushu.bean.BranchAlbumBean;
import com.rallelix.dushu.bean.BrandchActivityBean;
import com.rallelix.dushu.bean.EditBranchAttentionBean;
import com.rallelix.dushu.bean.GetBrandchCircleBean;
import com.rallelix.dushu.bean.GetBrandchFirstBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class ActivityPre extends BasePre {
    /**
     * The callback goes to BasePre; success and onFaild below read it back as the callback field.
     */
    public ActivityPre(GActivityCallback callback) {
        super(callback);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Passes the parsed object through unchanged; the request code is the caller's only way to
        // know which of the calls below produced it.
        callback.success(obj, requestCode);
    }

    @Override
    public void needLogin() {
        // The base handling runs first; the session reset and the login screen follow.
        super.needLogin();
        // startActivity is called on the activity MyApp reports as current, so a login prompt can
        // appear over any screen.
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        // Blanks the stored access_id and userName, leaving the isLogin flag to be cleared last.
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }


    //获取品牌馆首页
    public void getBrandchFirstPage(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/getBranchFisetPage");
        params.addBodyParameter("access_id", access_id);
        // access_id must not be null, since equals is called on it. For example, access_id ""
        // sends uniqueCode "0", while any other value sends the caller's uniqueCode; the methods
        // below all repeat this choice.
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // Ints become strings by concatenation, so pageNumber 2 is sent as "2".
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        post(params, 81, GetBrandchFirstBean.class);
    }

    //获取品牌馆圈子列表
    public void getBrandchCircleList(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/getBranchCircleList");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        post(params, 82, GetBrandchCircleBean.class);
    }

    //品牌馆单个关注、取消关注
    public void AttentionOrDisAttention(String access_id, String uniqueCode, String brandchId) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/attentionOrDisAttention");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // The brandchId argument is sent under the key branchId.
        params.addBodyParameter("branchId", brandchId);
        post(params, 83, BaseBean.class);
    }

    //获取品牌馆的相关专辑
    public void GetBranchAlbum(String access_id, String uniqueCode, String branchId) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/getBranchAlbum");
        // Here access_id only chooses the uniqueCode and is not added to the body, unlike the
        // other requests in this class.
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("branchId", branchId);
        post(params, 84, BranchAlbumBean.class);
    }

    //编辑品牌馆从关列表
    public void EditBranchAttention(String access_id, String uniqueCode) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/editBranchAttention");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // Sends only the identity fields, with no branch id or paging.
        post(params, 85, EditBranchAttentionBean.class);
    }

    //保存品牌馆从关列表
    public void SaveBranchAttention(String access_id, String uniqueCode, String branchId) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/saveBranchAttention");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // The single branchId string is sent under the plural key branchIds; its contents are
        // passed as given.
        params.addBodyParameter("branchIds", branchId);
        post(params, 86, BaseBean.class);
    }

    //获取品牌馆相关活动列表
    public void getBranchActivityList(String access_id, String uniqueCode, String branchId, int pageNumber, int pageSize) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/getBranchActivityList");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("branchId", branchId);
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        // Request code 87 identifies the paged branch activity list in success.
        post(params, 87, BrandchActivityBean.class);
    }

    //获取活动详情
    public void getDetailByActivityId(String access_id, String uniqueCode, int activityId) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/getDetailByActivityId");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // activityId arrives as an int here and is converted to a string, while makeActivity takes
        // it already as a String.
        params.addBodyParameter("activityId", activityId + "");
        // Code 89 is used here and 88 by makeActivity below, so the codes do not follow method
        // order.
        post(params, 89, ActivityDetailBean.class);
    }

    //报名品牌馆活动
    public void makeActivity(String access_id, String uniqueCode, String activityId) {
        RequestParams params = new RequestParams("http://www.bookapp.example/api/branch/makeActivity");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("activityId", activityId);
        // The reply is read as a plain BaseBean under request code 88.
        post(params, 88, BaseBean.class);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // isCancell lets the callback tell a cancelled request from a failed one.
        callback.onFaild(requestCode, isCancell, ex);
    }
}
