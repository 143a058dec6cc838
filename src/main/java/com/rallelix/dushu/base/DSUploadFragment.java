/*
 * Gives fragments a storage client made by the same factory that DSUploadActivity uses.
 */
package com.rallelix.dushu.base;

import com.alibaba.sdk.android.oss.OSS;

/**
 * Fragment base for object-storage work: call initUpload() (from initView) before using oss.
 */
public class DSUploadFragment extends DSFragment {
    protected OSS oss;

    public void initUpload() {
        oss = DSUploadActivity.newOss(context);
    }
}
