// Stand-in for the Vivo ad SDK: keeps the banner refresh interval.
package com.vivo.mobilead.manager;

public class FPSetting {
    private static final FPSetting INSTANCE = new FPSetting();
    private int bannerRefreshSeconds;

    public static FPSetting getInstance() {
        return INSTANCE;
    }

    public void saveBannerRefreshSeconds(int seconds) {
        bannerRefreshSeconds = seconds;
    }
}
