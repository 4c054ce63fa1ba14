/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: a feed ad: a view showing its
 * creative that, rendered, is shown, exposed and closed.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener mListener;
    private final NativeUnifiedADData mData;
    private NativeExpressMediaListener mMediaListener;
    private NegativeFeedbackListener mNegativeFeedbackListener;
    private boolean mValid = true;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, NativeUnifiedADData data) {
        super(context);
        mListener = listener;
        mData = data;
        TextView creativeView = new TextView(context);
        creativeView.setText(data.getTitle() + "\n" + data.getDesc());
        addView(creativeView);
    }

    public void render() {
        StandIn.log("NativeExpressADView render title=" + mData.getTitle());
        if (!mValid) {
            StandIn.post(0, () -> mListener.onRenderFail(this));
            return;
        }
        mValid = false;
        StandIn.post(0, () -> mListener.onRenderSuccess(this));
        StandIn.post(0, () -> mListener.onADExposure(this));
        // The feed ad closes by itself after StandIn.SHOW_MILLIS, and onADClosed fires with no
        // user action; in the GDT SDK it closes only when the user dismisses it.
        StandIn.post(StandIn.SHOW_MILLIS, () -> mListener.onADClosed(this));
    }

    /**
     * Only logs: no video is fetched, and no media listener event follows. The GDT SDK starts
     * loading the ad's video here.
     */
    public void preloadVideo() {
        StandIn.log("NativeExpressADView preloadVideo title=" + mData.getTitle());
    }

    public boolean isValid() {
        return mValid;
    }

    public String getECPMLevel() {
        return mData.getECPMLevel();
    }

    public int getECPM() {
        return mData.getECPM();
    }

    public AdData getBoundData() {
        return mData;
    }

    /**
     * The listener is stored, but no video event ever reaches it in this stub. The GDT SDK reports
     * the feed video's events to it.
     */
    public void setMediaListener(NativeExpressMediaListener listener) {
        mMediaListener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        mNegativeFeedbackListener = listener;
    }
}
