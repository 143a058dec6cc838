/*
 * Helpers for picking local files to upload: a suffix filter, a FileInfo built from a File, and a
 * size formatter that picks the largest unit the size reaches.
 */
package com.rallelix.dushu.utils;

import com.rallelix.dushu.bean.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地文件工具类（选择上传的音视频文件）
 */
public class FileUtils {

    /**
     * 文件名是否以给定后缀之一结尾（不区分大小写）
     */
    public static boolean checkSuffix(String path, String[] suffixes) {
        // A null path never matches.
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            // Both sides are lowercased and a dot is added, so "MP3" matches "song.mp3" but not
            // "mp3" alone; empty suffixes are skipped.
            if (suffix.length() > 0 && lower.endsWith("." + suffix.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(file.getAbsolutePath());
        // length() gives the size in bytes, which is the unit FormetFileSize expects.
        fileInfo.setFileSize(file.length());
        // The time is stored as already formatted text, to the minute, built from the file's last
        // change time.
        fileInfo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified())));
        return fileInfo;
    }

    /**
     * 文件大小格式化：B、KB、MB、GB
     */
    public static String FormetFileSize(long size) {
        // "#.00" always shows two decimals: 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            // Sizes under 1024 are shown as whole bytes with no decimals, such as "512B".
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        // Anything from 1024 MB upwards is shown in GB; there is no larger unit.
        return df.format((double) size / 1073741824) + "GB";
    }
}
