package com.q1.sdk.ad;

import android.content.Context;

import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.gdt.GDTUnionAdManager;
import com.q1.sdk.ad.interf.IUnionAd;

import java.util.ArrayList;

public class Q1UnionAd {
    /**
     * Until init runs, this list is empty and loadAd, showAd and loadAndShowAD do nothing.
     */
    private static final ArrayList<IUnionAd> mAdManagers = new ArrayList<>();

    /**
     * 聚合广告初始化
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        // Registered once, so a second init does not make every later request reach it twice.
        if (!mAdManagers.contains(GDTUnionAdManager.getInstance())) {
            mAdManagers.add(GDTUnionAdManager.getInstance());
        }

        //广点通广告初始化
        GDTUnionAdManager.getInstance().init(context);
    }

    /**
     * 加载广告
     *
     * @param transInfo    广告校验信息
     * @param unionAdParam 广告参数
     * @param adCallback   广告回调
     */
    public static void loadAd(AdTransInfo transInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        // Every registered manager receives the request, in the order the managers were added.
        for (IUnionAd adManager : mAdManagers) {
            adManager.doLoadAd(transInfo, unionAdParam, adCallback);
        }
    }

    /**
     * 展示广告
     *
     * @param transInfo    广告校验信息
     * @param unionAdParam 广告参数
     * @param adCallback   广告回调
     */
    public static void showAd(AdTransInfo transInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        for (IUnionAd adManager : mAdManagers) {
            adManager.doShowAd(transInfo, unionAdParam, adCallback);
        }
    }

    /**
     * 加载广告并展示广告
     *
     * @param transInfo    广告校验信息
     * @param unionAdParam 广告参数
     * @param adCallback   广告回调
     */
    public static void loadAndShowAD(AdTransInfo transInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        for (IUnionAd adManager : mAdManagers) {
            adManager.doLoadAndShowAd(transInfo, unionAdParam, adCallback);
        }
    }
}
