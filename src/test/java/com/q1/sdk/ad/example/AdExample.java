/*
 * Runs one ad end to end as a host app would, with ad type, position, app id, user, actor and flow
 * taken from system properties. It installs the meta-data, filters Robolectric's log output to
 * report lines, starts the common library and an activity, inits the SDK, then either calls
 * loadAndShowAD or loads and shows only after ON_LOAD. runLooper drives the main looper in 100 ms
 * steps, starting each requested screen, until the callback sets mDone or time runs out.
 */
package com.q1.sdk.ad.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.Q1UnionAd;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.time.Duration;

/**
 * Example host, not a test: an app that shows one ad through Q1UnionAd, under Robolectric (the
 * Android host here). It prints every AdStateInfo its callback receives and every report event.
 * <pre>
 * mvn -q test -Dtest=AdExample -DadType=RewardVideoAD -DposId=9040001 -DappId=1110001 \
 *     -DuserId=user-1 -DactorId=actor-1 -Dflow=loadThenShow    (or -Dflow=loadAndShowAD)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /**
     * True once the latest load result was ON_LOAD; decides whether the loadThenShow flow calls
     * showAd.
     */
    private boolean mLoaded;
    /**
     * Ends runLooper early: set after a failed load, or when a show ends in ON_CLOSE or ON_ERROR.
     */
    private boolean mDone;

    @Test
    public void run() {
        // valueOf throws IllegalArgumentException for a name not in AdType, failing the run.
        UnionAdParam.AdType adType = UnionAdParam.AdType.valueOf(System.getProperty("adType", "RewardVideoAD"));
        String posId = System.getProperty("posId", "9040001");
        String appId = System.getProperty("appId", "1110001");
        String userId = System.getProperty("userId", "user-1");
        String actorId = System.getProperty("actorId", "actor-1");
        String flow = System.getProperty("flow", "loadThenShow");

        // the host app: its meta-data as Android parses it, the common library, an activity on top
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Up to nine digits always fit in an int, so they go in as one, as Android stores a
        // numeric manifest value; "1110001" becomes 1110001, while a ten-digit or non-numeric id
        // is kept as text.
        if (appId.matches("\\d{1,9}")) {
            metaData.putInt("Q1_UNION_GDT_APPID", Integer.parseInt(appId));
        } else {
            metaData.putString("Q1_UNION_GDT_APPID", appId);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // Replaces the stream Robolectric prints log lines to; only lines tagged ReportApi.TAG
        // pass, other tags are dropped.
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line.contains("/" + ReportApi.TAG + ":")) {
                    super.println(line);
                }
            }
        };
        // Started before the activity is built, so the wrapper sees it resume and can return it as
        // the top activity.
        Q1ContextWrapper.init(app);
        Robolectric.buildActivity(Activity.class).setup();

        Q1UnionAd.init(app);
        // mDone is still false here, so the loop runs the full second and lets init's queued work
        // finish.
        runLooper(Duration.ofSeconds(1));

        AdTransInfo transInfo = new AdTransInfo(userId, new AdTransInfo.CustomData(appId, "pid-1",
                "Pixel", "15", "uuid-1", actorId, "world-1"));
        UnionAdParam param = new UnionAdParam(adType, posId);
        DefaultAdCallback callback = new DefaultAdCallback() {
            @Override
            public void onLoadResult(AdStateInfo stateInfo) {
                System.out.println("load: " + stateInfo);
                mLoaded = AdStateInfo.AdLoadState.ON_LOAD.equals(stateInfo.getAdLoadState());
                // A failed load ends the run; a successful one leaves mDone false so the show can
                // follow.
                mDone = !mLoaded;
            }

            @Override
            public void onShowStateChange(AdStateInfo stateInfo) {
                System.out.println("show: " + stateInfo);
                // ON_SHOW, ON_EXPOSE and ON_REWARD set mDone back to false, so only close or error
                // ends the run.
                mDone = AdStateInfo.AdShowState.ON_CLOSE.equals(stateInfo.getAdShowState())
                        || AdStateInfo.AdShowState.ON_ERROR.equals(stateInfo.getAdShowState());
            }
        };
        if ("loadAndShowAD".equals(flow)) {
            Q1UnionAd.loadAndShowAD(transInfo, param, callback);
        } else {
            Q1UnionAd.loadAd(transInfo, param, callback);
            runLooper(Duration.ofSeconds(1));
            // Without ON_LOAD nothing is shown; after a failed load mDone is already true, so the
            // final runLooper returns at once.
            if (mLoaded) {
                Q1UnionAd.showAd(transInfo, param, callback);
            }
        }
        runLooper(Duration.ofSeconds(30));
    }

    /**
     * Runs the main looper until the ad is done or the time is up, starting each screen the SDK
     * asks for as Android would.
     */
    private void runLooper(Duration limit) {
        Application app = RuntimeEnvironment.getApplication();
        // 100 ms steps: a 30 s limit means at most 300 rounds, and mDone is checked before each
        // one.
        for (long waited = 0; waited < limit.toMillis() && !mDone; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric only queues started activities; one Intent is taken per step and its
            // activity built, so a screen asked for during a step starts at the end of it.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (null != intent) {
                try {
                    // ClassNotFoundException is rethrown unchecked so the run fails.
                    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("screen: " + screen.getSimpleName());
                    Robolectric.buildActivity(screen, intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
