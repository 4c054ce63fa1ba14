/*
 * Checks Q1UnionAd.init: the GDT app id read from meta-data as int or text and passed to the start
 * request, no start without it, a hot patch replacing getMetaAppId's result, and a repeated init
 * still giving one callback per load.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.ad.gdt.GDTUnionAdManager;

import org.junit.Test;

import java.util.Collections;

public class InitTest extends AdTestBase {

    @Test
    public void startsWithAppIdGivenAsNumberOrText() {
        metaData.putInt("Q1_UNION_GDT_APPID", 1110001);
        metaData.putInt("Q1_UNION_CHANNEL", 7);
        Q1UnionAd.init(app);
        // Channel comes from Q1_UNION_CHANNEL; the last two flags are expected as true regardless
        // of meta-data.
        assertEquals("start appId=1110001 channel=7 mediationTool=true collectAppInstallStatus=true", lastRequest("start"));

        // Putting the same key as a String replaces the int, so the second init reads a text id;
        // only the part before " channel" is compared.
        metaData.putString("Q1_UNION_GDT_APPID", "gdt-app-1");
        Q1UnionAd.init(app);
        assertEquals("start appId=gdt-app-1", lastRequest("start").split(" channel")[0]);
    }

    @Test
    public void withoutAppIdNothingStarts() {
        Q1UnionAd.init(app);
        assertNull(lastRequest("start"));
    }

    @Test
    public void hotPatchAnswersThePatchedMethodOnly() {
        metaData.putInt("Q1_UNION_GDT_APPID", 1110001);
        GDTUnionAdManager.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(int methodNumber, Object current, Object[] args) {
                return methodNumber == 35;// getMetaAppId
            }

            @Override
            public Object accessDispatch(int methodNumber, Object current, Object[] args) {
                return "patched-app";
            }
        };
        // Reset in finally: the redirect is a static field and would otherwise reroute every later
        // test in the same JVM.
        try {
            Q1UnionAd.init(app);
        } finally {
            GDTUnionAdManager.changeQuickRedirect = null;
        }
        assertEquals("start appId=patched-app", lastRequest("start").split(" channel")[0]);
    }

    @Test
    public void secondInitRegistersTheManagerOnce() {
        initSdk();
        initSdk();
        Q1UnionAd.loadAd(transInfo("actor-init"), new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, "9010001"), callback);
        idle();
        // Exactly one ON_LOAD shows the second init did not register a second manager answering
        // the same load.
        assertEquals(Collections.singletonList("load:ON_LOAD"), events);
    }
}
