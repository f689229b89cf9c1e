/*
 * Only the first ad in the list is used, and it is stored on the provider. A null image list
 * counts as no images, the same as an empty one. The no-image stream is sized to the screen width
 * in pixels; the large-image insert gets the current orientation. This class reports only error
 * and click itself and hands rcb to the show methods for the rest.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdLog;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.base.AdParams;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.model.VivoAdError;

import java.util.List;

/** 原生插屏回调：没有图片的广告用无图样式，否则用大图样式 */
class NativeAdLoadListener extends VivoAdProvider.AbstractAdListener {
    private final VivoAdProvider provider;
    private final ResultCallback<AdStatus> rcb;
    private final AdParams config;
    private final String slotId;

    NativeAdLoadListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb, String layoutId, AdParams config, String slotId) {
        // AbstractAdListener is an inner class of VivoAdProvider, so its constructor needs this
        // enclosing instance.
        provider.super();
        this.provider = provider;
        this.rcb = rcb;
        this.config = config;
        this.slotId = slotId;
    }

    @Override
    public void onAdLoaded(List<NativeResponse> ads) {
        // An answer that arrives after the destroyed flag is set is dropped without any status, so
        // nothing is drawn.
        if (destroyed) {
            AdLog.debug("native ad arrived after release");
            return;
        }
        NativeResponse ad = ads.get(0);
        // Stored before drawing, because the layout listeners read the image URLs from
        // provider.nativeResponse later.
        provider.nativeResponse = ad;
        if (ad.getImgUrl() == null || ad.getImgUrl().isEmpty()) {
            provider.showNoImageStream(rcb, slotId, config, provider.getActivity().getResources().getDisplayMetrics().widthPixels);
        } else {
            provider.showLargeImageInsert(rcb, slotId, config, provider.getActivity().getResources().getConfiguration().orientation);
        }
        provider.recordVivoAdShown();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        AdLog.error("vivo native ad failed: " + error);
        rcb.onResult(AdStatus.error);
    }

    @Override
    public void onAdClick(NativeResponse ad) {
        rcb.onResult(AdStatus.click);
    }
}
