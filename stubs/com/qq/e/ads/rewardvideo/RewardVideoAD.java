/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: a rewarded video that fills
 * once the SDK has started and plays to the end when shown.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD extends StandIn {
    private final RewardVideoADListener mListener;
    private final boolean mVolumeOn;
    private ServerSideVerificationOptions mOptions;
    private NegativeFeedbackListener mNegativeFeedbackListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        super(posId);
        mListener = listener;
        mVolumeOn = volumeOn;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        mNegativeFeedbackListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        mOptions = options;
    }

    public void loadAD() {
        final AdError error = fill("RewardVideoAD loadAD posId=" + mPosId + " volumeOn=" + mVolumeOn + " " + mOptions, null);
        if (null != error) {
            StandIn.post(0, () -> mListener.onError(error));
            return;
        }
        StandIn.post(0, mListener::onADLoad);
        StandIn.post(0, mListener::onVideoCached);
    }

    /**
     * Unlike the real SDK, which plays a video and reports completion, reward and close as the
     * user watches, this stub plays nothing and posts all three after StandIn.SHOW_MILLIS.
     */
    public void showAD() {
        final AdError error = use("RewardVideoAD showAD posId=" + mPosId, null);
        if (null != error) {
            StandIn.post(0, () -> mListener.onError(error));
            return;
        }
        StandIn.post(0, mListener::onADShow);
        StandIn.post(0, mListener::onADExpose);
        StandIn.post(StandIn.SHOW_MILLIS, mListener::onVideoComplete);
        StandIn.post(StandIn.SHOW_MILLIS, () -> mListener.onReward(StandIn.reward()));
        StandIn.post(StandIn.SHOW_MILLIS, mListener::onADClose);
    }
}
