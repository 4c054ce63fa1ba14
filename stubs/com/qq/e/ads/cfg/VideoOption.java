/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: how a video plays.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    private final boolean mAutoPlayMuted;
    private final int mAutoPlayPolicy;

    private VideoOption(Builder builder) {
        mAutoPlayMuted = builder.mAutoPlayMuted;
        mAutoPlayPolicy = builder.mAutoPlayPolicy;
    }

    @Override
    public String toString() {
        return "muted=" + mAutoPlayMuted + " policy=" + mAutoPlayPolicy;
    }

    public static class Builder {
        private boolean mAutoPlayMuted = true;
        private int mAutoPlayPolicy;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            mAutoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            mAutoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
