// Stand-in for the Vivo ad SDK: a native request.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    final String slotId;

    NativeAdParams(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private final String slotId;

        public Builder(String slotId) {
            this.slotId = slotId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(slotId);
        }
    }
}
