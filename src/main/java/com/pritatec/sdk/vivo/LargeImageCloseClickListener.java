/*
 * Adds nothing to NoImageCloseClickListener: a click empties the insert container and reports
 * close.
 */
package com.pritatec.sdk.vivo;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;

class LargeImageCloseClickListener extends NoImageCloseClickListener {
    LargeImageCloseClickListener(VivoAdProvider provider, ResultCallback<AdStatus> rcb) {
        super(provider, rcb);
    }
}
