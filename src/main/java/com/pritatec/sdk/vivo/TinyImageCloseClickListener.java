/*
 * Adds no behaviour of its own: it handles clicks exactly as NoImageCloseClickListener does, with
 * the same provider and callback.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;

class TinyImageCloseClickListener extends NoImageCloseClickListener {
    TinyImageCloseClickListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb) {
        super(provider, rcb);
    }
}
