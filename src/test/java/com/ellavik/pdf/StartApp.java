/*
 * Starts one activity under Robolectric and prints every visible non-empty text of its window,
 * then of a showing dialog if there is one. The class comes from the "activity" system property or
 * else from the package's launch intent; the activity is built through resume and the looper is
 * idled before the view tree is walked depth first.
 */
package com.ellavik.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: `mvn -B test -Dtest=StartApp [-Dactivity=com.ellavik.pdf.SplitActivity]`
 * launches the manifest's launcher activity (or the named one) and prints the texts its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when no -Dactivity is given, in which case the launcher intent is used.
        String name = System.getProperty("activity");
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(context, Class.forName(name));
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the host's stand-in for the device's primary storage volume, which the pickers ask about
        ShadowEnvironment.addExternalDir("sdcard");
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("== " + activityClass.getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is printed only while still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so the children of a hidden group are not
        // printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so only visible words reach the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
