// Stand-in for vivo's ad SDK, which no registry serves: the splash request: id, the app's title and
// description, orientation (1 portrait, 2 landscape), fetch timeout (ms).
package com.vivo.mobilead.splash;

public class SplashAdParams {
    String id, title, desc;
    int orientation, timeout;

    private SplashAdParams() {}

    public static class Builder {
        private final SplashAdParams p = new SplashAdParams();

        public Builder(String id) { p.id = id; }

        public Builder setFetchTimeout(int ms) { p.timeout = ms; return this; }

        public Builder setAppTitle(String title) { p.title = title; return this; }

        public Builder setAppDesc(String desc) { p.desc = desc; return this; }

        public Builder setSplashOrientation(int orientation) { p.orientation = orientation; return this; }

        public SplashAdParams build() { return p; }
    }
}
