// Stand-in for vivo's ad SDK, which no registry serves: a request's parameters (its position id).
package com.vivo.mobilead.video;

public class VideoAdParams {
    String id;

    private VideoAdParams() {}

    public static class Builder {
        private final VideoAdParams p = new VideoAdParams();

        public Builder(String id) { p.id = id; }

        public VideoAdParams build() { return p; }
    }
}
