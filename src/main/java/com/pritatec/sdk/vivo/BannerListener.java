/*
 * Maps the ad SDK's banner callbacks to AdStatus results. The load outcome, complete or error,
 * goes out at most once. Open, click and close pass through every time they fire. Subclasses
 * change only how readiness is handled.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdLog;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.base.AdParams;
import com.vivo.mobilead.listener.BannerAdListener;
import com.vivo.mobilead.model.VivoAdError;

/** 广告条回调；开屏、插屏和视频的回调也由它处理 */
class BannerListener implements BannerAdListener {
    final VivoAdProvider provider;
    final ResultCallback<AdStatus> rcb;
    /**
     * A one-cell array, so several listeners can share one reported flag. The cell must not be
     * null, since it is unboxed.
     */
    private final Boolean[] handled;

    BannerListener(VivoAdProvider provider, AdParams config, String slotId, Boolean[] handled,
                   ResultCallback<AdStatus> rcb, String layoutId) {
        this.provider = provider;
        this.handled = handled;
        this.rcb = rcb;
    }

    /** 加载结果（complete 或 error）只回调一次 */
    private void reportOnce(AdStatus status) {
        // For example, ready then failed reports only complete; failed first reports error, and a
        // later ready is dropped.
        if (!handled[0]) {
            handled[0] = true;
            rcb.onResult(status);
        }
    }

    @Override
    public void onAdReady() {
        reportOnce(AdStatus.complete);
    }

    @Override
    public void onAdShow() {
        rcb.onResult(AdStatus.open);
        // This runs on every show; the tests show that only the first show per install is logged.
        provider.recordVivoAdShown();
    }

    @Override
    public void onAdClick() {
        rcb.onResult(AdStatus.click);
    }

    @Override
    public void onAdClose() {
        rcb.onResult(AdStatus.close);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        AdLog.error("vivo ad failed: " + error);
        reportOnce(AdStatus.error);
    }
}
