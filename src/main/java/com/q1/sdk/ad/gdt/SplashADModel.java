/*
 * Wraps a splash ad from the com.qq.e SDK behind the BaseAdModel contract. createAd makes the SDK
 * object with this class as listener. doLoadAd may turn off shake-to-open and then fetches without
 * displaying. doShowAd, once loaded and valid, opens SplashADActivity and gets the activity and
 * container back through SplashListener, then draws the full-screen ad into that container. On
 * dismissal the model finishes that activity and reports close; the other SDK callbacks go
 * straight to the base-class methods.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashADModel extends BaseAdModel implements SplashADListener {

    /**
     * Prefix for log lines, returned by getTagClass.
     */
    protected String TAG_CLASS = "[union gdt 开屏广告]";

    /**
     * Nothing shown changes this, so the full-screen fetch and show calls are the ones used.
     */
    private boolean isFullScreen = true;
    private SplashAD mSplashAD;

    /**
     * Set when SplashADActivity calls back and cleared on dismissal, so it refers to the screen
     * currently showing the ad.
     */
    private Activity mSplashActivity;

    /**
     * SplashADActivity writes this: its container while open, null after finish.
     */
    public static ViewGroup sSplashContainer = null;


    public SplashADModel(Context applicationContext, AdTransInfo transInfo, UnionAdParam unionAdParam) {
        super(applicationContext, transInfo, unionAdParam);
    }

    /**
     * 是否未配置摇一摇开关 Q1_UNION_SHAKABLE
     *
     * @return true：未配置，不关闭摇一摇；false：已配置，关闭摇一摇
     */
    public boolean isShakableEmpty() {
        String shakableMetaDataValue;
        // The integer read comes first. Any integer other than -1 becomes a non-empty string, so
        // for example 0 gives "0" and the method returns false. Only -1 falls through to the
        // string read, which is empty when nothing is set.
        int shakableMetaDataValueInt = MetaUtils.getInt("Q1_UNION_SHAKABLE", -1);
        if (shakableMetaDataValueInt == -1) {
            shakableMetaDataValue = MetaUtils.getString("Q1_UNION_SHAKABLE");
        } else {
            shakableMetaDataValue = String.valueOf(shakableMetaDataValueInt);
        }
        return TextUtils.isEmpty(shakableMetaDataValue);
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    @Override
    public void createAd(AdTransInfo transInfo, String posId) {
        mSplashAD = new SplashAD(mApplicationContext, posId, this);
    }

    @Override
    public void doLoadAd() {
        if (null == mSplashAD) {
            return;
        }
        // When the key is configured, shake is switched off through the static GlobalSetting
        // before the fetch starts.
        if (!isShakableEmpty()){
            Map<String, String> pass = new HashMap<>();
            pass.put("shakable", "0");
            GlobalSetting.setExtraUserData(pass);
        }

        if (isFullScreen){
            // Fetch only: the ad is displayed later in doShowAd, once a container exists.
            mSplashAD.fetchFullScreenAdOnly();
        }else {
            mSplashAD.fetchAdOnly();
        }
    }

    @Override
    public void doShowAd() {
        // Needs a recorded successful load and an ad the SDK still calls valid; otherwise the call
        // only logs.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mSplashAD.isValid()) {
            // The topmost activity launches the splash screen, because starting it needs an
            // Activity.
            SplashADActivity.startActivity(Q1ContextWrapper.getTopActivity(), new SplashListener() {
                @Override
                public void onCreate(Activity context, ViewGroup container) {
                    // Kept so onADDismissed can close this screen.
                    mSplashActivity = context;
                    // The callback comes later, after the screen resumes, so the ad is checked
                    // again.
                    if (null != mSplashAD) {
                        if (isFullScreen){
                            mSplashAD.showFullScreenAd(container);
                        }else {
                            mSplashAD.showAd(container);
                        }
                    }
                }
            });
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
        }
    }

    @Override
    public boolean isValidAd() {
        if (null == mSplashAD) {
            return false;
        }
        return mSplashAD.isValid();
    }

    @Override
    public String getECPMLevel() {
        if (null == mSplashAD) {
            return "";
        }
        return mSplashAD.getECPMLevel();
    }

    @Override
    public int getECPM() {
        if (null == mSplashAD) {
            return 0;
        }
        return mSplashAD.getECPM();
    }

    @Override
    public void onADDismissed() {
        // The screen is closed before close is reported. Nulling the field stops a repeated
        // dismissal from finishing it twice.
        if (null != mSplashActivity) {
            mSplashActivity.finish();
            mSplashActivity = null;
        }
        onADCloseSuper();
    }

    @Override
    public void onNoAD(AdError adError) {
        onADErrorSuper(adError);
    }

    @Override
    public void onADPresent() {
        onADShowSuper();
    }

    @Override
    public void onADClicked() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告被点击时调用，不代表满足计费条件（如点击时网络异常）");
        onADClickSuper();
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告曝光时调用");
        onADExposeSuper();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        onADLoadSuper();
    }


    /**
     * The link from SplashADActivity back to the model. It is called on the screen's first resume
     * with that activity and its ad container.
     */
    public interface SplashListener {
        public void onCreate(Activity context, ViewGroup container);
    }


}
