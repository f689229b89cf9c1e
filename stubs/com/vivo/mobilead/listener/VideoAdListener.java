// Stand-in for the Vivo ad SDK: answers to a rewarded video request.
package com.vivo.mobilead.listener;

public interface VideoAdListener extends AdListener {
    /** The video was watched to the end: the reward is due. */
    void onVideoComplete();
}
