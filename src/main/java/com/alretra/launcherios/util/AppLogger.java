/*
 * Forwards to android.util.Log at three levels: log at debug, logError at error and logException
 * at warn, with no exception object attached.
 */
package com.alretra.launcherios.util;

import android.util.Log;

/**
 * Log lines of the legacy screens and widgets.
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(String tag, String message) {
        Log.w(tag, message);
    }
}
