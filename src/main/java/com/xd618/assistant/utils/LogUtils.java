package com.xd618.assistant.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {

    /**
     * Logs msg at debug level under tag; a null msg is logged as "null".
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
