/*
 * Drives both unified interstitial types through load and show, checking the callback order and
 * the GDT requests: full screen loads with loadFullScreenAD and rewards, half screen loads with
 * loadAD and has no reward, and video muting follows setVolumeOn.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class InterstitialTest extends AdTestBase {

    @Test
    public void fullScreenShowsOnTopActivityAndRewards() {
        loadThenShow(new UnionAdParam(UnionAdParam.AdType.UnifiedInterstitiallFullScreenAD, "9030001"));
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE", "show:ON_REWARD", "show:ON_CLOSE"), events);
        // The full-screen load carries the transfer info's userId.
        assertTrue(lastRequest("UnifiedInterstitialAD loadFullScreenAD posId=9030001").contains("userId=user-1"));
        assertEquals("UnifiedInterstitialAD showFullScreenAD posId=9030001", lastRequest("UnifiedInterstitialAD show"));
    }

    @Test
    public void halfScreenLoadsAndShowsWithoutVerification() {
        loadThenShow(new UnionAdParam(UnionAdParam.AdType.UnifiedInterstitiallAD, "9030002"));
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE", "show:ON_CLOSE"), events);
        // The half-screen request ends in null after its options, where the full-screen one passes
        // the user's data.
        assertTrue(lastRequest("UnifiedInterstitialAD loadAD posId=9030002").endsWith("} null"));
        assertEquals("UnifiedInterstitialAD show posId=9030002", lastRequest("UnifiedInterstitialAD show"));
    }

    @Test
    public void autoplayIsMutedUnlessVolumeIsOn() {
        initSdk();
        UnionAdParam soundOn = new UnionAdParam(UnionAdParam.AdType.UnifiedInterstitiallFullScreenAD, "9030003");
        soundOn.setVolumeOn(true);
        Q1UnionAd.loadAd(transInfo("actor-is"), soundOn, callback);
        // No idle before this check: the test expects the request to be logged during loadAd
        // itself.
        assertTrue(lastRequest("UnifiedInterstitialAD").contains("videoOption{muted=false policy=1}"));

        // A new param leaves volumeOn at its default, which the test expects to give muted=true.
        Q1UnionAd.loadAd(transInfo("actor-is"), new UnionAdParam(UnionAdParam.AdType.UnifiedInterstitiallAD, "9030004"), callback);
        assertTrue(lastRequest("UnifiedInterstitialAD").contains("videoOption{muted=true policy=1}"));
    }
}
