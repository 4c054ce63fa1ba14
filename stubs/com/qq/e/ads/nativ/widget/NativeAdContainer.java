/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: the container a self-rendered ad
 * is bound to.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
