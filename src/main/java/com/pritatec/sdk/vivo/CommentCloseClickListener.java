/*
 * Takes the inflated container off the window's decor view and then reports close. The fields are
 * package-visible so that CommentRatingChangeListener can reuse provider and rcb.
 */
package com.pritatec.sdk.vivo;

import android.view.View;
import android.view.ViewGroup;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;

/** 关闭评分界面 */
class CommentCloseClickListener implements View.OnClickListener {
    final VivoAdProvider provider;
    final ResultCallback<AdStatus> rcb;
    private final ViewGroup decorView;
    private final ViewGroup container;

    CommentCloseClickListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb, ViewGroup decorView, ViewGroup container) {
        this.provider = provider;
        this.rcb = rcb;
        this.decorView = decorView;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The view is removed before the callback runs, so the host never sees close while the
        // view is still attached.
        decorView.removeView(container);
        rcb.onResult(AdStatus.close);
    }
}
