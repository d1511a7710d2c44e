// Stand-in for the rate-prompt library (not served here): shows a rate prompt as a plain dialog once its conditions are met.
package com.mikhaellopez.ratebottomsheet;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rate opens the store page and ends the prompting; No ends it too.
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
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it.")
                    .setPositiveButton("Rate", (dialog, which) -> {
                        RateBottomSheetManager.markDone(prefs);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                        listener.onRateClickListener();
                    })
                    .setNegativeButton("No, thanks", (dialog, which) -> {
                        RateBottomSheetManager.markDone(prefs);
                        listener.onNoClickListener();
                    })
                    .show();
        }
    }
}
