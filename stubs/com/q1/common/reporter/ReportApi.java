/*
 * Stand-in for the maker's common library (com.q1.common): the analytics servers can't be had, so
 * track() delivers the event to each target as one log line under the tag "ReportApi".
 */
package com.q1.common.reporter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ReportApi {
    public static final String TAG = "ReportApi";

    private final String mAction;
    private final StringBuilder mExt = new StringBuilder();
    private final List<ReportTarget> mTargets = new ArrayList<>();

    private ReportApi(String action) {
        mAction = action;
    }

    public static ReportApi action(String action) {
        return new ReportApi(action);
    }

    public ReportApi ext(String key, String value) {
        mExt.append(' ').append(key).append('=').append(value);
        return this;
    }

    public ReportApi target(ReportTarget... targets) {
        for (ReportTarget target : targets) {
            mTargets.add(target);
        }
        return this;
    }

    public void track() {
        for (ReportTarget target : mTargets) {
            Log.i(TAG, mAction + mExt + " target=" + target);
        }
    }
}
