/*
 * Runs GDT ad requests through one lazily created singleton. init checks that the SDK is on the
 * classpath and an app id is configured, applies global settings, then starts the SDK; only a
 * successful start lets load and show calls through. Each load or show call finds or builds an ad
 * model keyed by actor id plus ad position id, gives it the caller's callback and delegates to it,
 * so a load and a later show with the same ids reach the same model. Every method first asks
 * PatchProxy.proxy and, when it reports isSupported, returns that result instead of running its
 * body.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.MetaUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.interf.IUnionAd;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;

public class GDTUnionAdManager implements IUnionAd {
    /**
     * Handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean sDependency = false;// 本地SDK是否依赖 该聚合

    private static final String TAG_CLASS = "[union gdt]";
    /**
     * Declared volatile so the unlocked first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile GDTUnionAdManager sInstance;

    /**
     * Stored by init only after the dependency and app id checks pass; every ad model built later
     * receives this context.
     */
    private Context applicationContext;
    /**
     * Set true only from the SDK's start-success callback, which may run after init returns. Until
     * then, and for good after a failed start, load and show calls return without invoking any
     * callback.
     */
    private boolean isInitSuc = false;
    private final HashMap<String, IAdModel> mAdMap = new HashMap<>();  // <actorId+adPosId,实例>

    private GDTUnionAdManager() {
        try {
            // Probing for the SDK class by name lets the app run without the SDK. sDependency is
            // written only here, so it stays false until getInstance first builds the instance.
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    public static GDTUnionAdManager getInstance() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34, new Class[0], GDTUnionAdManager.class);
        if (patchProxy.isSupported) {
            return (GDTUnionAdManager) patchProxy.result;
        }
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from each building an instance.
        if (sInstance == null) {
            synchronized (GDTUnionAdManager.class) {
                if (sInstance == null) {
                    sInstance = new GDTUnionAdManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getMetaAppId() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        // The id is tried as an int first; a result of 0 falls back to the string form. For
        // example, a configured 1234567 is returned as "1234567".
        int metaUnionAppId = MetaUtils.getInt("Q1_UNION_GDT_APPID", 0);
        if (metaUnionAppId == 0) {
            return MetaUtils.getString("Q1_UNION_GDT_APPID");
        }
        return metaUnionAppId + "";
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sDependency) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "未依赖SDK");
            return;
        }
        String metaAppId = getMetaAppId();
        // A null or empty id ends init before the context is stored or the SDK is started, so
        // isInitSuc stays false and every later ad call is a no-op.
        if (TextUtils.isEmpty(metaAppId)) {
            String msg = "未在AndroidManifest配置 Q1_UNION_GDT_APPID";
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + msg);
            return;
        }
        this.applicationContext = context;
        // Global settings are applied before initWithoutStart and start, so they are already set
        // when the SDK starts.
        configureGDTAdSDK();
        GDTAdSdk.initWithoutStart(context, metaAppId);
        // The outcome arrives through this listener rather than as a return value. On failure it
        // is only logged, and no caller is told.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isInitSuc = true;
                CommLogUtils.d(Q1Tag.Q1_AD, "[union gdt]初始化成功 " + metaAppId);
            }

            @Override
            public void onStartFailed(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 46, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, "[union gdt]初始化失败 onStartFailed：" + e.toString());
            }
        });
    }

    @Override
    public void doLoadAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adCallback}, this, changeQuickRedirect, false, 37, new Class[]{AdTransInfo.class, UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before a successful start are dropped silently, without a load or show
        // result.
        if (!isInitSuc) return;
        if (unionAdParam == null) {
            String msg = "load失败，unionAdParam参数不能为空";
            CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + msg);
            return;
        }
        // A null model means the position id or ad type was missing or unknown. The reason is
        // already logged, so the caller gets only a generic load error.
        IAdModel model = getAdModelInstance(adTransInfo, unionAdParam);
        if (model == null) {
            onLoadErrorCallback(unionAdParam, adCallback);
            return;
        }
        // The callback is replaced on each call, so a cached model reports to the latest caller
        // only.
        model.setAdCallback(adCallback);
        model.doLoadAd();
    }

    @Override
    public void doShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adCallback}, this, changeQuickRedirect, false, 38, new Class[]{AdTransInfo.class, UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInitSuc) return;
        // The same key must be used as in the earlier load, or a fresh, unloaded model is built
        // and asked to show.
        IAdModel model = getAdModelInstance(adTransInfo, unionAdParam);
        if (model == null) {
            onShowErrorCallback(unionAdParam, adCallback);
            return;
        }
        model.setAdCallback(adCallback);
        // A splash model is evicted right after showing, so the next request with the same ids
        // builds a new one.
        model.doShowAd();
        // 一次有效
        removeSplashADModel(adTransInfo, unionAdParam, model);
    }

    @Override
    public void doLoadAndShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adCallback}, this, changeQuickRedirect, false, 39, new Class[]{AdTransInfo.class, UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInitSuc) return;
        IAdModel model = getAdModelInstance(adTransInfo, unionAdParam);
        if (model == null) {
            onLoadErrorCallback(unionAdParam, adCallback);
            return;
        }
        model.setAdCallback(adCallback);
        // This path passes unionAdParam on to the model, unlike the separate load and show calls.
        model.doLoadAndShowAd(unionAdParam);
        // 一次有效
        removeSplashADModel(adTransInfo, unionAdParam, model);
    }

    /**
     * 获取广告实例
     */
    private IAdModel getAdModelInstance(AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam}, this, changeQuickRedirect, false, 40, new Class[]{AdTransInfo.class, UnionAdParam.class}, IAdModel.class);
        if (patchProxy.isSupported) {
            return (IAdModel) patchProxy.result;
        }
        // The position id is checked first because it is part of the cache key.
        String adPosId = unionAdParam.getAdPosId();
        if (TextUtils.isEmpty(adPosId)) {
            String msg = "广告位ID不能为空";
            CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + msg);
            return null;
        }
        String actorId = adTransInfo.getCustomData().getActorId();
        // The two ids are concatenated with no separator. For example, actor "7" with position
        // "abc" gives the key "7abc".
        String key = actorId + adPosId;
        IAdModel iAdModel = this.mAdMap.get(key);
        // A cached model is returned before the ad type is read, so a request with a different
        // type but the same key still gets the old model.
        if (iAdModel != null) {
            return iAdModel;
        }
        UnionAdParam.AdType adType = unionAdParam.getAdType();
        if (adType == null) {
            String msg = "广告类型为空";
            CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + msg);
            return null;
        }
        switch (adType) {
            case RewardVideoAD:
                iAdModel = new RewardVideoADModel(applicationContext, adTransInfo, unionAdParam);
                break;
            case SplashAD:
                iAdModel = new SplashADModel(applicationContext, adTransInfo, unionAdParam);
                break;
            case UnifiedInterstitiallAD:
                iAdModel = new UnifiedInterstitialADModel(applicationContext, adTransInfo, unionAdParam);
                break;
            case UnifiedInterstitiallFullScreenAD:
                iAdModel = new UnifiedInterstitialFullScreenADModel(applicationContext, adTransInfo, unionAdParam);
                break;
            case NativeExpressAD:
                iAdModel = new NativeExpressADModel(applicationContext, adTransInfo, unionAdParam);
                break;
            // iAdModel stays null here, so nothing is cached and the caller reports an error.
            default:
                String msg = "load失败，未知广告类型：" + adType;
                CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + msg);
                break;
        }
        if (iAdModel != null) {
            this.mAdMap.put(key, iAdModel);
        }
        return iAdModel;
    }

    private void onShowErrorCallback(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, this, changeQuickRedirect, false, 41, new Class[]{UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback the error is only in the log. The message is the same for every
        // cause.
        if (adCallback != null) {
            AdStateInfo adStateInfo = new AdStateInfo(unionAdParam.getAdPosId(), AdStateInfo.AdShowState.ON_ERROR);
            adStateInfo.setMsg("参数错误，请检查错误日志");
            adCallback.onShowStateChange(adStateInfo);
        }
    }

    private void onLoadErrorCallback(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, this, changeQuickRedirect, false, 42, new Class[]{UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adCallback != null) {
            AdStateInfo adStateInfo = new AdStateInfo(unionAdParam.getAdPosId(), AdStateInfo.AdLoadState.ON_ERROR);
            adStateInfo.setMsg("参数错误，请检查错误日志");
            adCallback.onLoadResult(adStateInfo);
        }
    }


    private void removeSplashADModel(AdTransInfo adTransInfo, UnionAdParam unionAdParam, IAdModel iAdModel) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, iAdModel}, this, changeQuickRedirect, false, 43, new Class[]{AdTransInfo.class, UnionAdParam.class, IAdModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only splash models are evicted; other types stay cached and are reused by later calls
        // with the same key.
        if (iAdModel instanceof SplashADModel) {
            mAdMap.remove(adTransInfo.getCustomData().getActorId() + unionAdParam.getAdPosId());
        }
    }

    private void configureGDTAdSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channel is applied only when positive, so the default of -1 and any 0 leave the
        // SDK's own setting in place.
        int channel = MetaUtils.getInt("Q1_UNION_CHANNEL", -1);
        if (channel > 0) {
            GlobalSetting.setChannel(channel);
        }
        // Both flags are enabled on every init, regardless of manifest values.
        GlobalSetting.setEnableMediationTool(true);
        GlobalSetting.setEnableCollectAppInstallStatus(true);
    }
}
