/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: what the ad server passes on
 * to the app's server when it verifies a reward.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private final String mUserId;
    private final String mCustomData;

    private ServerSideVerificationOptions(Builder builder) {
        mUserId = builder.mUserId;
        mCustomData = builder.mCustomData;
    }

    @Override
    public String toString() {
        return "userId=" + mUserId + " customData=" + mCustomData;
    }

    public static class Builder {
        private String mUserId;
        private String mCustomData;

        public Builder setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
