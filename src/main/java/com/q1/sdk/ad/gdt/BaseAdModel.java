/*
 * Shared lifecycle for one ad instance: the constructor reads the parameters and creates the ad,
 * and subclasses pass ad SDK events to the *Super and callback methods. Those methods turn each
 * event into an AdStateInfo sent through an internal callback, which forwards it to the caller's
 * callback and, when a load-and-show request is pending, starts the show once the load succeeds.
 * mAdProcess records the last stage reached and decides whether an error counts as a load or a
 * show failure. Load, close, expose and click events are also sent to tracking.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.ActionEnum;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * 广告操作分成两块，一个是加载，一个是展示
 * <p>
 * 这里抽象通用的广告流程
 */
public abstract class BaseAdModel implements IAdModel {
    /**
     * Moves from AD_CREATE to AD_LOAD_SUC, AD_SHOW_SUC and AD_CLOSE through the *Super methods;
     * onADErrorSuper acts only on the first two.
     */
    protected AdProcess mAdProcess = AdProcess.AD_CREATE;//广告流程

    protected Context mApplicationContext;
    protected DefaultAdCallback mDefaultAdCallback;//我们内部的广告回调
    /**
     * Null until setAdCallback gets a non-null value; events before that are still handled
     * internally, including load-then-show.
     */
    private DefaultAdCallback mAdCallback;//外部使用的广告回调

    private UnionAdParam.AdType reportAdType;//日志上报的广告类型
    protected boolean isVideoComplete = false;//标识广告是否完整看完
    protected String adPosId;//广告位ID
    protected UnionAdParam unionAdParam;//广告参数，createAd 时已可用

    /**
     * Set by doLoadAndShowAd and cleared on load success, load error or close, so one request
     * leads to at most one show.
     */
    private boolean isLoadAndShowAd = false;
    private boolean isVolumeOn;//声音是否开启

    /**
     * The internal callback is built before any check, so it exists even when an early return
     * skips createAd; with a null unionAdParam or an empty position ID, createAd is never called.
     */
    public BaseAdModel(Context context, AdTransInfo transInfo, UnionAdParam unionAdParam) {
        mApplicationContext = context;
        mDefaultAdCallback = registerAdCallback();

        //对广告的默认值处理
        if (unionAdParam == null) {
            CommLogUtils.e(Q1Tag.Q1_AD, getTagClass() + "广告参数 unionAdParam 不能为空");
            return;
        }

        this.unionAdParam = unionAdParam;
        reportAdType = unionAdParam.getAdType();
        isVolumeOn = unionAdParam.isVolumeOn();

        adPosId = unionAdParam.getAdPosId();
        if (TextUtils.isEmpty(adPosId)) {
            CommLogUtils.e(Q1Tag.Q1_AD, getTagClass() + "广告位ID为空");
            return;
        }

        createAd(transInfo, adPosId);
    }

    /**
     * 注册广告回调
     */
    private DefaultAdCallback registerAdCallback() {
        return new DefaultAdCallback() {
            @Override
            public void onLoadResult(AdStateInfo stateInfo) {
                // The caller hears about the load before the show starts, so it sees ON_LOAD ahead
                // of any show event.
                if (mAdCallback != null) {
                    mAdCallback.onLoadResult(stateInfo);
                }

                if (AdStateInfo.AdLoadState.ON_LOAD.equals(stateInfo.getAdLoadState()) && isLoadAndShowAd) {
                    // Cleared before doShowAd, so a later load success on the same model does not
                    // trigger a second show.
                    isLoadAndShowAd = false;
                    doShowAd();
                } else if (AdStateInfo.AdLoadState.ON_ERROR.equals(stateInfo.getAdLoadState())) {
                    // A failed load ends the request too, so a later plain load does not show.
                    isLoadAndShowAd = false;
                }
            }

            @Override
            public void onShowStateChange(AdStateInfo stateInfo) {
                AdStateInfo.AdShowState adShowState = stateInfo.getAdShowState();
                if (AdStateInfo.AdShowState.ON_CLOSE.equals(adShowState)) {
                    isLoadAndShowAd = false;
                }

                if (mAdCallback != null) {
                    mAdCallback.onShowStateChange(stateInfo);
                }
            }
        };
    }

    public boolean isVolumeOn() {
        return isVolumeOn;
    }

    @Override
    public void setAdCallback(DefaultAdCallback adCallback) {
        // A null argument keeps any callback set earlier.
        if (adCallback == null) {
            CommLogUtils.e(Q1Tag.Q1_AD, getTagClass() + "adCallback为空，不做处理");
            return;
        }

        mAdCallback = adCallback;
    }

    @Override
    public void doLoadAndShowAd(UnionAdParam param) {
        // Set before loading because onLoadResult reads it when the load result arrives.
        isLoadAndShowAd = true;
        doLoadAd();//重新加载广告
    }

    /**
     * 广告加载成功后的操作
     */
    public void onADLoadSuper() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告加载成功，可在此回调后进行广告展示");
        // Set before the callback, since the callback may start the show; an error after this
        // point is then treated as a show failure.
        mAdProcess = AdProcess.AD_LOAD_SUC;
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdLoadState.ON_LOAD);
        stateInfo.setMsg("广告加载成功");
        mDefaultAdCallback.onLoadResult(stateInfo);

        report(ActionEnum.AdAction.AdLoad);
    }

    /**
     * 广告展示成功后的操作
     */
    public void onADShowSuper() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告展示成功");
        mAdProcess = AdProcess.AD_SHOW_SUC;
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_SHOW);
        stateInfo.setMsg("广告展示成功");
        mDefaultAdCallback.onShowStateChange(stateInfo);
    }

    /**
     * 广告被关闭后的操作
     */
    public void onADCloseSuper() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告被关闭");
        mAdProcess = AdProcess.AD_CLOSE;
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_CLOSE);//告诉外面广告已关闭
        mDefaultAdCallback.onShowStateChange(stateInfo);

        report(ActionEnum.AdAction.AdClose);
    }

    /**
     * 广告被展示上报后的操作
     */
    public void onADExposeSuper() {
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_EXPOSE);
        mDefaultAdCallback.onShowStateChange(stateInfo);

        report(ActionEnum.AdAction.AdExposeShow);
    }

    /**
     * 广告被点击上报后的操作
     */
    public void onADClickSuper() {
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_CLICK);
        mDefaultAdCallback.onShowStateChange(stateInfo);

        report(ActionEnum.AdAction.AdClick);
    }

    /**
     * 广告出错后的操作
     */
    public void onADErrorSuper(AdError e) {
        String errorMsg = "";
        if (e != null) {
            // Example: error code 1 with message x gives "onError code: 1, error msg: x"; with a
            // null e the message stays empty.
            errorMsg = String.format(Locale.getDefault(), "onError code: %d, error msg: %s",
                    e.getErrorCode(), e.getErrorMsg());
        }

        // Callbacks get the message without the prefix, which is added only for the log. In
        // AD_SHOW_SUC or AD_CLOSE an error is only logged and no callback fires.
        switch (mAdProcess) {
            case AD_CREATE:
                onLoadErrorCallback(errorMsg);
                errorMsg = "加载广告流程出错：" + errorMsg;
                break;
            case AD_LOAD_SUC:
                onShowErrorCallback(errorMsg);
                errorMsg = "展示广告流程出错：" + errorMsg;
                break;
            default:
                break;
        }

        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + errorMsg);
    }

    /**
     * 广告展示失败回调
     */
    public void onShowErrorCallback(String msg) {
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_ERROR);
        stateInfo.setMsg(msg);
        mDefaultAdCallback.onShowStateChange(stateInfo);
    }

    /**
     * 广告加载失败回调
     */
    public void onLoadErrorCallback(String msg) {
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdLoadState.ON_ERROR);
        stateInfo.setMsg(msg);
        mDefaultAdCallback.onLoadResult(stateInfo);
    }

    /**
     * 奖励回调
     */
    public void onShowRewardCallback() {
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_REWARD);
        mDefaultAdCallback.onShowStateChange(stateInfo);
    }

    /**
     * 广告投诉成功后的操作
     */
    public void onComplainSuccessSuper() {
        AdStateInfo stateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_COMPLAIN);
        mDefaultAdCallback.onShowStateChange(stateInfo);
    }

    private void report(ActionEnum.AdAction action) {
        // Every action is sent under the same event name and told apart by ad_action; is_ad_end
        // reflects isVideoComplete at the moment of the call, and is_valid is "1" only when
        // isValidAd() is true.
        ReportApi.action("closeAd")
                .ext("ad_unit_id", adPosId)
                .ext("ad_type", String.valueOf(reportAdType.getValue()))
                .ext("ad_action", String.valueOf(action.getValue()))
                .ext("is_ad_end", isVideoComplete ? "1" : "0")
                .ext("ecpm_level", getECPMLevel())
                .ext("ecpm", String.valueOf(getECPM()))
                .ext("is_valid", !isValidAd() ? "0" : "1")
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();
    }

}
