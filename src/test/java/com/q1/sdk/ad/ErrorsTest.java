/*
 * Checks that bad requests end in ON_ERROR callbacks rather than exceptions: ad types the SDK has
 * no model for, an empty position id, and an SDK failure once no activity is on top.
 */
package com.q1.sdk.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class ErrorsTest extends AdTestBase {

    @Test
    public void typeWithoutModelOrEmptyPositionIsParameterError() {
        initSdk();
        // For each type, loadAd and loadAndShowAD report a load error and showAd a show error,
        // giving the load, load, show pattern repeated three times below; the empty RewardVideoAD
        // position adds the tenth.
        for (UnionAdParam.AdType type : new UnionAdParam.AdType[]{UnionAdParam.AdType.BannerAD,
                UnionAdParam.AdType.InteractiveAD, UnionAdParam.AdType.Other}) {
            UnionAdParam param = new UnionAdParam(type, "9090001");
            Q1UnionAd.loadAd(transInfo("actor-err"), param, callback);
            Q1UnionAd.loadAndShowAD(transInfo("actor-err"), param, callback);
            Q1UnionAd.showAd(transInfo("actor-err"), param, callback);
        }
        Q1UnionAd.loadAd(transInfo("actor-err"), new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, ""), callback);
        idle();
        assertEquals(Arrays.asList("load:ON_ERROR", "load:ON_ERROR", "show:ON_ERROR", "load:ON_ERROR", "load:ON_ERROR",
                "show:ON_ERROR", "load:ON_ERROR", "load:ON_ERROR", "show:ON_ERROR", "load:ON_ERROR"), events);
        // All ten carry the same parameter-error message.
        assertEquals(Collections.nCopies(10, "参数错误，请检查错误日志"), messages);
    }

    @Test
    public void sdkErrorIsLoadErrorBeforeLoadAndShowErrorAfter() {
        initSdk();
        UnionAdParam loaded = new UnionAdParam(UnionAdParam.AdType.UnifiedInterstitiallFullScreenAD, "9090002");
        Q1UnionAd.loadAd(transInfo("actor-err"), loaded, callback);
        idle();
        // no activity on top: the SDK can neither load nor show an interstitial
        host.pause().stop().destroy();
        // The interstitial loaded while host was on top; with host destroyed the wrapper has no
        // top activity, so the failure comes at show time.
        Q1UnionAd.showAd(transInfo("actor-err"), loaded, callback);
        Q1UnionAd.loadAd(transInfo("actor-err"), new UnionAdParam(UnionAdParam.AdType.UnifiedInterstitiallAD, "9090003"), callback);
        idle();
        // One success, then a show error for the loaded ad and a load error for the fresh
        // half-screen request.
        assertEquals(Arrays.asList("load:ON_LOAD", "show:ON_ERROR", "load:ON_ERROR"), events);
        // subList(1, 3) skips the first, successful load's message; both failures carry the SDK's
        // onError text.
        assertEquals(Arrays.asList("onError code: 4001, error msg: activity为空", "onError code: 4001, error msg: activity为空"),
                messages.subList(1, 3));
    }
}
