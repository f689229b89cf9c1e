// Stand-in for the Vivo ad SDK: answers to a native request.
package com.vivo.ad.nativead;

import com.vivo.mobilead.model.VivoAdError;

import java.util.List;

public interface NativeAdListener {
    void onAdLoaded(List<NativeResponse> ads);

    void onAdFailed(VivoAdError error);

    void onAdClick(NativeResponse ad);
}
