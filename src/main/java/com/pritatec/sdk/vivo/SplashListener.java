/*
 * Uses BannerListener unchanged. Each splash gets its own fresh reported flag, so one splash's
 * result never blocks another's.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.base.AdParams;

/** 开屏回调：展示时 complete、open，关闭时 close */
class SplashListener extends BannerListener {
    SplashListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb, String layoutId, AdParams config, String slotId) {
        super(provider, config, slotId, new Boolean[] {false}, rcb, layoutId);
    }
}
