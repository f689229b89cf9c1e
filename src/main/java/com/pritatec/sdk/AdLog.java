/*
 * Static wrappers over android.util.Log that write every level under the one tag TAG, so filtering
 * on it shows all library output; exception also logs the stack trace.
 */
package com.pritatec.sdk;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "PritatecAd";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
