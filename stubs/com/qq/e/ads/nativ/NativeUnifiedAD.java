/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: loads self-rendered ads, one
 * NativeUnifiedADData a creative.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String mPosId;
    private final NativeADUnifiedListener mListener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadData(int count) {
        StandIn.log("NativeUnifiedAD loadData posId=" + mPosId + " count=" + count);
        final AdError error = StandIn.loadError(mPosId);
        if (null != error) {
            StandIn.post(0, () -> mListener.onNoAD(error));
            return;
        }
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeUnifiedADData(mPosId, i, 1));
        }
        StandIn.post(0, () -> mListener.onADLoaded(ads));
    }
}
