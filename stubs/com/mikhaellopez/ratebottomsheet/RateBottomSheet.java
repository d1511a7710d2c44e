// Stand-in for the rate-prompt library (not served here): shows a rate prompt as a plain dialog once its conditions are met.
package com.mikhaellopez.ratebottomsheet;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rate opens the store page and ends the prompting; No ends it too. The Later button and the close
 * icon appear only when RateBottomSheetManager turned them on; Later counts launches and days
 * afresh. With the ask question turned off, the rate prompt is shown directly.
 */
public final class RateBottomSheet {

    public static final Companion Companion = new Companion();

    private RateBottomSheet() {
    }

    public static final class Companion {

        private Companion() {
        }

        public void showRateBottomSheetIfMeetsConditions(AppCompatActivity activity,
                AskRateBottomSheet.ActionListener listener) {
            SharedPreferences prefs = RateBottomSheetManager.prefs(activity);
            if (activity.isFinishing() || !RateBottomSheetManager.meetsConditions(prefs)) {
                return;
            }
            if (prefs.getBoolean(RateBottomSheetManager.KEY_SHOW_ASK, true)) {
                AskRateBottomSheet.show(activity, listener);
            } else {
                showRatePrompt(activity, listener);
            }
        }
    }

    static void showRatePrompt(AppCompatActivity activity, AskRateBottomSheet.ActionListener listener) {
        SharedPreferences prefs = RateBottomSheetManager.prefs(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    RateBottomSheetManager.markDone(prefs);
                    openStorePage(activity);
                    listener.onRateClickListener();
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    RateBottomSheetManager.markDone(prefs);
                    listener.onNoClickListener();
                });
        showWithFlags(activity, builder, "Rate this app", prefs);
    }

    /** Adds the Later button and the close icon when turned on, then shows the dialog. */
    static void showWithFlags(AppCompatActivity activity, AlertDialog.Builder builder, String title,
            SharedPreferences prefs) {
        if (prefs.getBoolean(RateBottomSheetManager.KEY_SHOW_LATER, true)) {
            builder.setNeutralButton("Later", (dialog, which) -> RateBottomSheetManager.restart(prefs));
        }
        boolean closeIcon = prefs.getBoolean(RateBottomSheetManager.KEY_SHOW_CLOSE, true);
        if (!closeIcon) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        if (closeIcon) {
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, 0);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(20);
            row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView close = new TextView(activity);
            close.setText("\u2715");
            close.setTextSize(20);
            close.setContentDescription("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            row.addView(close);
            dialog.setCustomTitle(row);
        }
        dialog.show();
    }

    private static void openStorePage(AppCompatActivity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
