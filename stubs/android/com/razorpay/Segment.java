/*
 * Stand-in for the payment library's analytics, with just what Razorbar calls: each tracked event
 * is written to the log, and the app's detail is its package name.
 */
package com.razorpay;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Segment {

    public static void trackEvent(String event, Map<String, String> properties) {
        Log.i("Segment", event + " " + properties);
    }

    public static String getAppDetail() {
        Context context = Util.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }
}
