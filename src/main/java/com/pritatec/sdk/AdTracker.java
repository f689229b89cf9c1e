/*
 * Every caller gets one instance, created eagerly, whatever context is passed. Both methods only
 * log. trackAd reads config.type, so config must not be null.
 */
package com.pritatec.sdk;

import android.content.Context;

import com.pritatec.sdk.base.AdParams;

/** 统计：每个事件记一行日志 */
public final class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void trackEvent(String event, String value) {
        AdLog.info("track event " + event + " " + value);
    }

    public void trackAd(String appId, String src, AdParams config, AdStatus status) {
        AdLog.info("track ad " + appId + " " + src + " " + config.type + " " + status);
    }
}
