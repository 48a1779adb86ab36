/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.liteav.base.util;

import android.util.Log;

public class LiteavLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
