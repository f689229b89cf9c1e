/*
 * onAdReady starts playback instead of calling the parent's once-only complete, so loading reports
 * no complete. complete comes only from onVideoComplete, after open, and a failure still reports
 * error once through the inherited onAdFailed.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.base.AdParams;
import com.vivo.mobilead.listener.VideoAdListener;

/** 激励视频回调：加载完成后播放，看完时 complete */
class VideoListener extends BannerListener implements VideoAdListener {
    VideoListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb, String layoutId, AdParams config, String slotId) {
        super(provider, config, slotId, new Boolean[] {false}, rcb, layoutId);
    }

    @Override
    public void onAdReady() {
        provider.videoAd.showAd();
    }

    @Override
    public void onVideoComplete() {
        rcb.onResult(AdStatus.complete);
    }
}
