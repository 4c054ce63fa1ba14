/*
 * Stand-in for the maker's common library (com.q1.common), which can't be had here: a small
 * working replacement with only the members this SDK calls, plus the init the host calls once.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app and follows its activities, so the SDK can reach the one on top.
 */
public class Q1ContextWrapper {
    private static Application sApplication;
    // live activities, the last resumed one at the end
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Called once by the host app at start.
     */
    public static void init(Application application) {
        sApplication = application;
        sActivities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sActivities.remove(activity);
                sActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The last resumed activity that is not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }
}
