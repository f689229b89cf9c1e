/*
 * Fills image1, image2 and image3 with the first three URLs, in order, once the first layout pass
 * has run.
 */
package com.pritatec.sdk.vivo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class MultiImageLayoutListener extends LargeImageLayoutListener {
    MultiImageLayoutListener(VivoAdProvider provider, View over, LinearLayout multiImage,
                             ImageView image1, ImageView image2, ImageView image3) {
        super(provider, over, image1, image2, image3);
    }
}
