// Stand-in for the Vivo ad SDK: a banner request.
package com.vivo.mobilead.banner;

public class BannerAdParams {
    final String slotId;

    BannerAdParams(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private final String slotId;

        public Builder(String slotId) {
            this.slotId = slotId;
        }

        public BannerAdParams build() {
            return new BannerAdParams(slotId);
        }
    }
}
