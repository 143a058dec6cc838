/*
 * Static helpers that read app and system state through PackageManager and ActivityManager, and
 * format millisecond durations and byte counts as display strings. The methods share no state and
 * can be called in any order.
 */
package com.rallelix.dushu.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 系统功能相关的工具类
 */
public class SystemUtils {

    /**
     * 获取应用程序版本号
     *
     * @param activity
     * @return
     */
    public static int getVersion(Context activity) {
        // Stays 0 when the package lookup fails, so 0 means the version code could not be read.
        int i = 0;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            i = info.versionCode;  //版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 判断当前任务栈中是否有多个Activity
     *
     * @param context
     * @return
     */
    public static boolean isStackResumed(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the single top task only, so the answer is whether that task holds more than
        // one activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        return runningTaskInfo.numActivities > 1;
    }


    /**
     * 判断服务是否正在运行
     *
     * @param context
     * @param clazz
     * @return
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> clazz) {
        // 拿到系统的服务
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 拿到正在运行的所有服务
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        // 循环集合
        for (ActivityManager.RunningServiceInfo info : services) {
            // 判断是否有相同的类
            String name = clazz.getName();
            // Compares fully qualified names, so a service class with the same simple name in
            // another package does not match.
            String className = info.service.getClassName();
            if (name.equals(className)) {
                return true;
            }
        }
        return false;

    }

    /**
     * 格式化时间
     *
     * @param format 格式化模式,比如mm:ss或ss
     * @param time   时间 ms单位
     * @return 格式化好的字符串
     */
    public static String formatTime(String format, long time) {
        // Minutes are not wrapped into hours, e.g. 3,725,000 ms gives minute 62 and second 5, so
        // "mm:ss" becomes "62:05".
        int minute = (int) (time / 60000L);
        int second = (int) (time / 1000L % 60);
        String min = String.format(Locale.getDefault(), "%02d", minute);
        String sec = String.format(Locale.getDefault(), "%02d", second);
        // replace swaps every occurrence, so a format without "mm" simply drops the minutes.
        String result = format.replace("mm", min);
        result = result.replace("ss", sec);
        return result;
    }

    /**
     * 将传入的long类型的文件大小转化为String类型的
     *
     * @param fileSize
     * @return
     */
    public static String FormetFileSize(long fileSize) {// 转换文件大小
        String fileSizeString = "";
        // Zero and negative sizes both return "0M" before any unit is chosen.
        if (fileSize <= 0) {
            return "0M";
        }
        // Each threshold is a power of 1024, and #.00 always keeps two decimals, e.g. 1536 bytes
        // gives 1.5 and prints "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

}
