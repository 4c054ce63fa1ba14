/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: a splash ad that, shown, puts
 * a plain view of its creative into the container and counts down to its dismissal.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

public class SplashAD extends StandIn {
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;
    private static final long TICK_MILLIS = 1000;

    private final SplashADListener mListener;
    private NativeUnifiedADData mCreative;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        super(posId);
        mListener = listener;
    }

    public void fetchFullScreenAdOnly() {
        fetch("fetchFullScreenAdOnly");
    }

    public void fetchAdOnly() {
        fetch("fetchAdOnly");
    }

    private void fetch(String call) {
        boolean shakable = !"0".equals(GlobalSetting.getExtraUserData().get("shakable"));
        final AdError error = fill("SplashAD " + call + " posId=" + mPosId + " shakable=" + shakable, null);
        if (null != error) {
            StandIn.post(0, () -> mListener.onNoAD(error));
            return;
        }
        mCreative = new NativeUnifiedADData(mPosId, 0, 1);
        // The expiry here is always load time plus a fixed 30 minutes, and nothing in this stub
        // checks it afterward, whereas the SDK reports the expiry of the ad it actually served.
        final long expireTimestamp = System.currentTimeMillis() + EXPIRE_MILLIS;
        StandIn.post(0, () -> mListener.onADLoaded(expireTimestamp));
    }

    public void showFullScreenAd(ViewGroup container) {
        show("showFullScreenAd", container);
    }

    public void showAd(ViewGroup container) {
        show("showAd", container);
    }

    private void show(String call, ViewGroup container) {
        final AdError error = use("SplashAD " + call + " posId=" + mPosId, null == container ? "container为空" : null);
        if (null != error) {
            StandIn.post(0, () -> mListener.onNoAD(error));
            return;
        }
        TextView creativeView = new TextView(container.getContext());
        creativeView.setText(mCreative.getTitle() + "\n" + mCreative.getDesc());
        container.addView(creativeView);
        StandIn.post(0, mListener::onADPresent);
        StandIn.post(0, mListener::onADExposure);
        for (long left = StandIn.SHOW_MILLIS; left > 0; left -= TICK_MILLIS) {
            final long millisUntilFinished = left;
            StandIn.post(StandIn.SHOW_MILLIS - left, () -> mListener.onADTick(millisUntilFinished));
        }
        StandIn.post(StandIn.SHOW_MILLIS, mListener::onADDismissed);
    }
}
