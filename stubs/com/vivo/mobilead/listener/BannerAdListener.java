// Stand-in for the Vivo ad SDK: answers to a banner request.
package com.vivo.mobilead.listener;

public interface BannerAdListener extends AdListener {
    void onAdClick();
}
