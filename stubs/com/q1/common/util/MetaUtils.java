/*
 * Stand-in for the maker's common library (com.q1.common): reads the app's <meta-data> through
 * the PackageManager. A number comes as an Integer and a text as a String, as Android parses them.
 */
package com.q1.common.util;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

public class MetaUtils {

    /**
     * The value when it is a number, else defaultValue.
     */
    public static int getInt(String key, int defaultValue) {
        Bundle metaData = getMetaData();
        return null == metaData ? defaultValue : metaData.getInt(key, defaultValue);
    }

    /**
     * The value when it is a text, else null.
     */
    public static String getString(String key) {
        Bundle metaData = getMetaData();
        return null == metaData ? null : metaData.getString(key);
    }

    private static Bundle getMetaData() {
        try {
            String packageName = Q1ContextWrapper.getApplication().getPackageName();
            return Q1ContextWrapper.getApplication().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
