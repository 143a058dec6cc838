/*
 * Gives photo screens one lazily made TakePhoto helper, with this activity as its result listener,
 * plus per-pick settings for the output file, compression and crop. Activity results are forwarded
 * to the helper, which then calls one of the three listener methods that subclasses override.
 */
package com.rallelix.dushu.base;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * Base for screens that take or pick a photo. Call initPhoto() before each pick, then use
 * getTakePhoto(); the result arrives in takeSuccess / takeFail / takeCancel.
 */
public class DSPhotoActivity extends DSMediaActivity implements TakePhoto.TakeResultListener {
    /**
     * These three are null until initPhoto() runs.
     */
    protected CompressConfig compressConfig;
    protected Uri imageUri;
    protected CropOptions cropOptions;
    private TakePhoto takePhoto;

    /**
     * A fresh output file in the cache dir, compression to at most 100 KiB and 800 px, and a
     * square crop of 800 x 800 px.
     */
    public void initPhoto() {
        File dir = new File(getCacheDir(), "takephoto");
        // The boolean from mkdirs is ignored; it is false when the folder already exists.
        dir.mkdirs();
        // The file is named by the current milliseconds, so each initPhoto call gives a new file
        // instead of overwriting the last photo.
        imageUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
        compressConfig = new CompressConfig(100 * 1024, 800);
        cropOptions = new CropOptions(1, 1, 800, 800);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Made once and kept, so every pick in this activity shares the same helper.
            takePhoto = new TakePhoto(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded after super so that the helper sees camera, gallery and crop
        // results and can call takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing here; subclasses override the callbacks they need.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
