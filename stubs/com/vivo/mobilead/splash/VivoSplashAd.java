// Stand-in for the Vivo ad SDK: a splash shows the app title and description full-window; a tap dismisses it.
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.mobilead.listener.AdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoSplashAd {
    private final Activity activity;
    private final AdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, AdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.getInstance().request(params.slotId, listener, () -> {
            listener.onAdReady();
            VivoAdManager.showFullWindow(activity, params.appTitle + "\n" + params.appDesc, listener::onAdClose);
            listener.onAdShow();
        });
    }
}
