// Stand-in for the Flurry analytics library (not served with these calls): keeps session state and counts page views locally.
package com.flurry.android;

import android.content.Context;

/**
 * Nothing is sent anywhere. The session is open while more sessions were started than ended
 * (screens overlap: the next one starts before the previous one stops).
 */
public final class FlurryAgent {

    private static int openSessions;
    private static int pageViews;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }

    public static synchronized void onPageView() {
        pageViews++;
    }

    public static synchronized boolean isSessionActive() {
        return openSessions > 0;
    }

    public static synchronized int getPageViews() {
        return pageViews;
    }
}
