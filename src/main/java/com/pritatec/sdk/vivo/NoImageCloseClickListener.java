/*
 * The close handler for native inserts; the Large, Multi and Tiny variants inherit it unchanged.
 */
package com.pritatec.sdk.vivo;

import android.view.View;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;

/** 关闭原生插屏：移除广告和底板 */
class NoImageCloseClickListener implements View.OnClickListener {
    private final VivoAdProvider provider;
    private final ResultCallback<AdStatus> rcb;

    NoImageCloseClickListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb) {
        this.provider = provider;
        this.rcb = rcb;
    }

    @Override
    public void onClick(View v) {
        // The container is looked up on each click, and its views are removed before close is
        // reported.
        provider.getInsertContainer().removeAllViews();
        rcb.onResult(AdStatus.close);
    }
}
