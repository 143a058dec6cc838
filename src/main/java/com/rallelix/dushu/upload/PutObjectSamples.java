/*
 * Holds everything one upload needs, fixed at construction, and starts the upload through
 * asyncPutObjectFromLocalFile. The storage client sends the local file under the bucket and key
 * and calls back: success maps to callBack.success(), and any failure, on the client or the
 * service side, is logged and then maps to callBack.fail().
 */
package com.rallelix.dushu.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallelix.dushu.callback.UploadCallBack;

/**
 * Uploads one local file to object storage under the given bucket and key. The result reaches the
 * UploadCallBack on the storage client's background thread.
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    /**
     * Must be non-null, since both outcomes call it without a check.
     */
    private final UploadCallBack callBack;

    public PutObjectSamples(OSS oss, String bucketName, String objectKey, String uploadFilePath, UploadCallBack callBack) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.callBack = callBack;
    }

    /**
     * Returns at once; each call starts a new upload of the same file to the same key.
     */
    public void asyncPutObjectFromLocalFile() {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess " + objectKey);
                callBack.success();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The two exceptions are checked separately because either one may be null, and
                // fail() is called in every case.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    Log.e("PutObject", "client error", clientException);
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("PutObject", serviceException.getErrorCode() + " " + serviceException.getRawMessage());
                }
                callBack.fail();
            }
        });
    }
}
