/*
 * Loads a native unified ad through the com.qq.e SDK and hands it to NativeUnifiedADActivity for
 * display, as a BaseAdModel that is also the SDK's load listener. createAd builds the
 * NativeUnifiedAD with this model as listener, doLoadAd asks for the count held in unionAdParam,
 * and onADLoaded or onNoAD report the outcome to the base class. The first loaded ad is kept in
 * mAdData, which doShowAd, isValidAd and the ECPM getters read.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeUnifiedADModel extends BaseAdModel implements NativeADUnifiedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG_CLASS = "[union gdt 自渲染广告]";
    /**
     * Null until createAd runs; doLoadAd does nothing while it is null.
     */
    private NativeUnifiedAD mNativeUnifiedAD;
    /**
     * Null until onADLoaded receives a non-empty list; the getters fall back to false, "" and 0
     * while it is null.
     */
    private NativeUnifiedADData mAdData;

    public NativeUnifiedADModel(Activity activity, AdTransInfo adTransInfo, UnionAdParam adParam) {
        super(activity, adTransInfo, adParam);
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    @Override
    public void createAd(AdTransInfo adTransInfo, String posId) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, posId}, this, changeQuickRedirect, false, 101, new Class[]{AdTransInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The SDK object uses the application context from the base class and calls back into this
        // model's onADLoaded or onNoAD.
        mNativeUnifiedAD = new NativeUnifiedAD(mApplicationContext, posId, this);
    }

    @Override
    public void doLoadAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mNativeUnifiedAD == null) {
            return;
        }
        // The count comes from unionAdParam, but only the first ad returned is used.
        mNativeUnifiedAD.loadData(unionAdParam.getLoadAdCount());
    }

    @Override
    public void doShowAd() {
        // The ad is shown only after load success while still valid, on its own screen.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && isValidAd()) {
            // The mute flag is the inverse of isVolumeOn, so video plays muted when the volume is
            // off.
            NativeUnifiedADActivity.startActivity(mApplicationContext, mAdData, !isVolumeOn());
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告未加载");
        }
    }

    @Override
    public boolean isValidAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (mAdData == null) {
            return false;
        }
        // Validity is decided by the ad itself, so an ad loaded earlier can become invalid and
        // block doShowAd.
        return mAdData.isValid();
    }

    @Override
    public String getECPMLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mAdData == null) {
            return "";
        }
        return mAdData.getECPMLevel();
    }

    @Override
    public int getECPM() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (mAdData == null) {
            return 0;
        }
        return mAdData.getECPM();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (PatchProxy.proxy(new Object[]{ads}, this, changeQuickRedirect, false, 106, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is handled as a load failure; the log shows null or the empty list
        // as received.
        if (ads == null || ads.size() == 0) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告数据加载失败：" + ads);
            onLoadErrorCallback("广告数据加载失败");
            return;
        }

        // Only the first ad is kept, even when the load count asked for more. It is stored before
        // the base class is notified, so a show started from ON_LOAD finds it.
        mAdData = ads.get(0);
        onADLoadSuper();
        // The app details are logged field by field, or a fixed text when the ad has none.
        NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
        String miitInfo;
        if (appMiitInfo != null) {
            miitInfo = "miit info appName ='" + appMiitInfo.getAppName() +
                    "', authorName='" + appMiitInfo.getAuthorName() +
                    "', packageSizeBytes=" + appMiitInfo.getPackageSizeBytes() +
                    ", permissionsUrl='" + appMiitInfo.getPermissionsUrl() +
                    "', privacyAgreement='" + appMiitInfo.getPrivacyAgreement() +
                    "', versionName='" + appMiitInfo.getVersionName() +
                    "', descriptionUrl='" + appMiitInfo.getDescriptionUrl() +
                    "', icpNumber='" + appMiitInfo.getIcpNumber() +
                    "', suitableAge='" + appMiitInfo.getSuitableAge() +
                    "', icpInfoUrl='" + appMiitInfo.getIcpInfoUrl() +
                    "'}";
        } else {
            miitInfo = "miit info is null";
        }
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + miitInfo);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (PatchProxy.proxy(new Object[]{adError}, this, changeQuickRedirect, false, 107, new Class[]{AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        // No local state changes; the error goes to the base class unchanged.
        onADErrorSuper(adError);
    }
}
