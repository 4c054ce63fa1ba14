/*
 * Checks the splash flow: a show opens SplashADActivity with one child in its container, the ad's
 * dismissal finishes it, a used ad is not shown again, lifecycle churn does not show it twice, the
 * screen closes when recreated without its listener, and Q1_UNION_SHAKABLE meta-data turns shaking
 * off.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.q1.sdk.ad.gdt.SplashADActivity;
import com.q1.sdk.ad.gdt.SplashADModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

public class SplashTest extends AdTestBase {

    @Test
    public void showOpensScreenAndDismissalClosesIt() {
        initSdk();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.SplashAD, "9050001");
        Q1UnionAd.loadAd(transInfo("actor-sp"), param, callback);
        idle();
        Q1UnionAd.showAd(transInfo("actor-sp"), param, callback);
        // Before idle the queued callbacks have not run, so the screen is open and not yet
        // finishing.
        SplashADActivity screen = startRequestedScreen(SplashADActivity.class).get();
        ViewGroup container = screen.findViewById(com.q1.sdk.ad.R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertFalse(screen.isFinishing());

        // Running the looper delivers expose and close, and close is expected to finish the
        // screen.
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE", "show:ON_CLOSE"), events);

        // used once: the next show reaches a new, unloaded model and opens nothing
        Q1UnionAd.showAd(transInfo("actor-sp"), param, callback);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resumingAgainKeepsTheOneShow() {
        initSdk();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.SplashAD, "9050003");
        Q1UnionAd.loadAd(transInfo("actor-sp"), param, callback);
        idle();
        Q1UnionAd.showAd(transInfo("actor-sp"), param, callback);
        // back from the ad's landing page, then turned
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Pause, resume, a configuration change and visible replay the screen's lifecycle; none of
        // them may request showFullScreenAd again, so the count below stays 1.
        startRequestedScreen(SplashADActivity.class).pause().resume().configurationChange(turned).visible();
        idle();
        assertEquals(1, requests().stream().filter(r -> r.startsWith("SplashAD showFullScreenAd posId=9050003")).count());
    }

    @Test
    public void screenRecreatedAfterProcessDeathCloses() throws Exception {
        // Clearing the static listener recreates what a new process sees; after idle the screen,
        // having no ad to show, is expected to have finished.
        Field listener = SplashADActivity.class.getDeclaredField("sSplashListener");
        listener.setAccessible(true);
        listener.set(null, null); // as after process death
        SplashADActivity screen = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shakableMetaDataTurnsShakingOff() {
        initSdk();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.SplashAD, "9050002");
        SplashADModel model = new SplashADModel(app, transInfo("actor-sp"), param);
        // Meta-data is read at each call: true while the key is missing, false once it holds any
        // value, text or int.
        assertTrue(model.isShakableEmpty());
        metaData.putString("Q1_UNION_SHAKABLE", "off");
        assertFalse(model.isShakableEmpty());
        metaData.putInt("Q1_UNION_SHAKABLE", 1);
        assertFalse(model.isShakableEmpty());

        // A load made after the key is set sends shakable=false in the fetch request.
        Q1UnionAd.loadAd(transInfo("actor-sp"), param, callback);
        assertEquals("SplashAD fetchFullScreenAdOnly posId=9050002 shakable=false", lastRequest("SplashAD"));
    }
}
