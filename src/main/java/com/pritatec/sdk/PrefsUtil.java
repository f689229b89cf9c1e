/*
 * Boolean flags, such as hadCommented and isHadShownVivo, kept in one private SharedPreferences
 * file.
 */
package com.pritatec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pritatec_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a following getBoolean already sees the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
