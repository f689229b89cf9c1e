// Stand-in for the Vivo ad SDK: a native request delivers the ads queued in QUEUE, or fails when none are.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    /** The ads that the next requests deliver; the host queues them. */
    public static final List<NativeResponse> QUEUE = new ArrayList<>();
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // Ads come only from QUEUE and no server is asked, unlike the Vivo SDK, which fetches
        // native ads over the network.
        final VivoAdError error = VivoAdManager.getInstance().check(params.slotId);
        VivoAdManager.post(() -> {
            if (error != null || QUEUE.isEmpty()) {
                listener.onAdFailed(error != null ? error : new VivoAdError(3, "no ad"));
                return;
            }
            List<NativeResponse> ads = new ArrayList<>(QUEUE);
            QUEUE.clear();
            for (NativeResponse ad : ads) {
                ad.listener = listener;
            }
            listener.onAdLoaded(ads);
        });
    }
}
