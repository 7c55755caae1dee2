// Stand-in for vivo's ad SDK, which no registry serves: a request's parameters (its position id).
package com.vivo.mobilead.banner;

public class BannerAdParams {
    String id;

    private BannerAdParams() {}

    public static class Builder {
        private final BannerAdParams p = new BannerAdParams();

        public Builder(String id) { p.id = id; }

        /** The stand-in does not refresh. */
        public Builder setRefreshIntervalSeconds(int seconds) { return this; }

        public BannerAdParams build() { return p; }
    }
}
