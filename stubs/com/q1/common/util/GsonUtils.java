/*
 * Stand-in for the maker's common library (com.q1.common): JSON through Gson.
 */
package com.q1.common.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson sGson = new Gson();

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }
}
