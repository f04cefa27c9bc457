package com.example.administrator.jiaoyibao.basic.utils;

import android.util.Log;

/**
 * Text helpers.
 */
public class StringUtil {

    private static final String TAG = "jiaoyibao";

    /**
     * Writes a debug line to the log.
     */
    public static void myLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
