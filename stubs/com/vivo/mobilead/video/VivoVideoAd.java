// Stand-in for the Vivo ad SDK: a rewarded video shows full-window; a tap ends it as watched to the end.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.mobilead.listener.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoVideoAd {
    private final Activity activity;
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().request(params.slotId, listener, listener::onAdReady);
    }

    public void showAd() {
        VivoAdManager.showFullWindow(activity, "Video ad", () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
        VivoAdManager.post(listener::onAdShow);
    }
}
