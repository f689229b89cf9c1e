/*
 * Readiness goes through the parent first, which reports complete at most once, and only then
 * shows the interstitial, so open follows complete.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.base.AdParams;

/** 插屏回调：加载完成后立即展示 */
class InterstitialListener extends BannerListener {
    InterstitialListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb, AdParams config, String slotId, String layoutId) {
        super(provider, config, slotId, new Boolean[] {false}, rcb, layoutId);
    }

    @Override
    public void onAdReady() {
        super.onAdReady();
        // insertAd must already be set on the provider when the SDK reports ready.
        provider.insertAd.show();
    }
}
