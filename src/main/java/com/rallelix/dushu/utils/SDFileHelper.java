/*
 * Writes a bitmap as a full-quality JPEG under a time-stamped name in the camera folder and
 * reports the outcome with a toast. The returned name, or "", tells the caller whether a file was
 * written.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.draralor.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture to the phone's camera folder (external storage DCIM/Camera).
 */
public class SDFileHelper {

    /**
     * The context is not kept; savaFileToSD takes its own.
     */
    public SDFileHelper(Context context) {
    }

    /**
     * Writes the bitmap as a JPEG into DCIM/Camera and returns the file name, or "" (with a
     * toast) when there is no bitmap or the file cannot be written.
     */
    public String savaFileToSD(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            UIUtils.showToastSafe("保存失败");
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The name carries the current time in milliseconds, so successive saves get new names.
        String fileName = "dushu_" + System.currentTimeMillis() + ".jpg";
        // When the folder cannot be made, opening the stream below throws FileNotFoundException,
        // an IOException, which the catch turns into the failure toast and "".
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            UIUtils.showToastSafe("图片已保存到相册");
            return fileName;
        } catch (IOException e) {
            UIUtils.showToastSafe("保存失败");
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
