/*
 * Checks native express ads: a load reports ON_LOAD and sends an ad_action 1 report, a later show
 * renders the first loaded view, loadAndShowAD renders from the load callback, and a zero width or
 * height becomes full width or auto height in the request.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.reporter.ReportApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class NativeExpressTest extends AdTestBase {

    @Test
    public void loadKeepsFirstViewAndShowRendersIt() {
        initSdk();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.NativeExpressAD, "9060001");
        Q1UnionAd.loadAd(transInfo("actor-ne"), param, callback);
        idle();
        assertEquals(Arrays.asList("load:ON_LOAD"), events);
        // get(0) is the first report of this test, the one sent for the load.
        assertTrue(ShadowLog.getLogsForTag(ReportApi.TAG).get(0).msg.contains("ad_action=1 is_ad_end=0 ecpm_level=1 ecpm=100 is_valid=1"));

        Q1UnionAd.showAd(transInfo("actor-ne"), param, callback);
        idle();
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE", "show:ON_CLOSE"), events);
        // The rendered title ends in #0: the first view the load returned is the one shown.
        assertEquals("NativeExpressADView render title=Ad 9060001 #0", lastRequest("NativeExpressADView render"));
    }

    @Test
    public void loadAndShowRendersFromOnLoad() {
        initSdk();
        Q1UnionAd.loadAndShowAD(transInfo("actor-ne"), new UnionAdParam(UnionAdParam.AdType.NativeExpressAD, "9060002"), callback);
        idle();
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE", "show:ON_CLOSE"), events);
    }

    @Test
    public void zeroWidthOrHeightAsksForFullWidthOrAutoHeight() {
        initSdk();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.NativeExpressAD, "9060003");
        param.setAdHeight(300);
        Q1UnionAd.loadAd(transInfo("actor-ne"), param, callback);
        // Width left at 0 is sent as -1 (full width) and the set height 300 passes as is; count=2
        // is expected when no count is set.
        assertTrue(lastRequest("NativeExpressAD loadAD").contains("count=2 adSize=-1x300 videoOption{muted=true policy=1}"));

        param = new UnionAdParam(UnionAdParam.AdType.NativeExpressAD, "9060004");
        param.setAdWidth(320);
        Q1UnionAd.loadAd(transInfo("actor-ne"), param, callback);
        // Only width set: 320 passes and height 0 is sent as -2 (auto height).
        assertTrue(lastRequest("NativeExpressAD loadAD").contains("adSize=320x-2"));
    }
}
