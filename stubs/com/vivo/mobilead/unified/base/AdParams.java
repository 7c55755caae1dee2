// Stand-in for vivo's ad SDK, which no registry serves: a unified request's parameters.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private String id;

    private AdParams() {}

    /** The position id, for the ad classes of other packages. */
    public String getPositionId() { return id; }

    public static class Builder {
        private final AdParams p = new AdParams();

        public Builder(String id) { p.id = id; }

        /** The stand-in does not refresh. */
        public Builder setRefreshIntervalSeconds(int seconds) { return this; }

        /** The stand-in's material is a picture: no video plays. */
        public Builder setVideoPolicy(int policy) { return this; }

        public AdParams build() { return p; }
    }
}
