/*
 * Registered on a view's tree observer, it runs once on the first layout pass and reads the image
 * URLs from provider.nativeResponse at that moment, not when it is built. It loads each one
 * through Picasso.
 */
package com.pritatec.sdk.vivo;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/** 布局完成后按顺序把广告图片加载到各个图片控件 */
class LargeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VivoAdProvider provider;
    private final View over;
    private final ImageView[] images;

    LargeImageLayoutListener(VivoAdProvider provider, View over, ImageView... images) {
        this.provider = provider;
        this.over = over;
        this.images = images;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not load the images again.
        over.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        List<String> urls = provider.nativeResponse.getImgUrl();
        // The loop stops at the shorter list; for example, three views and one URL fill only the
        // first view.
        for (int i = 0; i < images.length && i < urls.size(); i++) {
            Picasso.with(provider.getActivity()).load(urls.get(i)).into(images[i]);
        }
    }
}
