/*
 * Holds the request settings for one ad: a type and position ID fixed at construction, plus
 * optional settings that start from defaults. AdType maps its constants to integer codes and back,
 * and BaseAdModel sends that code as ad_type when reporting.
 */
package com.q1.sdk.ad;

/**
 * 聚合广告参数
 */
public class UnionAdParam {

    public enum AdType {
        /**
         * UnifiedInterstitiallFullScreenAD and UnifiedInterstitiallAD share code 3, so getValue()
         * returns 3 for both while getAdType(3) can return only one of them.
         */
        SplashAD(1), RewardVideoAD(2), UnifiedInterstitiallFullScreenAD(3),//2合1
        UnifiedInterstitiallAD(3), BannerAD(4), NativeExpressAD(5), InteractiveAD(6),//玩法广告
        Other(7);

        private final int type;

        AdType(int type) {
            this.type = type;
        }

        /**
         * Checks codes in declaration order and falls back to Other, so 3 gives
         * UnifiedInterstitiallFullScreenAD, and 7 or any unlisted code such as 0 or -1 gives
         * Other.
         */
        public static AdType getAdType(int type) {
            if (type == SplashAD.type) {
                return SplashAD;
            } else if (type == RewardVideoAD.type) {
                return RewardVideoAD;
            } else if (type == UnifiedInterstitiallFullScreenAD.type) {
                return UnifiedInterstitiallFullScreenAD;
            } else if (type == UnifiedInterstitiallAD.type) {
                return UnifiedInterstitiallAD;
            } else if (type == BannerAD.type) {
                return BannerAD;
            } else if (type == NativeExpressAD.type) {
                return NativeExpressAD;
            } else if (type == InteractiveAD.type) {//玩法广告
                return InteractiveAD;
            }
            return Other;
        }

        public int getValue() {
            return type;
        }
    }

    private final AdType adType;//广告类型
    private final String adPosId;//广告id

    private boolean volumeOn = false;//声音是否开启,默认false
    /**
     * Width and height stay 0 when the caller never sets them.
     */
    private int adWidth; //选填，广告位宽度(dpi)
    private int adHeight; //选填，广告位高度(dpi)
    /**
     * One ad per load unless changed; setLoadAdCount stores whatever value it is given.
     */
    private int loadAdCount = 1;//加载广告个数
    private String extraInfo;//透传数据

    /**
     * adType and adPosId cannot change after this; BaseAdModel stops before creating the ad when
     * adPosId is null or empty.
     */
    public UnionAdParam(AdType adType, String adPosId) {
        this.adType = adType;
        this.adPosId = adPosId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public void setLoadAdCount(int loadAdCount) {
        this.loadAdCount = loadAdCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
