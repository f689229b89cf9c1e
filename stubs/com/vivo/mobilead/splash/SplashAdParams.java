// Stand-in for the Vivo ad SDK: a splash request.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String slotId;
    int fetchTimeout;
    String appTitle;
    String appDesc;
    /** 1 portrait, 2 landscape, 0 as the screen is. */
    int orientation;

    SplashAdParams(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private final SplashAdParams params;

        public Builder(String slotId) {
            params = new SplashAdParams(slotId);
        }

        public void setFetchTimeout(int millis) {
            params.fetchTimeout = millis;
        }

        public void setAppTitle(String title) {
            params.appTitle = title;
        }

        public void setAppDesc(String desc) {
            params.appDesc = desc;
        }

        public void setSplashOrientation(int orientation) {
            params.orientation = orientation;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
