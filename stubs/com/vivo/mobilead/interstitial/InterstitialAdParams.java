// Stand-in for vivo's ad SDK, which no registry serves: a request's parameters (its position id).
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
    String id;

    private InterstitialAdParams() {}

    public static class Builder {
        private final InterstitialAdParams p = new InterstitialAdParams();

        public Builder(String id) { p.id = id; }

        public InterstitialAdParams build() { return p; }
    }
}
