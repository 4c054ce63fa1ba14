/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: one self-rendered creative, its
 * content made from the position id and its index. Bound to a container it is shown and exposed;
 * a click on a bound view reaches the event listener.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NativeUnifiedADData implements AdData {
    private static final int VIDEO_MILLIS = 15000;

    private final String mPosId;
    private final int mIndex;
    private final int mPatternType;
    private final Map<String, Object> mExtraInfo = new HashMap<>();
    private NativeADEventListener mEventListener;
    private NativeADMediaListener mMediaListener;
    private NegativeFeedbackListener mNegativeFeedbackListener;
    private boolean mValid = true;

    /**
     * @param patternType 1 one image, 2 video, 3 three images, 4 one image without texts
     */
    public NativeUnifiedADData(String posId, int index, int patternType) {
        mPosId = posId;
        mIndex = index;
        mPatternType = patternType;
        mExtraInfo.put("request_id", UUID.randomUUID().toString());
    }

    @Override
    public String getTitle() {
        return "Ad " + mPosId + " #" + mIndex;
    }

    @Override
    public String getDesc() {
        return "Creative " + mIndex + " of position " + mPosId;
    }

    public String getIconUrl() {
        return "gdt://" + mPosId + "/" + mIndex + "/icon.png";
    }

    public String getCTAText() {
        return "Open #" + mIndex;
    }

    @Override
    public int getAdPatternType() {
        return mPatternType;
    }

    @Override
    public <T> T getProperty(Class<T> type) {
        return null;
    }

    @Override
    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    @Override
    public int getECPM() {
        return StandIn.ECPM;
    }

    @Override
    public int getVideoDuration() {
        return mPatternType == 2 ? VIDEO_MILLIS : 0;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return mExtraInfo;
    }

    public boolean isValid() {
        return mValid;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public int getAppStatus() {
        return 0;
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        mEventListener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        mNegativeFeedbackListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews, List<View> customClickableViews) {
        StandIn.log("NativeUnifiedADData bindAdToView title=" + getTitle() + " patternType=" + mPatternType);
        mValid = false;
        bindClicks(clickableViews);
        StandIn.post(0, () -> {
            if (null != mEventListener) {
                mEventListener.onADExposed();
            }
        });
    }

    /**
     * Only logs: the views and defaultImageRes are left untouched. The GDT SDK loads the
     * creative's images into these views.
     */
    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
        StandIn.log("NativeUnifiedADData bindImageViews count=" + imageViews.size());
    }

    public void bindCTAViews(List<View> ctaViews) {
        bindClicks(ctaViews);
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        StandIn.log("NativeUnifiedADData bindMediaView title=" + getTitle() + " videoOption{" + videoOption + "}");
        mMediaListener = listener;
        StandIn.post(0, listener::onVideoInit);
        StandIn.post(0, () -> listener.onVideoLoaded(getVideoDuration()));
        StandIn.post(0, listener::onVideoReady);
    }

    private void bindClicks(List<View> views) {
        for (View view : views) {
            if (null != view) {
                view.setOnClickListener(v -> {
                    if (null != mEventListener) {
                        mEventListener.onADClicked();
                    }
                });
            }
        }
    }

    /**
     * Only logs: nothing is muted or unmuted. The GDT SDK applies the setting to the playing
     * video.
     */
    public void setVideoMute(boolean mute) {
        StandIn.log("NativeUnifiedADData setVideoMute mute=" + mute);
    }

    public void startVideo() {
        mMediaListener.onVideoStart();
    }

    public void pauseVideo() {
        mMediaListener.onVideoPause();
    }

    public void stopVideo() {
        mMediaListener.onVideoStop();
    }

    /**
     * Always 0 in this stub, whereas the GDT SDK gives the video's current playback position.
     */
    public int getVideoCurrentPosition() {
        return 0;
    }
}
