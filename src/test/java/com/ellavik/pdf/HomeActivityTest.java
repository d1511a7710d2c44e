/*
 * Drives HomeActivity under Robolectric and checks which activity each dashboard button or toolbar
 * menu item starts, and with which extras. setUp builds a fully started activity and drains the
 * main looper before each test, so work posted during startup has already run. The menu helper
 * fires a toolbar item and returns the intent it started. For the terms and privacy items, that
 * intent is fed into a fresh TnCActivity to see which page its WebView loaded.
 */
package com.ellavik.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's buttons, share, terms and privacy. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs queued main-thread tasks so anything HomeActivity posts while starting is finished
        // before a test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a menu item as a tap does, so its android:onClick handler runs. */
    private Intent menu(int id) {
        Toolbar toolbar = home.findViewById(R.id.app_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        // Returns null if the handler started nothing, so a caller's later getAction or
        // getComponent call fails instead of passing silently.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void sixButtonsOpenTheirScreens() {
        int[] ids = {R.id.home_btn_feature1, R.id.home_btn_feature2, R.id.home_btn_feature3,
                R.id.home_btn_feature4, R.id.home_btn_feature5, R.id.home_btn_feature6};
        Class<?>[] screens = {SplitActivity.class, ImageToPdfActivity.class, OverlayActivity.class,
                EncryptActivity.class, ExtractImagesActivity.class, ImageToPdfActivity.class};
        // Index-aligned with ids and screens: buttons two and six both open ImageToPdfActivity,
        // and only the FILE_TYPE extra, PDF or IMAGE, tells them apart; null means the extra is
        // absent.
        String[] types = {null, "PDF", null, null, null, "IMAGE"};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(home.findViewById(ids[i]).performClick());
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("FILE_TYPE"));
        }
    }

    @Test
    public void shareOffersChooserWithStoreLink() {
        Intent chooser = menu(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.share_body)
                        + " https://play.google.com/store/apps/details?id=com.ellavik.pdf",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void termsAndPrivacyLoadTheirPages() {
        int[] items = {R.id.ic_terms_and_conditions, R.id.ic_privacy_policy};
        String[] pages = {"pdf_utility_tnc.html", "pdf_utility_privacy_policy.html"};
        for (int i = 0; i < 2; i++) {
            Intent intent = menu(items[i]);
            assertEquals(TnCActivity.class.getName(), intent.getComponent().getClassName());
            // Building TnCActivity from the captured intent replays whatever extra chose the page,
            // so the URL check covers the whole hand-off from menu to WebView.
            TnCActivity tnc = Robolectric.buildActivity(TnCActivity.class, intent).setup().get();
            WebView page = tnc.findViewById(R.id.wvTnc);
            assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/" + pages[i]));
        }
    }
}
