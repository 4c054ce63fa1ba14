/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: the part its ad objects
 * share. Each request is written as one log line under TAG; results come through the main looper. An
 * ad is valid from a load that fills until it is shown.
 */
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class StandIn {
    public static final String TAG = "GDTStandIn";
    public static final int ERROR_NOT_STARTED = 2003;
    public static final int ERROR_PARAM = 4001;
    public static final int ERROR_INVALID_AD = 4014;
    /**
     * From a show to its close, as a viewer who watches to the end.
     */
    public static final long SHOW_MILLIS = 5000;
    public static final String ECPM_LEVEL = "1";
    public static final int ECPM = 100;

    protected final String mPosId;
    private boolean mValid;

    protected StandIn(String posId) {
        mPosId = posId;
    }

    /**
     * Logs a load request and answers why it can't fill (missing, when not null, names what the
     * SDK lacks), or null when it fills and the ad becomes valid.
     */
    protected AdError fill(String request, String missing) {
        log(request);
        AdError error = null != missing ? new AdError(ERROR_PARAM, missing) : loadError(mPosId);
        mValid = null == error;
        return error;
    }

    /**
     * Logs a show request and answers why it can't show, or null when it shows and the ad is used.
     */
    protected AdError use(String request, String missing) {
        log(request);
        if (!mValid) {
            return invalidAd();
        }
        if (null != missing) {
            return new AdError(ERROR_PARAM, missing);
        }
        mValid = false;
        return null;
    }

    public boolean isValid() {
        return mValid;
    }

    /**
     * Both getECPMLevel and getECPM return fixed values in this stub, whatever was loaded, whereas
     * the SDK's ad objects report the price level and eCPM of the ad the server actually returned.
     */
    public String getECPMLevel() {
        return ECPM_LEVEL;
    }

    public int getECPM() {
        return ECPM;
    }

    public static void log(String request) {
        Log.i(TAG, request);
    }

    public static void post(long delayMillis, Runnable step) {
        new Handler(Looper.getMainLooper()).postDelayed(step, delayMillis);
    }

    /**
     * Why a load can't fill, or null when it can.
     */
    public static AdError loadError(String posId) {
        if (!GDTAdSdk.isStarted()) {
            return new AdError(ERROR_NOT_STARTED, "SDK未启动");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(ERROR_PARAM, "广告位ID为空");
        }
        return null;
    }

    /**
     * The reward of a video watched to the end.
     */
    public static Map<String, Object> reward() {
        Map<String, Object> map = new HashMap<>();
        map.put("transId", UUID.randomUUID().toString());
        return map;
    }

    public static AdError invalidAd() {
        return new AdError(ERROR_INVALID_AD, "广告无效或已展示");
    }
}
