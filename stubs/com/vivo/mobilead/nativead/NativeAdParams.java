// Stand-in for vivo's ad SDK, which no registry serves: a request's parameters (its position id).
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    String id;

    private NativeAdParams() {}

    public static class Builder {
        private final NativeAdParams p = new NativeAdParams();

        public Builder(String id) { p.id = id; }

        public NativeAdParams build() { return p; }
    }
}
