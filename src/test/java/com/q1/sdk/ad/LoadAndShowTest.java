/*
 * Runs loadAndShowAD once for each of five ad kinds, with positions 9080000 to 9080004, and checks
 * each starts with load, show, expose and ends with close.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.ad.gdt.SplashADActivity;

import org.junit.Test;

import java.util.Arrays;

public class LoadAndShowTest extends AdTestBase {

    @Test
    public void eachKindLoadsAndShowsInOneCall() {
        initSdk();
        UnionAdParam.AdType[] kinds = {UnionAdParam.AdType.RewardVideoAD, UnionAdParam.AdType.UnifiedInterstitiallFullScreenAD,
                UnionAdParam.AdType.UnifiedInterstitiallAD, UnionAdParam.AdType.NativeExpressAD, UnionAdParam.AdType.SplashAD};
        for (int i = 0; i < kinds.length; i++) {
            // Cleared per kind so each assertion sees only that kind's events.
            events.clear();
            Q1UnionAd.loadAndShowAD(transInfo("actor-ls"), new UnionAdParam(kinds[i], "908000" + i), callback);
            idle();
            if (UnionAdParam.AdType.SplashAD.equals(kinds[i])) {
                // A splash opens its own activity, which Robolectric won't start by itself; the
                // second idle then lets it run to its close.
                startRequestedScreen(SplashADActivity.class);
            }
            idle();
            assertEquals(kinds[i].name(), Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE"), events.subList(0, 3));
            assertEquals(kinds[i].name(), "show:ON_CLOSE", events.get(events.size() - 1));
        }
    }
}
