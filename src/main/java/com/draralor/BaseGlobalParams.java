/*
 * Holds process-wide static state: application context, main process id, debug flag and toast
 * switch.
 */
package com.draralor;

import android.content.Context;

public class BaseGlobalParams {
    public static Context applicationContext;
    // 主进程id
    public static int mainPID = -1;
    // 调试模式
    public static int Debuggable = 0;

    /**
     * 控制是否显示非主动toast
     */
    public static boolean showToast = false;
}
