/*
 * Exercises what HomeActivity does at startup around its licence check: the unlicensed dialog, the
 * cached-licence reader, the rate-this-app prompt and the interstitial ad shown in front of tool
 * buttons. Each test builds its own HomeActivity through home(), which drains the main looper so
 * dialogs and callbacks from startup are already in place. The shadow dialog and toast registries
 * then hold the latest dialog and toast for the asserts. Under this test setup the check is
 * refused, which clickUnlicensed relies on when it expects the dialog right after home().
 */
package com.ellavik.pdf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.InterstitialAdLoadCallback;
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The licence check, rate prompt and interstitial, all through HomeActivity (paid build). */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeActivity home() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return a;
    }

    /** The refused check shows the unlicensed dialog; returns the clicked dialog's activity. */
    private static HomeActivity clickUnlicensed(int button) {
        HomeActivity a = home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The dialog must be uncancelable and carry the unlicensed body text; whichever button is
        // pressed, the activity then finishes.
        assertEquals(a.getString(R.string.unlicensed_dialog_body),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) d).getButton(button).performClick();
        idle();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void refusedLicenceShowsUnlicensedDialog() {
        HomeActivity a = clickUnlicensed(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the app's store page; the negative one, checked by the second
        // call, starts nothing.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.ellavik.pdf"));

        a = clickUnlicensed(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noOrDamagedCachedLicenceIsRefused() {
        HomeActivity a = home();
        // With nothing stored, the check returns false and shows no toast; a toast appears only
        // when a stored value cannot be accepted.
        assertFalse(a.isCachedLicense());
        assertNull(ShadowToast.getTextOfLatestToast());

        a.getSharedPreferences(HomeActivity.LICENSE_PREF, Context.MODE_PRIVATE).edit()
                .putString(HomeActivity.ACCESS_KEY, "k")
                .putString(HomeActivity.OBFU_ACCESS_KEY, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA==").commit();
        assertFalse(a.isCachedLicense());
        assertEquals("License Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptOnceThresholdsAreMet() {
        home();
        // A single fresh launch does not meet the rating thresholds, so no rate dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Seeds the rating library's counters one launch short of its minimum, with a first launch
        // backdated by MIN_DAYS; the launch counted by the next home() then meets both thresholds.
        // 86_400_000 is milliseconds per day, so if MIN_DAYS were 3 the backdate would be
        // 259,200,000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences(RateBottomSheetManager.PREFS_NAME,
                Context.MODE_PRIVATE).edit()
                .putInt(RateBottomSheetManager.KEY_LAUNCH_TIMES, RateBottomSheetManager.MIN_LAUNCH_TIMES - 1)
                .putLong(RateBottomSheetManager.KEY_FIRST_LAUNCH_MILLIS,
                        System.currentTimeMillis() - RateBottomSheetManager.MIN_DAYS * 86_400_000L).commit();
        home();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate this app", shadowOf(rate).getTitle().toString());
    }

    @Test
    public void interstitialShownBeforeToolOpens() {
        HomeActivity a = home();
        assertNull(a.mInterstitialAd);
        // Loads an ad through the SDK and stores it in the activity's field; the test idles so the
        // load callback runs before the assert.
        InterstitialAd.load(a, "unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                a.mInterstitialAd = ad;
            }
        });
        idle();
        assertNotNull(a.mInterstitialAd);

        a.findViewById(R.id.home_btn_feature4).performClick();
        // While an ad is loaded, the tool button starts nothing at once. After idling, the ad has
        // been used and the field cleared, and only then does EncryptActivity start, exactly once.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle();
        assertNull(a.mInterstitialAd);
        assertEquals(EncryptActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());

        // With no ad left, the next tool button starts its screen directly.
        a.findViewById(R.id.home_btn_feature1).performClick();
        assertEquals(SplitActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
