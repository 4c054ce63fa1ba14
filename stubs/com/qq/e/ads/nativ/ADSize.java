/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: an ad's size in dp; -1 is the
 * full width and -2 the height the ad needs.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
