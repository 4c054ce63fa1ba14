/*
 * Contract each ad platform's manager implements: getMetaAppId reads the app id, init prepares the
 * platform with a Context, and the three do-methods load, show or do both for one request.
 */
package com.q1.sdk.ad.interf;

import android.content.Context;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;

/**
 * 聚合广告平台接口，每个广告平台的管理类实现它
 */
public interface IUnionAd {

    /**
     * 读取 AndroidManifest 中配置的广告平台 appId
     */
    String getMetaAppId();

    void init(Context context);

    void doLoadAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback);

    void doShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback);

    void doLoadAndShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback);
}
