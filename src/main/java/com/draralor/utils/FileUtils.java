/*
 * Builds local file paths under the app's "download" and "record" folders, preferring external app
 * storage and creating the folder on demand.
 */
package com.draralor.utils;

import android.content.Context;

import com.draralor.BaseApp;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {

    private static File dir(String name) {
        Context app = BaseApp.getIns();
        File dir = app.getExternalFilesDir(name);
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is used then.
        if (dir == null) {
            dir = new File(app.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Local file for a media URL: the MD5 of the url, keeping the url's file extension.
     */
    public static String getHashPath(String url) {
        String u = String.valueOf(url);
        String hash;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(u.getBytes("UTF-8"));
            // %032x restores the leading zeros BigInteger drops, so the name is always 32 hex
            // digits.
            hash = String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            hash = Integer.toHexString(u.hashCode());
        }
        // For example, "…/track.mp3?t=1" gives "track.mp3", with the dot at 5 of 9 chars, so
        // ".mp3" is kept; "notes.backup" (dot 5, length 12) keeps none, since only a dot plus up
        // to five chars counts.
        String name = u.substring(u.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 6 ? name.substring(dot).trim() : "";
        return new File(dir("download"), hash + ext).getAbsolutePath();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Path for a new audio recording of the given user.
     */
    public static String recordAudioPath(String name) {
        return new File(dir("record"), name + "_" + System.currentTimeMillis() + ".wav").getAbsolutePath();
    }
}
