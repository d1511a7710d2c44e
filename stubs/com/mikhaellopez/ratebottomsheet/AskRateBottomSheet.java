// Stand-in for the rate-prompt library (not served here): the listener of the rate prompt's buttons.
package com.mikhaellopez.ratebottomsheet;

public final class AskRateBottomSheet {

    public interface ActionListener {

        void onDislikeClickListener();

        void onNoClickListener();

        void onRateClickListener();
    }

    private AskRateBottomSheet() {
    }
}
