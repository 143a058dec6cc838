package com.draralor.net;

import com.draralor.net.callback.GNetCallback;
import com.draralor.net.utils.GXUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 功能：网络请求帮助类
 */

public class GNetWorkUtils implements GNetCallback {


    /**
     * 获取数据post请求
     *
     * @param urlEnd               请求参数
     * @param requestcode          当前结果请求码
     * @param cls1                 返回数据的字节码对象
     */
    public void post(RequestParams urlEnd,
                     int requestcode, Class cls1) {
        // 执行post 网络请求
        GXUtils.postX(urlEnd, this, requestcode, cls1);
    }

    /**
     * 上传
     *
     * @param params   请求参数
     * @param progress 回调
     */
    public void upload(RequestParams params, Callback.ProgressCallback<String> progress) {
        // Progress goes straight to the caller's callback and bypasses this object's hooks.
        GXUtils.upload(params, progress);
    }

    /**
     * The no-op callbacks below are meant to be overridden by subclasses that need results.
     */
    @Override
    public void needLogin() {
    }

    @Override
    public void success(int requestCode) {
    }

    @Override
    public void success(Object data, int requestCode) {
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
    }

    @Override
    public void onResult(int resultCode, Object... ObjectData) {
    }

    @Override
    public void onNetStart() {
    }

    @Override
    public void onNetFinish() {
    }


    /**
     * 上传（以post请求执行）
     *
     * @param urlEnd       请求参数
     * @param mRequestCode 当前结果请求码
     * @param cls1         返回数据的字节码对象
     */
    public void upload(RequestParams urlEnd, int mRequestCode, Class cls1) {
        // 执行上传 网络请求
        GXUtils.postX(urlEnd, this, mRequestCode, cls1);
    }

    /**
     * 文件下载（断点下载）
     *
     * @param target   目标文件路径
     * @param params   请求参数
     * @param callback 进度回调
     * @return 可取消的请求
     */
    public <T> Callback.Cancelable download(String target, RequestParams params, Callback.ProgressCallback<T> callback) {
        // Auto-resume makes an existing partial file at target continue rather than restart.
        params.setAutoResume(true);
        params.setSaveFilePath(target);
        // Returning the cancelable lets callers stop the download while the partial file remains.
        return GXUtils.DownLoadFile(params, callback);
    }

}
