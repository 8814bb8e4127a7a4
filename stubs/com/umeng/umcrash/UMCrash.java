// Stand-in for the crash-reporting SDK (it cannot be had here): custom logs go to logcat.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable t, String type) {
        Log.w("UMCrash", type, t);
    }
}
