/* Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss; its cloud service can't be
 * reached here). A working local store: object <key> of bucket <bucket> is the file
 * <dir>/<bucket>/<key>, where <dir> is the system property dushu.oss.dir (default
 * <java.io.tmpdir>/dushu-oss). Async calls run on a background thread and answer there. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient implements OSS {
    private final String endpoint;

    /**
     * The context and credential provider are ignored here; the real client signs every request
     * with the provider's credentials.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    /** The file of an object; a bucket or key that would leave the bucket's folder is refused. */
    private File objectFile(String bucketName, String objectKey) throws ServiceException {
        String root = System.getProperty("dushu.oss.dir",
                new File(System.getProperty("java.io.tmpdir"), "dushu-oss").getPath());
        if (bucketName == null || objectKey == null || bucketName.isEmpty() || objectKey.isEmpty()
                || bucketName.contains("/") || bucketName.startsWith(".")) {
            throw new ServiceException("InvalidObjectName", "Bad bucket or key: " + bucketName + "/" + objectKey, endpoint);
        }
        File bucket = new File(root, bucketName);
        File file = new File(bucket, objectKey);
        try {
            if (!file.getCanonicalPath().startsWith(bucket.getCanonicalPath() + File.separator)) {
                throw new ServiceException("InvalidObjectName", "Bad key: " + objectKey, endpoint);
            }
        } catch (IOException e) {
            throw new ServiceException("InvalidObjectName", "Bad key: " + objectKey, endpoint);
        }
        return file;
    }

    @Override
    public boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException {
        return objectFile(bucketName, objectKey).isFile();
    }

    @Override
    public void asyncDeleteObject(final DeleteObjectRequest request,
                                  final OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = objectFile(request.getBucketName(), request.getObjectKey());
                    // Deleting an object that is not there succeeds, as on the service.
                    if (file.exists() && !file.delete()) {
                        throw new ServiceException("InternalError", "Cannot delete " + request.getObjectKey(), endpoint);
                    }
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                    return;
                }
                callback.onSuccess(request, new DeleteObjectResult());
            }
        }).start();
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = new File(request.getUploadFilePath());
                    if (!source.isFile()) {
                        throw new ClientException("File not found: " + source, null);
                    }
                    File file = objectFile(request.getBucketName(), request.getObjectKey());
                    File parent = file.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new ServiceException("InternalError", "Cannot store " + request.getObjectKey(), endpoint);
                    }
                    Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                    return;
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                    return;
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException("Upload failed: " + e.getMessage(), e), null);
                    return;
                }
                callback.onSuccess(request, new PutObjectResult());
            }
        }).start();
    }
}
