/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: loads feed ads, one
 * NativeExpressADView a creative.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context mContext;
    private final ADSize mADSize;
    private final String mPosId;
    private final NativeExpressADListener mListener;
    private VideoOption mVideoOption;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        mContext = context;
        mADSize = adSize;
        mPosId = posId;
        mListener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        mVideoOption = videoOption;
    }

    /**
     * Unlike the real GDT SDK, which requests creatives from its ad server and may fill fewer than
     * count, this stub builds exactly count local views without any network request, and the video
     * option is only logged.
     */
    public void loadAD(int count) {
        StandIn.log("NativeExpressAD loadAD posId=" + mPosId + " count=" + count + " adSize=" + mADSize
                + " videoOption{" + mVideoOption + "}");
        final AdError error = null == mContext ? new AdError(StandIn.ERROR_PARAM, "context为空") : StandIn.loadError(mPosId);
        if (null != error) {
            StandIn.post(0, () -> mListener.onNoAD(error));
            return;
        }
        final List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            views.add(new NativeExpressADView(mContext, mListener, new NativeUnifiedADData(mPosId, i, 1)));
        }
        StandIn.post(0, () -> mListener.onADLoaded(views));
    }

    public String getAdNetWorkName() {
        return "GDT stand-in";
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adViews);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onNoAD(AdError error);
    }
}
