/*
 * Configures the half-screen form of the GDT unified interstitial ad. It reuses the full-screen
 * model's callbacks, ad field and video settings, and swaps in the half-screen SDK calls. createAd
 * must run first. doLoadAd applies the inherited video option and calls loadAD, and doShowAd calls
 * show only after a successful load. Without an ad object, both return at once.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

public class UnifiedInterstitialADModel extends UnifiedInterstitialFullScreenADModel {

    /**
     * Hides the parent's field of the same name. Fields are not polymorphic, so the getTagClass
     * override below is what gives inherited log lines this prefix.
     */
    protected String TAG_CLASS = "[union gdt 插屏半屏广告]";
    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    public UnifiedInterstitialADModel(Context context, AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
        super(context, adTransInfo, unionAdParam);
    }

    /**
     * @param adTransInfo
     * @param placementId
     * @Description 获取ad实例
     */
    @Override
    public void createAd(AdTransInfo adTransInfo, String placementId) {
        // Unlike the parent, no server-side verification options are attached here. The model
        // itself is passed as listener, so every ad callback reaches the inherited handlers.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(Q1ContextWrapper.getTopActivity(), placementId, this);
        // 负反馈投诉成功回调
        mUnifiedInterstitialAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                CommLogUtils.i(Q1Tag.Q1_AD, getTagClass() + "onComplainSuccess");
                onComplainSuccessSuper();
            }
        });
        mUnifiedInterstitialAD.setMediaListener(this);
        mUnifiedInterstitialAD.setRewardListener(this);
    }

    /**
     * @Description 加载广告
     */
    @Override
    public void doLoadAd() {
        if (null == mUnifiedInterstitialAD) {
            return;
        }
        // 设置 mUnifiedInterstitialAD 的视频播放配置，否则视频播放素材中的声音开关不生效
        setVideoOption();
        // loadAD requests the half-screen form, where the parent calls loadFullScreenAD.
        mUnifiedInterstitialAD.loadAD();
    }

    /**
     * @Description 显示广告
     */
    @Override
    public void doShowAd() {
        if (null == mUnifiedInterstitialAD) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onADReceive， eCPMLevel = " + mUnifiedInterstitialAD.getECPMLevel() + ", ECPM: "
                + mUnifiedInterstitialAD.getECPM() + ", videoduration=" + mUnifiedInterstitialAD.getVideoDuration() + ", adPatternType="
                + mUnifiedInterstitialAD.getAdPatternType() + ", testExtraInfo:" + mUnifiedInterstitialAD.getExtraInfo().get("mp")
                + ", request_id:" + mUnifiedInterstitialAD.getExtraInfo().get("request_id"));
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mUnifiedInterstitialAD.isValid()) {
            // show takes no activity argument, unlike the parent's showFullScreenAD(activity).
            mUnifiedInterstitialAD.show();
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "视频未加载");
        }
    }
}
