// Stand-in for the Vivo ad SDK: a banner is a plain bar that answers once; a tap reports a click.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.listener.BannerAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoBannerAd {
    private final TextView adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, final BannerAdListener listener) {
        adView = new TextView(activity);
        adView.setText("Banner ad");
        adView.setBackgroundColor(0xFF90CAF9);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        adView.setOnClickListener(v -> listener.onAdClick());
        VivoAdManager.getInstance().request(params.slotId, listener, () -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }

    /** Takes the banner off screen. */
    public void destroy() {
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
    }
}
