// Stand-in for the Vivo ad SDK: one native ad, its values set by whoever queues it.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imgUrl = new ArrayList<>();
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    public Bitmap adLogo;
    /** 1 web page, 8 no download; any other value is an app. */
    public int adType;
    /** 0 not installed, 1 installed; any other value shows details. */
    public int appStatus;
    /** Set when the ad is delivered. */
    public NativeAdListener listener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    /** A tap on the view or on clickView reports a click with this ad. */
    public void registerView(View view, View clickView) {
        View.OnClickListener click = v -> listener.onAdClick(this);
        view.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
    }
}
