/*
 * Tests NativeUnifiedADModel directly, built on the host activity with AdType.Other: loading,
 * showing by starting NativeUnifiedADActivity with its views filled from the ad data, video and
 * image layouts, a load that returns nothing, load-and-show from the load callback, and the screen
 * closing itself when recreated without its static data.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.ad.gdt.NativeUnifiedADActivity;
import com.q1.sdk.ad.gdt.NativeUnifiedADModel;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class NativeUnifiedTest extends AdTestBase {

    /**
     * Each call starts the SDK and builds a model for its own position, with the shared callback
     * attached before anything loads.
     */
    private NativeUnifiedADModel newModel(String posId) {
        initSdk();
        NativeUnifiedADModel model = new NativeUnifiedADModel(host.get(), transInfo("actor-nu"),
                new UnionAdParam(UnionAdParam.AdType.Other, posId));
        model.setAdCallback(callback);
        return model;
    }

    private static String text(NativeUnifiedADActivity screen, int id) {
        // Returns the current text of a TextView; an unfilled view gives "".
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loadedAdOpensItsScreenWithTitleDescriptionAndCta() {
        NativeUnifiedADModel model = newModel("9070001");
        model.doLoadAd();
        idle();
        assertEquals(Collections.singletonList("load:ON_LOAD"), events);

        model.doShowAd();
        // doShowAd only asks Android for the screen; startRequestedScreen actually creates it.
        NativeUnifiedADActivity screen = startRequestedScreen(NativeUnifiedADActivity.class).get();
        // Title, description and CTA text come from the first loaded ad, #0.
        assertEquals("Ad 9070001 #0", text(screen, R.id.text_title));
        assertEquals("Creative 0 of position 9070001", text(screen, R.id.text_desc));
        assertEquals("Open #0", text(screen, R.id.btn_cta));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_cta).getVisibility());
    }

    @Test
    public void videoAdShowsMediaViewAndVideoButtons() {
        NativeUnifiedADModel model = newModel("9070002");
        // Feeds onADLoaded directly, bypassing the SDK load; data built with 2 as its last
        // argument is expected to show the media view and video buttons.
        model.onADLoaded(Collections.singletonList(new NativeUnifiedADData("9070002", 0, 2)));
        model.doShowAd();
        NativeUnifiedADActivity screen = startRequestedScreen(NativeUnifiedADActivity.class).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_btn_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gdt_media_view).getVisibility());
        // The media view gets the same muted default video option as the other kinds.
        assertTrue(lastRequest("NativeUnifiedADData bindMediaView").endsWith("videoOption{muted=true policy=1}"));

        screen.findViewById(R.id.btn_play).performClick();
        // Clicking play is expected to log onVideoStart:0 under the Q1_AD tag.
        assertTrue(ShadowLog.getLogsForTag("Q1_AD").stream().anyMatch(item -> item.msg.endsWith("onVideoStart:0")));
    }

    @Test
    public void imageAdsFillTheTextsOfTheirPattern() {
        NativeUnifiedADModel model = newModel("9070003");
        // Data built with 3 is expected to fill the three-image title and description and leave
        // the plain title empty.
        model.onADLoaded(Collections.singletonList(new NativeUnifiedADData("9070003", 0, 3)));
        model.doShowAd();
        NativeUnifiedADActivity screen = startRequestedScreen(NativeUnifiedADActivity.class).get();
        assertEquals("Ad 9070003 #0", text(screen, R.id.native_3img_title));
        assertEquals("Creative 0 of position 9070003", text(screen, R.id.native_3img_desc));
        assertEquals("", text(screen, R.id.text_title));

        // A second onADLoaded on the same model replaces what it shows: ad #1, built with 4, uses
        // the plain title and hides the poster.
        model.onADLoaded(Collections.singletonList(new NativeUnifiedADData("9070003", 1, 4)));
        model.doShowAd();
        screen = startRequestedScreen(NativeUnifiedADActivity.class).get();
        assertEquals("Ad 9070003 #1", text(screen, R.id.text_title));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_poster).getVisibility());
    }

    @Test
    public void loadAndShowOpensTheScreenFromOnLoad() {
        // Passes null as the param; the model still loads and, from its load callback, asks for
        // the screen.
        newModel("9070005").doLoadAndShowAd(null);
        idle();
        assertEquals("Ad 9070005 #0", text(startRequestedScreen(NativeUnifiedADActivity.class).get(), R.id.text_title));
    }

    @Test
    public void emptyLoadIsLoadError() {
        // Only this model's initSdk matters: it is replaced by one whose load count is 0, so the
        // load returns no ad data and is expected as ON_ERROR with the load-failure message.
        NativeUnifiedADModel model = newModel("9070004");
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.Other, "9070004");
        param.setLoadAdCount(0);
        model = new NativeUnifiedADModel(host.get(), transInfo("actor-nu"), param);
        model.setAdCallback(callback);
        model.doLoadAd();
        idle();
        assertEquals(Collections.singletonList("load:ON_ERROR"), events);
        assertEquals(Arrays.asList("广告数据加载失败"), messages);
    }

    @Test
    public void failedLoadAndShowLeavesALaterLoadUnshown() {
        initSdk();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.Other, "9070006");
        param.setLoadAdCount(0);
        NativeUnifiedADModel model = new NativeUnifiedADModel(host.get(), transInfo("actor-nu"), param);
        model.setAdCallback(callback);
        // The model reads the same param object, so raising the count to 1 afterwards makes the
        // next plain load succeed, yet the show request of the failed load-and-show must not carry
        // over to it.
        model.doLoadAndShowAd(param);
        idle();
        param.setLoadAdCount(1);
        model.doLoadAd();
        idle();
        assertEquals(Arrays.asList("load:ON_ERROR", "load:ON_LOAD"), events);
        // No queued Intent: NativeUnifiedADActivity was never requested.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenRecreatedAfterProcessDeathCloses() throws Exception {
        // Clearing the static sAdData recreates what a new process sees when Android restores the
        // screen; with no data it is expected to finish at once.
        Field adData = NativeUnifiedADActivity.class.getDeclaredField("sAdData");
        adData.setAccessible(true);
        adData.set(null, null); // as after process death
        assertTrue(Robolectric.buildActivity(NativeUnifiedADActivity.class).setup().get().isFinishing());
    }
}
