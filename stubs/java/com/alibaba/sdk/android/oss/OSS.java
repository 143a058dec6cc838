/* Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss; its cloud service can't be
 * reached here): the calls the app makes. */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException;

    /**
     * Async calls return void here; the SDK returns a cancellable OSSAsyncTask.
     */
    void asyncDeleteObject(DeleteObjectRequest request,
                           OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback);

    void asyncPutObject(PutObjectRequest request,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
