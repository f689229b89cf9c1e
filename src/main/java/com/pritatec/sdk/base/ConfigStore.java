/*
 * Loads the properties once, on the first getInstance, and answers every lookup from that
 * in-memory copy for the life of the process; the file is never read again.
 */
package com.pritatec.sdk.base;

import android.content.Context;

import com.pritatec.sdk.AdLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/** 读取 assets 中的 pritatec_sdk.properties */
public final class ConfigStore {
    private static ConfigStore instance;
    private final Properties props = new Properties();

    private ConfigStore(Context context) {
        // Read as UTF-8 through a Reader, so non-ASCII values need no escapes. A missing or
        // unreadable file is logged and leaves props empty, so every get returns its default.
        try (Reader in = new InputStreamReader(context.getAssets().open("pritatec_sdk.properties"), "UTF-8")) {
            props.load(in);
        } catch (IOException e) {
            AdLog.exception("pritatec_sdk.properties not readable", e);
        }
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the one passed in, so an Activity given here is
            // not held by the singleton.
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public String get(String key, String defValue) {
        return props.getProperty(key, defValue);
    }
}
