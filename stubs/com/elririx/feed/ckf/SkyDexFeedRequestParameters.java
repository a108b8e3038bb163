// Stand-in for the feed ad SDK's request parameters: the ad size and download policy.
package com.elririx.feed.ckf;

public class SkyDexFeedRequestParameters {
    private final int width;
    private final int height;
    private final int downloadAppConfirmPolicy;

    private SkyDexFeedRequestParameters(Builder b) {
        width = b.width;
        height = b.height;
        downloadAppConfirmPolicy = b.downloadAppConfirmPolicy;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public static class Builder {
        private int width;
        private int height;
        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) { downloadAppConfirmPolicy = policy; return this; }

        public Builder setWidth(int width) { this.width = width; return this; }

        public Builder setHeight(int height) { this.height = height; return this; }

        public SkyDexFeedRequestParameters build() { return new SkyDexFeedRequestParameters(this); }
    }
}
