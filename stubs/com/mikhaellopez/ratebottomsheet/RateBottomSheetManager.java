// Stand-in for the rate-prompt library (not served here): counts launches and days since the first.
package com.mikhaellopez.ratebottomsheet;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The counts are kept in SharedPreferences, so RateBottomSheet can read them without the manager. The prompt is due once MIN_LAUNCH_TIMES launches are counted and MIN_DAYS
 * days have passed since the first one, unless the user already chose Rate or No.
 */
public class RateBottomSheetManager {

    public static final int MIN_LAUNCH_TIMES = 5;
    public static final int MIN_DAYS = 3;

    public static final String PREFS_NAME = "rate_bottom_sheet";
    public static final String KEY_LAUNCH_TIMES = "launch_times";
    public static final String KEY_FIRST_LAUNCH_MILLIS = "first_launch_millis";
    static final String KEY_DONE = "done";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences prefs;

    public RateBottomSheetManager(Context context) {
        this.prefs = prefs(context);
    }

    // The stand-in's prompt has no ask sheet, Later button or close icon, which the app turns off.
    public RateBottomSheetManager setShowAskBottomSheet(boolean show) {
        return this;
    }

    public RateBottomSheetManager setShowLaterButton(boolean show) {
        return this;
    }

    public RateBottomSheetManager setShowCloseButtonIcon(boolean show) {
        return this;
    }

    /** Counts one launch; the first launch's time is kept. */
    public void monitor() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH_MILLIS)) {
            editor.putLong(KEY_FIRST_LAUNCH_MILLIS, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static boolean meetsConditions(SharedPreferences prefs) {
        if (prefs.getBoolean(KEY_DONE, false) || !prefs.contains(KEY_FIRST_LAUNCH_MILLIS)) {
            return false;
        }
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH_MILLIS, 0)) / DAY_MILLIS;
        return prefs.getInt(KEY_LAUNCH_TIMES, 0) >= MIN_LAUNCH_TIMES && days >= MIN_DAYS;
    }

    /** Rate or No was chosen: never prompt again. */
    static void markDone(SharedPreferences prefs) {
        prefs.edit().putBoolean(KEY_DONE, true).apply();
    }
}
