/*
 * Turns each xUtils string response into one action. It parses the body as BaseBean with the app's
 * Gson, then checks the error code. Code 444 shows the message and calls needLogin; a success flag
 * passes the raw string to successEnd; anything else only shows the message. Error, cancel and
 * finish callbacks do nothing.
 */
package com.draralor.net.callback;

import com.draralor.BaseApp;
import com.draralor.BaseBean;
import com.draralor.utils.LogUtils;
import com.draralor.utils.UIUtils;

import org.xutils.common.Callback;

/**
 * 功能：请求后的结果回调
 */

public abstract class BaseRequestCallBack implements Callback.CommonCallback<String> {
    @Override
    public void onSuccess(String result) {
        // 请求成功
        BaseBean basebean = null;
        try {
            basebean = BaseApp.getIns().getGson().fromJson(result, BaseBean.class);

            // A null or empty body gives a null bean, so this call throws; the catch below
            // swallows that, as it does malformed JSON.
            if (basebean.getError_code() == 444) {
                // 登录信息已失效，需要重新登录
                LogUtils.e("登录结果："+result);
                // 为了统一处理
               UIUtils.showToastSafe(basebean.getMsg());
                needLogin();

            } else if (basebean.isSuccess()) {
                // 成功结果
                successEnd(result);
            } else {// 提示
                UIUtils.showToastSafe(basebean.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆过期后回调的接口
     */
    public abstract void needLogin();

    public abstract void successEnd(String result);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
