// Stand-in for the Vivo ad SDK: an interstitial shows full-window; a tap closes it.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.AdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final AdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, AdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        VivoAdManager.getInstance().request(params.slotId, listener, listener::onAdReady);
    }

    public void show() {
        VivoAdManager.showFullWindow(activity, "Interstitial ad", listener::onAdClose);
        VivoAdManager.post(listener::onAdShow);
    }
}
