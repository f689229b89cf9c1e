/*
 * The order is fixed: store the flag, open the link, report complete, then reuse the close path.
 * The host therefore always sees complete before close.
 */
package com.pritatec.sdk.vivo;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.PrefsUtil;
import com.pritatec.sdk.base.AdParams;

/** 用户评分后记录已评价，打开目标链接并关闭评分界面 */
class CommentRatingChangeListener extends CommentCloseClickListener implements RatingBar.OnRatingBarChangeListener {
    private final AdParams config;

    CommentRatingChangeListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb, LayoutInflater inflater,
                                ViewGroup decorView, ViewGroup container, AdParams config) {
        super(provider, rcb, decorView, container);
        this.config = config;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Any change counts, whatever the value or fromUser, so a programmatic setRating takes the
        // same path. The stored flag makes a later showComment report undefined.
        PrefsUtil.putBoolean(provider.getActivity(), "hadCommented", true);
        // targetUrl must be set, because Uri.parse throws on null.
        provider.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getTargetUrl())));
        rcb.onResult(AdStatus.complete);
        onClick(ratingBar);
    }
}
