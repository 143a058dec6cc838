/*
 * Builds an object-storage client for the Shanghai endpoint from a fixed access key pair and keeps
 * it in oss for subclasses.
 */
package com.rallelix.dushu.base;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * Base for screens that upload media to object storage: call initUpload() before using oss.
 */
public class DSUploadActivity extends DSPhotoActivity {
    private static final String ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";
    /** Placeholders, must be replaced with the real storage access key pair. */
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Null until initUpload() runs.
     */
    protected OSS oss;

    public void initUpload() {
        oss = newOss(this);
    }

    /**
     * Package-private so that DSUploadFragment can use it too; the client gets the application
     * context, not the activity.
     */
    static OSS newOss(Context context) {
        return new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
    }
}
