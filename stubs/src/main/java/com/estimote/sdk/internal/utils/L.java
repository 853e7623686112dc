// Stand-in for the Estimote SDK's com.estimote.sdk.internal.utils.L (not served by any registry): the
// SDK's log.
package com.estimote.sdk.internal.utils;

import android.util.Log;

public class L {

    private static final String TAG = "EstimoteSDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
