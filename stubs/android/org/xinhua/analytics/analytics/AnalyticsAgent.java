// Stand-in for the analytics agent: writes the page, session and user events to the log.
package org.xinhua.analytics.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void setUserId(Context context, String userId) {
        Log.d(TAG, "user id " + userId);
    }

    public static void setUserName(Context context, String userName) {
        Log.d(TAG, "user name " + userName);
    }
}
