/*
 * Sets up, for every test, a Robolectric app whose meta-data the tests fill in, the common library
 * started on it and a resumed activity on top. Helpers drive Q1UnionAd (initSdk, loadThenShow),
 * run the main looper so queued callbacks arrive (idle), and read back from the log what the GDT
 * classes were asked (requests, lastRequest). Each event the shared callback receives is appended
 * to events, and its message to messages at the same index.
 */
package com.q1.sdk.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.comm.StandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host app as the tests stand it up: its meta-data, the common library, an activity on top,
 * and a callback that records each event as "load:STATE" or "show:STATE".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Application app;
    protected ActivityController<Activity> host;
    /**
     * Filled by each test, before or between SDK calls; setUpHost installs this Bundle as the
     * app's meta-data.
     */
    protected final Bundle metaData = new Bundle();
    /**
     * events and messages grow in step: messages[i] is the msg of the state that produced
     * events[i].
     */
    protected final List<String> events = new ArrayList<>();
    protected final List<String> messages = new ArrayList<>();
    protected final DefaultAdCallback callback = new DefaultAdCallback() {
        @Override
        public void onLoadResult(AdStateInfo stateInfo) {
            events.add("load:" + stateInfo.getAdLoadState());
            messages.add(stateInfo.getMsg());
        }

        @Override
        public void onShowStateChange(AdStateInfo stateInfo) {
            events.add("show:" + stateInfo.getAdShowState());
            messages.add(stateInfo.getMsg());
        }
    };

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Installed before any SDK init so its meta-data reads get the test's keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // Must come before buildActivity: the wrapper registers its lifecycle callbacks here, and
        // only activities resumed afterwards count as the top activity.
        Q1ContextWrapper.init(app);
        // setup() runs create, start and resume, so host is the top activity until a test destroys
        // it.
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    protected void initSdk() {
        // Put as an int, the way Android parses a numeric manifest value; without this key nothing
        // starts (see InitTest).
        metaData.putInt("Q1_UNION_GDT_APPID", 1110001);
        Q1UnionAd.init(app);
        // Lets anything init queued on the main looper run before the test goes on.
        idle();
    }

    protected void loadThenShow(UnionAdParam param) {
        initSdk();
        Q1UnionAd.loadAd(transInfo("actor-1"), param, callback);
        // Ensures the load's callbacks have been delivered before showAd is called.
        idle();
        Q1UnionAd.showAd(transInfo("actor-1"), param, callback);
        idle();
    }

    protected static void idle() {
        // Advances the paused main looper's clock by 30 s and runs every task due by then, so
        // delayed callbacks such as a splash dismissal fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    protected static AdTransInfo transInfo(String actorId) {
        // Same user, app and device fields every time; only actorId varies, and RewardVideoTest
        // checks it reaches the load request's customData.
        return new AdTransInfo("user-1", new AdTransInfo.CustomData("app-1", "pid-1", "Pixel", "15",
                "uuid-1", actorId, "world-1"));
    }

    /**
     * What the GDT stand-in was asked, one request a line.
     */
    protected static List<String> requests() {
        List<String> requests = new ArrayList<>();
        // ShadowLog holds the lines logged during the current test, so this lists every request
        // since the test began, oldest first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StandIn.TAG)) {
            requests.add(item.msg);
        }
        return requests;
    }

    protected static String lastRequest(String prefix) {
        // Scanning forward and overwriting keeps the newest match; null when no request starts
        // with prefix.
        String found = null;
        for (String request : requests()) {
            if (request.startsWith(prefix)) {
                found = request;
            }
        }
        return found;
    }

    /**
     * Starts the screen the SDK asked Android for, as Android would.
     */
    protected <T extends Activity> ActivityController<T> startRequestedScreen(Class<T> screen) {
        // Robolectric doesn't launch started activities; it queues their Intents, and this takes
        // the oldest one off the queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails when nothing was started or a different screen was, so a test can't silently go on
        // with the wrong activity.
        if (null == intent || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("no start of " + screen.getSimpleName() + ": " + intent);
        }
        // Built from the SDK's own Intent so its extras reach the screen, then run up to resumed.
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
