// Stand-in for the rate-prompt library (not served here): the optional "do you like the app?" question before the rate prompt.
package com.mikhaellopez.ratebottomsheet;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public final class AskRateBottomSheet {

    public interface ActionListener {

        void onDislikeClickListener();

        void onNoClickListener();

        void onRateClickListener();
    }

    private AskRateBottomSheet() {
    }

    /** Yes leads to the rate prompt; No counts as a dislike and ends the prompting. */
    static void show(AppCompatActivity activity, ActionListener listener) {
        SharedPreferences prefs = RateBottomSheetManager.prefs(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("Do you like this app?")
                .setPositiveButton("Yes", (dialog, which) -> RateBottomSheet.showRatePrompt(activity, listener))
                .setNegativeButton("No", (dialog, which) -> {
                    RateBottomSheetManager.markDone(prefs);
                    listener.onDislikeClickListener();
                });
        RateBottomSheet.showWithFlags(activity, builder, "Enjoying the app?", prefs);
    }
}
