/*
 * Checks the rewarded video flow: the callback order through reward and close, the load request's
 * userId and JSON customData, the six reports sent to two targets, and that showing before any
 * load does nothing.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.reporter.ReportApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardVideoTest extends AdTestBase {

    @Test
    public void loadsShowsAndRewardsWithVerificationOptions() {
        loadThenShow(new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, "9020001"));
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_SHOW", "show:ON_EXPOSE", "show:ON_REWARD", "show:ON_CLOSE"), events);
        String load = lastRequest("RewardVideoAD loadAD");
        // volumeOn=false is the param default; customData is a JSON object holding actorId and an
        // os field of Android.
        assertTrue(load, load.startsWith("RewardVideoAD loadAD posId=9020001 volumeOn=false userId=user-1 customData={"));
        assertTrue(load, load.contains("\"os\":\"Android\"") && load.contains("\"actorId\":\"actor-1\""));
    }

    @Test
    public void reportsLoadExposeAndCloseToBothTargets() {
        loadThenShow(new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, "9020002"));
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportApi.TAG)) {
            reports.add(item.msg);
        }
        // Every report shares these fields; only ad_action, is_ad_end and is_valid change.
        String fields = "closeAd ad_unit_id=9020002 ad_type=2 ad_action=";
        // Each event is reported twice, BC_USER then THINKING_SDK: ad_action 1 on load with
        // is_valid=1, 2 on expose, 4 on close with is_ad_end=1; show and reward send no report.
        assertEquals(Arrays.asList(
                fields + "1 is_ad_end=0 ecpm_level=1 ecpm=100 is_valid=1 target=BC_USER",
                fields + "1 is_ad_end=0 ecpm_level=1 ecpm=100 is_valid=1 target=THINKING_SDK",
                fields + "2 is_ad_end=0 ecpm_level=1 ecpm=100 is_valid=0 target=BC_USER",
                fields + "2 is_ad_end=0 ecpm_level=1 ecpm=100 is_valid=0 target=THINKING_SDK",
                fields + "4 is_ad_end=1 ecpm_level=1 ecpm=100 is_valid=0 target=BC_USER",
                fields + "4 is_ad_end=1 ecpm_level=1 ecpm=100 is_valid=0 target=THINKING_SDK"), reports);
    }

    @Test
    public void showBeforeLoadShowsNothing() {
        initSdk();
        Q1UnionAd.showAd(transInfo("actor-rv"), new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, "9020003"), callback);
        idle();
        // Not an error either: an unloaded reward video gives no callback at all, and no showAD
        // request reaches GDT.
        assertEquals(new ArrayList<String>(), events);
        assertEquals(null, lastRequest("RewardVideoAD showAD"));
    }
}
