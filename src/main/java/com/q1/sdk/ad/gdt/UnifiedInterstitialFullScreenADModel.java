/*
 * Wraps the GDT unified interstitial ad in full-screen mode for the BaseAdModel framework.
 * createAd builds the SDK object with this model as its listener, doLoadAd sets video options and
 * requests a full-screen load, and doShowAd displays the ad. SDK callbacks for load, error, open,
 * exposure, click, close and reward are forwarded to the base class hooks. Most video events are
 * only logged, and completion also sets a flag. The shared mUnifiedInterstitialAD must exist
 * before loading or showing. Showing also requires mAdProcess to read AD_LOAD_SUC and the SDK to
 * report the ad valid.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

/**
 * @description GDT插屏全屏广告 model层
 */
public class UnifiedInterstitialFullScreenADModel extends BaseAdModel implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, ADRewardListener {
    /**
     * Subclasses that hide this field must also override getTagClass, because field access does
     * not dispatch virtually.
     */
    protected String TAG_CLASS = "[union gdt 插屏全屏广告]";
    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }
    /**
     * Null until createAd runs. Most methods check it first, but setVideoOption does not, so the
     * ad must be created before it is called.
     */
    protected UnifiedInterstitialAD mUnifiedInterstitialAD;

    public UnifiedInterstitialFullScreenADModel(Context context, AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
        super(context, adTransInfo, unionAdParam);
    }

    /**
     * @param adTransInfo
     * @param placementId
     * @Description 获取ad实例
     */
    @Override
    public void createAd(AdTransInfo adTransInfo, String placementId) {
        // Binds the ad to whichever activity is on top at creation time and registers this model
        // for load and show callbacks.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(Q1ContextWrapper.getTopActivity(), placementId, this);
        // Both values default to empty strings when adTransInfo is null. Otherwise GsonUtils
        // serializes the custom data to JSON.
        String userId = "";
        String customData = "";
        if (null != adTransInfo) {
            userId = adTransInfo.getUserId();
            customData = GsonUtils.toJson(adTransInfo.getCustomData());
        }
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build();
        // The user id and JSON payload go into the SDK's server-side verification options, so a
        // reward can be tied to this user.
        mUnifiedInterstitialAD.setServerSideVerificationOptions(options);
        // 负反馈投诉成功回调
        mUnifiedInterstitialAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onComplainSuccess");
                onComplainSuccessSuper();
            }
        });
        // Video lifecycle events go to the media listener methods below, and rewards go to
        // onReward.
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
        // Requests the full-screen form. The half-screen subclass overrides this method to call
        // loadAD instead.
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * Public so the half-screen subclass reuses it from its own doLoadAd. Callers must create the
     * ad first, as doLoadAd ensures.
     */
    public void setVideoOption() {
        // Muted unless the caller asked for sound (UnionAdParam.volumeOn, kept in BaseAdModel).
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(!isVolumeOn())           // 设置视频自动播放时是否静音
                .setAutoPlayPolicy(1) // 设置视频播放策略
                .build();
        mUnifiedInterstitialAD.setVideoOption(videoOption);
    }

    /**
     * @Description 显示广告
     */
    @Override
    public void doShowAd() {
        if (null == mUnifiedInterstitialAD) {
            return;
        }
        // Logs eCPM, duration, pattern type and the extra-info entries mp and request_id before
        // deciding whether to show.
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onADReceive， eCPMLevel = " + mUnifiedInterstitialAD.getECPMLevel() + ", ECPM: "
                + mUnifiedInterstitialAD.getECPM() + ", videoduration=" + mUnifiedInterstitialAD.getVideoDuration() + ", adPatternType="
                + mUnifiedInterstitialAD.getAdPatternType() + ", testExtraInfo:" + mUnifiedInterstitialAD.getExtraInfo().get("mp")
                + ", request_id:" + mUnifiedInterstitialAD.getExtraInfo().get("request_id"));
        // Both checks must pass: mAdProcess must equal AD_LOAD_SUC and the SDK must still report
        // the ad valid. Otherwise only a log line is written.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mUnifiedInterstitialAD.isValid()) {
            mUnifiedInterstitialAD.showFullScreenAD(Q1ContextWrapper.getTopActivity());
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "视频未加载");
        }
    }

    /**
     * False before createAd. Afterwards it reflects the SDK's own validity check.
     */
    @Override
    public boolean isValidAd() {
        if (null == mUnifiedInterstitialAD) {
            return false;
        }
        return mUnifiedInterstitialAD.isValid();
    }

    /**
     * Returns an empty level here, and an eCPM of 0 below, while no ad exists.
     */
    @Override
    public String getECPMLevel() {
        if (null == mUnifiedInterstitialAD) {
            return "";
        }
        return mUnifiedInterstitialAD.getECPMLevel();
    }

    @Override
    public int getECPM() {
        if (null == mUnifiedInterstitialAD) {
            return 0;
        }
        return mUnifiedInterstitialAD.getECPM();
    }

    /**
     * 广告加载成功，可在此回调后进行广告展示
     */
    @Override
    public void onADReceive() {
        // Forwards load success to the base class. Display still waits for doShowAd.
        onADLoadSuper();
    }

    /**
     * 视频素材缓存成功，可在此回调后进行广告展示
     */
    @Override
    public void onVideoCached() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "视频素材缓存成功，可在此回调后进行广告展示");
    }

    /**
     * 广告加载失败，error 中携带了错误码和错误消息
     *
     * @param error
     */
    @Override
    public void onNoAD(AdError error) {
        // Passes the SDK error, with its code and message, unchanged to the base error hook.
        onADErrorSuper(error);
    }

    /**
     * 插页广告页面展开时回调
     */
    @Override
    public void onADOpened() {
        // The base class receives page opening as the show event. Exposure is reported separately
        // below.
        onADShowSuper();
    }

    /**
     * 广告曝光时回调
     */
    @Override
    public void onADExposure() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告曝光时回调");
        onADExposeSuper();
    }

    /**
     * 插页广告点击时回调
     */
    @Override
    public void onADClicked() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告点击时回调");
        onADClickSuper();
    }

    /**
     * 当广告跳出应用时回调
     */
    @Override
    public void onADLeftApplication() {
    }

    /**
     * 当插页广告页面关闭时回调
     */
    @Override
    public void onADClosed() {
        onADCloseSuper();
    }

    /**
     * 广告渲染成功回调
     */
    @Override
    public void onRenderSuccess() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告，渲染成功");
    }

    /**
     * 广告渲染失败回调
     */
    @Override
    public void onRenderFail() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告，渲染失败");
    }

    /**
     * 激励触发回调
     */
    @Override
    public void onReward(Map<String, Object> map) {
        // transId is only logged. The reward is forwarded to onShowRewardCallback whatever the map
        // holds.
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "激励视频触发激励（观看视频大于一定时长或者视频播放完毕）" + map.get("transId"));
        onShowRewardCallback();
    }

    /**
     * 视频初始化完毕
     */
    @Override
    public void onVideoInit() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoInit");
    }

    /**
     * 视频加载中
     */
    @Override
    public void onVideoLoading() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoLoading");
    }

    /**
     * 视频播放就绪
     */
    @Override
    public void onVideoReady(long videoDuration) {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoReady");
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onVideoStart() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoStart");
    }

    /**
     * 视频暂停播放
     */
    @Override
    public void onVideoPause() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPause");
    }

    /**
     * 视频播放完毕
     */
    @Override
    public void onVideoComplete() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoComplete");
        // Sets the completion flag inherited from BaseAdModel. Nothing in this class clears it.
        isVideoComplete = true;

    }

    /**
     * 视频播放错误
     *
     * @param adError adError
     */
    @Override
    public void onVideoError(AdError adError) {
        // Formats code and message with the default locale for logging only. The error is not
        // forwarded to the base class.
        String errormsg = String.format(Locale.getDefault(), "onError code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoError：" + errormsg);
    }

    /**
     * 视频广告开屏页开屏
     */
    @Override
    public void onVideoPageOpen() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageOpen");
    }

    /**
     * 视频广告关屏页关屏
     */
    @Override
    public void onVideoPageClose() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageClose");
    }
}
