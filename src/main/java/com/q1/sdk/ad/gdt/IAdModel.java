/*
 * Contract for one ad position's ad: createAd builds it, then doLoadAd and doShowAd, or
 * doLoadAndShowAd, run it, and results go to the DefaultAdCallback given to setAdCallback.
 */
package com.q1.sdk.ad.gdt;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;

/**
 * 一个广告位的广告，包装一个广点通广告对象
 */
public interface IAdModel {

    /**
     * 创建广告对象
     */
    void createAd(AdTransInfo adTransInfo, String adPosId);

    void doLoadAd();

    void doShowAd();

    void doLoadAndShowAd(UnionAdParam unionAdParam);

    void setAdCallback(DefaultAdCallback adCallback);

    boolean isValidAd();

    String getECPMLevel();

    int getECPM();

    String getTagClass();
}
