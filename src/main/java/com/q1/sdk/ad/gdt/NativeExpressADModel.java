/*
 * Wraps a GDT native express (feed) ad in the BaseAdModel lifecycle: createAd builds the
 * NativeExpressAD loader, doLoadAd starts a request, and doShowAd renders the view that onADLoaded
 * kept. The SDK reports back to this object, which is both the ad listener and, for video ads, the
 * media listener; each callback either forwards to a matching on...Super method of the base class
 * or only logs. Two fields carry state between calls: the loader from createAd and the view from
 * onADLoaded. So createAd must run before doLoadAd, and a load must succeed before showing,
 * validity or eCPM queries do anything. Apart from the constructor and getTagClass, each method
 * first hands its arguments to PatchProxy with its own index, and when the proxy reports the call
 * as supported it returns the proxy's result instead of running its body.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

/**
 * @title 信息流广告
 */
public class NativeExpressADModel extends BaseAdModel implements NativeExpressAD.NativeExpressADListener, NativeExpressMediaListener {
    /**
     * Shared patch hook passed to every PatchProxy call of this class; the anonymous feedback
     * listener below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG_CLASS = "[union gdt 信息流广告]";
    /**
     * View kept from the first successful load; it stays null until then, and the show, validity
     * and eCPM methods fall back to no-ops or defaults while it is null.
     */
    private NativeExpressADView mNativeExpressADView;
    /**
     * Loader built by createAd; doLoadAd does nothing while it is null.
     */
    private NativeExpressAD mNativeExpressAD;

    public NativeExpressADModel(Context appContext, AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
        super(appContext, adTransInfo, unionAdParam);
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    /**
     * Builds the loader against the current top activity rather than the context handed to the
     * constructor, with the size from getMyADSize and this object as listener; the video option is
     * applied right after construction, before any load can start.
     */
    @Override
    public void createAd(AdTransInfo adTransInfo, String unionPosId) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionPosId}, this, changeQuickRedirect, false, 47, new Class[]{AdTransInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mNativeExpressAD = new NativeExpressAD(Q1ContextWrapper.getTopActivity(), getMyADSize(), unionPosId, this);
        mNativeExpressAD.setVideoOption(getVideoOption());
    }


    @Override
    public void doLoadAd() {
        // Without a loader there is nothing to request, so the call is dropped silently.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48, new Class[0], Void.TYPE).isSupported || null == mNativeExpressAD) {
            return;
        }
        // Passes 2 as the load count; onADLoaded keeps only the first returned view.
        mNativeExpressAD.loadAD(2);
    }

    @Override
    public void doShowAd() {
        // Returns without any log when nothing has loaded yet.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], Void.TYPE).isSupported || null == mNativeExpressADView) {
            return;
        }
        // Rendering needs both the base class state AD_LOAD_SUC and a view the SDK still reports
        // as valid; the outcome arrives later through onRenderSuccess or onRenderFail, not from
        // this call.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mNativeExpressADView.isValid()) {
            mNativeExpressADView.render(); // 调用render方法后sdk才会开始展示广告
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
        }
    }

    /**
     * This and the two eCPM getters read from the kept view and fall back to false, an empty
     * string and 0 while no load has succeeded.
     */
    @Override
    public boolean isValidAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (mNativeExpressADView == null) {
            return false;
        } else {
            return mNativeExpressADView.isValid();
        }
    }

    @Override
    public String getECPMLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (mNativeExpressADView == null) {
            return "";
        } else {
            return mNativeExpressADView.getECPMLevel();
        }
    }

    @Override
    public int getECPM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        } else if (mNativeExpressADView == null) {
            return 0;
        } else {
            return mNativeExpressADView.getECPM();
        }
    }

    /**
     * Maps the configured width and height to the SDK size; a zero width becomes -1 and a zero
     * height becomes -2, so width 0 with height 250 gives ADSize(-1, 250), while 320 by 250 passes
     * through unchanged, as would any other nonzero value.
     */
    private ADSize getMyADSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], ADSize.class);
        if (result.isSupported) {
            return (ADSize) result.result;
        }
        return new ADSize(unionAdParam.getAdWidth() == 0 ? -1 : unionAdParam.getAdWidth(), unionAdParam.getAdHeight() == 0 ? -2 : unionAdParam.getAdHeight());
    }

    private VideoOption getVideoOption() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54, new Class[0], VideoOption.class);
        if (result.isSupported) {
            return (VideoOption) result.result;
        }
        // The auto-play policy is fixed at 1; muting follows the base class volume flag, so with
        // volume off the video starts muted.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(!isVolumeOn());
        return builder.build();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        if (PatchProxy.proxy(new Object[]{ads}, this, changeQuickRedirect, false, 55, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list counts as a load failure and goes to the base class error callback
        // with a fixed message; the loader is kept, so a later doLoadAd can retry.
        if (null == ads || ads.size() == 0) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告数据加载失败：" + ads);
            onLoadErrorCallback("广告数据加载失败");
            return;
        }
        // Any further ads in the list are ignored. The view is stored before the base class is told
        // about the load, so a show started from ON_LOAD finds it.
        mNativeExpressADView = ads.get(0);
        onADLoadSuper();
        // Complaint feedback on the kept view is logged and forwarded to the base class.
        mNativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            // Separate patch hook for the anonymous listener, used only by its own PatchProxy
            // call.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplainSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onComplainSuccess");
                onComplainSuccessSuper();
            }
        });
        // getAdInfo supplies the summary text here and also logs the eCPM, video duration and
        // extra info on its own.
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADLoaded, video info: " + getAdInfo(mNativeExpressADView) + ", getAdNetWorkName: " + mNativeExpressAD.getAdNetWorkName());
        // Only pattern type 2 gets the media listener, so the onVideo callbacks below, including
        // the completion flag in onVideoComplete, can only come from such ads.
        if (mNativeExpressADView.getBoundData().getAdPatternType() == 2) {
            // 如果广告是视频类型，可以选择手动调用preloadVideo提前加载视频；此处监听NativeExpressMediaListener回调
            mNativeExpressADView.setMediaListener(this);
            mNativeExpressADView.preloadVideo();
        }
    }

    /**
     * A render failure after doShowAd is reported as a show error, not a load error.
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        if (PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, 56, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "NativeExpressADView 渲染广告失败");
        onShowErrorCallback("渲染广告失败");
    }

    /**
     * Show success is reported when rendering succeeds, which doShowAd triggers; exposure is
     * reported separately by onADExposure.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        if (PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, 57, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        onADShowSuper();
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        if (PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, 58, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告曝光");
        onADExposeSuper();
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        if (PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, 59, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告点击");
        onADClickSuper();
    }

    /**
     * Close is forwarded to the base class without a log line.
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, 60, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        onADCloseSuper();
    }

    /**
     * Only logs; the base class is not told.
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        if (PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, 61, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "因为广告点击等原因离开当前 app 时调用");
    }

    /**
     * The SDK's no-ad error goes to the base class unchanged, whereas an empty list in onADLoaded
     * goes through onLoadErrorCallback instead.
     */
    @Override
    public void onNoAD(AdError adError) {
        if (PatchProxy.proxy(new Object[]{adError}, this, changeQuickRedirect, false, 62, new Class[]{AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        onADErrorSuper(adError);
    }

    /**
     * Builds a summary of title, description and pattern type from the view's bound data, adding
     * player details for pattern type 2; returns null when no data is bound. For example, title T,
     * desc D and pattern 1 give "title:T,desc:D,patternType:1".
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 63, new Class[]{NativeExpressADView.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(
                        getVideoInfo(adData.getProperty(AdData.VideoPlayer.class))
                );
            }
            // These values are logged here rather than returned, so the summary string carries no
            // eCPM or request id.
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM() + ", videoDuration = " + adData.getVideoDuration()
                    + ", testExtraInfo:" + adData.getExtraInfo().get("mp") + ", request_id:" + adData.getExtraInfo().get("request_id"));

            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats state, duration and position as {state:..,duration:..,position:..}; a null player
     * yields null, which the caller's StringBuilder appends as the text null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayer}, this, changeQuickRedirect, false, 64, new Class[]{AdData.VideoPlayer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (videoPlayer != null) {
            int state = videoPlayer.getVideoState();
            return "{state:" + state +
                    ",duration:" + videoPlayer.getDuration() +
                    ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    /**
     * The media callbacks only log, apart from onVideoComplete, which also sets a flag.
     */
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 65, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoInit");
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 66, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoLoading");
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 67, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoCached");
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView, videoDuration}, this, changeQuickRedirect, false, 68, new Class[]{NativeExpressADView.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoReady");
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 69, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoStart");
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 70, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPause");
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 71, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "nativeExpressADView");
        // Sets the flag held by the base class; nothing in this class resets it.
        isVideoComplete = true;
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView, adError}, this, changeQuickRedirect, false, 72, new Class[]{NativeExpressADView.class, AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Formatted with the device default locale; the code and message are only logged, not
        // passed to the base class.
        String errorMsg = String.format(Locale.getDefault(), "onError code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg());
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoError：" + errorMsg);
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 73, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageOpen");
    }

    /**
     * Like the other page callbacks, this only logs and changes no state.
     */
    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        if (PatchProxy.proxy(new Object[]{nativeExpressADView}, this, changeQuickRedirect, false, 74, new Class[]{NativeExpressADView.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageClose");
    }
}
