/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: a half- or full-screen
 * video interstitial on an activity; shown, it plays to the end and rewards when given verification
 * options.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD extends StandIn {
    private final Activity mActivity;
    private final UnifiedInterstitialADListener mListener;
    private ServerSideVerificationOptions mOptions;
    private NegativeFeedbackListener mNegativeFeedbackListener;
    private UnifiedInterstitialMediaListener mMediaListener;
    private ADRewardListener mRewardListener;
    private VideoOption mVideoOption;
    private NativeUnifiedADData mCreative;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        mActivity = activity;
        mListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        mOptions = options;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        mNegativeFeedbackListener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mMediaListener = listener;
    }

    public void setRewardListener(ADRewardListener listener) {
        mRewardListener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        mVideoOption = videoOption;
    }

    public void loadAD() {
        load("loadAD");
    }

    public void loadFullScreenAD() {
        load("loadFullScreenAD");
    }

    private void load(String call) {
        final AdError error = fill("UnifiedInterstitialAD " + call + " posId=" + mPosId + " videoOption{" + mVideoOption + "} " + mOptions,
                null == mActivity ? "activity为空" : null);
        if (null != error) {
            StandIn.post(0, () -> mListener.onNoAD(error));
            return;
        }
        mCreative = new NativeUnifiedADData(mPosId, 0, 2);
        StandIn.post(0, mListener::onADReceive);
        StandIn.post(0, mListener::onVideoCached);
    }

    public void show() {
        show("show", mActivity);
    }

    public void showFullScreenAD(Activity activity) {
        show("showFullScreenAD", activity);
    }

    private void show(String call, Activity activity) {
        final AdError error = use("UnifiedInterstitialAD " + call + " posId=" + mPosId, null == activity ? "activity为空" : null);
        if (null != error) {
            StandIn.post(0, () -> mListener.onNoAD(error));
            return;
        }
        StandIn.post(0, mListener::onADOpened);
        StandIn.post(0, mListener::onADExposure);
        if (mCreative.getAdPatternType() == 2 && null != mMediaListener) {
            StandIn.post(0, mMediaListener::onVideoStart);
            StandIn.post(StandIn.SHOW_MILLIS, mMediaListener::onVideoComplete);
        }
        if (null != mOptions && null != mRewardListener) {
            StandIn.post(StandIn.SHOW_MILLIS, () -> mRewardListener.onReward(StandIn.reward()));
        }
        // The ad closes by itself after StandIn.SHOW_MILLIS, and onADClosed fires with no user
        // action; in the GDT SDK it closes only when the user dismisses it.
        StandIn.post(StandIn.SHOW_MILLIS, mListener::onADClosed);
    }

    public int getVideoDuration() {
        return null == mCreative ? 0 : mCreative.getVideoDuration();
    }

    public int getAdPatternType() {
        return null == mCreative ? 0 : mCreative.getAdPatternType();
    }

    public Map<String, Object> getExtraInfo() {
        return null == mCreative ? new HashMap<>() : mCreative.getExtraInfo();
    }
}
