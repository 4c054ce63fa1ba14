/*
 * Wraps a reward video ad from the com.qq.e SDK behind the BaseAdModel contract. createAd builds
 * the SDK object with this class as its listener, and attaches a complaint listener plus
 * server-side verification data taken from AdTransInfo. doLoadAd and doShowAd then drive that
 * object, and they do nothing until createAd has run. The SDK reports load, expose, reward, click,
 * close and error through the callbacks, and each one hands off to the matching base-class method,
 * so the shared ad state lives in BaseAdModel.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoADModel extends BaseAdModel implements RewardVideoADListener {

    /**
     * Prefix for every log line here; getTagClass returns it to the base class.
     */
    private static final String TAG_CLASS = "[union gdt 激励广告]";

    /**
     * Stays null until createAd, so every other method checks it first and returns a neutral
     * value.
     */
    private RewardVideoAD mRewardVideoAD;

    public RewardVideoADModel(Context applicationContext, AdTransInfo transInfo, UnionAdParam unionAdParam) {
        super(applicationContext, transInfo, unionAdParam);
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    @Override
    public void createAd(AdTransInfo transInfo, String posId) {
        // Passing this as the listener routes the SDK's callbacks to the methods below;
        // isVolumeOn() decides whether the video plays with sound.
        mRewardVideoAD = new RewardVideoAD(mApplicationContext, posId, this, isVolumeOn());
        mRewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onComplainSuccess");
                // The outer instance is named explicitly because this code runs inside the
                // anonymous listener.
                RewardVideoADModel.this.onComplainSuccessSuper();
            }
        });
        // Empty defaults keep the verification builder fed with strings when no transInfo was
        // given.
        String userId = "";
        String customData = "";
        if (transInfo != null) {
            userId = transInfo.getUserId();
            // The custom data is sent as one JSON string.
            customData = GsonUtils.toJson(transInfo.getCustomData());
        }
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build();
        // Set at creation, so the same user id and custom data go with every load of this
        // instance.
        mRewardVideoAD.setServerSideVerificationOptions(options);
    }

    @Override
    public void doLoadAd() {
        if (null == mRewardVideoAD) {
            return;
        }
        mRewardVideoAD.loadAD();
    }

    @Override
    public void doShowAd() {
        if (null == mRewardVideoAD) {
            return;
        }
        // Both checks must pass: the inherited mAdProcess must record a successful load, and the
        // SDK must still call the ad valid. Otherwise the call only logs and shows nothing.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mRewardVideoAD.isValid()) {
            mRewardVideoAD.showAD();
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
        }
    }

    @Override
    public boolean isValidAd() {
        if (null == mRewardVideoAD) {
            return false;
        }
        return mRewardVideoAD.isValid();
    }

    @Override
    public String getECPMLevel() {
        if (null == mRewardVideoAD) {
            // Empty string when no ad was created.
            return "";
        }
        return mRewardVideoAD.getECPMLevel();
    }

    @Override
    public int getECPM() {
        if (null == mRewardVideoAD) {
            // Zero when no ad was created.
            return 0;
        }
        return mRewardVideoAD.getECPM();
    }

    @Override
    public void onADLoad() {
        onADLoadSuper();
    }

    @Override
    public void onVideoCached() {
        // 广告素材缓存成功，可在此回调后进行广告展示
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频素材缓存成功，可在此回调后进行广告展示");
    }

    @Override
    public void onADShow() {
        onADShowSuper();
    }

    @Override
    public void onADExpose() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频广告曝光");
        onADExposeSuper();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The log line includes the transId entry from the map the SDK passes in.
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频触发激励（观看视频大于一定时长或者视频播放完毕）" + map.get("transId"));
        // Reward delivery goes through the base class; the video need not be complete for this to
        // fire.
        onShowRewardCallback();
    }

    @Override
    public void onADClick() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频广告被点击");
        onADClickSuper();
    }

    @Override
    public void onVideoComplete() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频播放完毕");
        // The inherited flag is set here and nowhere else in this class.
        isVideoComplete = true;
    }

    @Override
    public void onADClose() {
        onADCloseSuper();
    }

    @Override
    public void onError(AdError adError) {
        onADErrorSuper(adError);
    }
}
