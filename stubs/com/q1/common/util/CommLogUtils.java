/*
 * Stand-in for the maker's common library (com.q1.common): logging to android.util.Log under the
 * tag's name.
 */
package com.q1.common.util;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;

public class CommLogUtils {

    public static void d(Q1Tag tag, String msg) {
        Log.d(tag.name(), msg);
    }

    public static void i(Q1Tag tag, String msg) {
        Log.i(tag.name(), msg);
    }

    public static void e(Q1Tag tag, String msg) {
        Log.e(tag.name(), msg);
    }
}
