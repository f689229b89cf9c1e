// Stand-in for the Vivo ad SDK: answers to a splash or interstitial request.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface AdListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdFailed(VivoAdError error);
}
