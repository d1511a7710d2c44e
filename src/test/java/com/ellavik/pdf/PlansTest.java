/*
 * Robolectric tests that drive the plans screen, purchase storage and the lite file-size limit
 * through real activities, idling the main looper after each UI step so posted work has run before
 * anything is asserted. Small helpers build a PlansActivity, move its ViewPager2 to a page and
 * read that page's texts and visibility. Purchases are built from order JSON and stored through
 * PDFPurchase or written straight to PDFStore. BillingClient.HELD_PURCHASES_FOR_TESTS is static,
 * so it is cleared after every test.
 */
package com.ellavik.pdf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ellavik.datastore.PDFStore;
import com.ellavik.model.PurchaseDetails;
import com.ellavik.util.Constants;
import com.ellavik.util.PDFPurchase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The plans screen, purchases, the lite size limit (with the lite-only ad load). */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /**
     * Gives each test its own empty folder for the exact-size files that the lite size test needs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A lite build of the shared screen code (this build is the paid one). */
    public static class LiteActivity extends BaseActivity {
        /**
         * Returning true makes the shared BaseActivity code take its lite branches (the size limit
         * and the interstitial request) inside this build.
         */
        @Override
        public boolean isLite() {
            return true;
        }
    }

    /**
     * The held list is static and outlives a test, so clearing it here keeps one test's pending
     * purchases out of the next.
     */
    @After
    public void dropHeldPurchases() {
        BillingClient.HELD_PURCHASES_FOR_TESTS.clear();
    }

    /**
     * Robolectric's main looper runs posted tasks only when idled, so every UI step below is
     * followed by this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The library parses this order JSON with an empty signature; the order id is "o-" plus the
     * token, so purchase("t-week", "one_week_unlimited") yields order id "o-t-week", which the
     * save test checks.
     */
    private static Purchase purchase(String token, String sku) throws Exception {
        return new Purchase("{\"orderId\":\"o-" + token + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":0,\"purchaseTime\":1,\"productId\":\"" + sku + "\"}", "");
    }

    /**
     * setup() runs the create, start and resume steps; the idle lets the pager attach its first
     * fragment.
     */
    private static PlansActivity plans() {
        PlansActivity a = Robolectric.buildActivity(PlansActivity.class).setup().get();
        idle();
        return a;
    }

    private static ViewPager2 pager(PlansActivity a) {
        return a.findViewById(R.id.pager);
    }

    /** Moves the pager to page i and returns that page's view. */
    private static View page(PlansActivity a, int i) {
        // The jump is not animated, and the idle then lets the fragment for page i be created
        // before it is looked up.
        pager(a).setCurrentItem(i, false);
        idle();
        // ViewPager2's fragment adapter tags each fragment "f" plus its item id, which by default
        // is the position, so page 2 is found under "f2".
        return a.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A TreeSet sorts the tokens, so two sets compare equal whatever order the purchases came back
     * in.
     */
    private static Set<String> tokens(Set<PurchaseDetails> purchases) {
        Set<String> tokens = new TreeSet<>();
        purchases.forEach(p -> tokens.add(p.getPurchaseToken()));
        return tokens;
    }

    @Test
    public void plansShowFourPages() {
        PlansActivity a = plans();
        String[] titles = {"Free", "Basic", "Standard", "Advance"};
        String[] colours = {"#ffffff", "#d9d9d9", "#bfbfbf", "#999999"};
        String[] terms = {"", "One week unlimited", "One month unlimited", "One year unlimited"};
        for (int i = 0; i < 4; i++) {
            View p = page(a, i);
            assertEquals(titles[i], text(p, R.id.tvPlanTitle));
            assertEquals(Color.parseColor(colours[i]),
                    ((ColorDrawable) p.findViewById(R.id.flPlanDetailsContainer).getBackground()).getColor());
            RecyclerView rv = p.findViewById(R.id.rvBenefits);
            StringBuilder benefits = new StringBuilder();
            for (int j = 0; j < rv.getChildCount(); j++) {
                benefits.append(text(rv.getChildAt(j), R.id.atvBenefit)).append('|');
            }
            // Benefit rows are joined with '|': page 1, for example, must read "No ads|One week
            // unlimited|No file size limit|".
            assertEquals(i == 0 ? "Contains ads|No time limit|File size limit|"
                    : "No ads|" + terms[i] + "|No file size limit|", benefits.toString());
            assertEquals(i == 0, shown(p, R.id.clCurrentPlanLabel));
            assertEquals(i != 0, shown(p, R.id.btnCheckout));
        }

        // After the loop the pager is on page 3, so back steps it to page 2 rather than closing
        // the screen.
        a.onBackPressed();
        assertEquals(2, pager(a).getCurrentItem());
        // With no purchase held, checkout on Standard must hide the spinner again, store nothing
        // and leave the page offering checkout.
        page(a, 2).findViewById(R.id.btnCheckout).performClick();
        idle();
        assertFalse(shown(page(a, 2), R.id.pbLoading));
        assertTrue(new PDFPurchase(a).getMyPurchasedItems(a.getUserUid()).isEmpty());
        assertFalse(shown(page(a, 2), R.id.clCurrentPlanLabel));
        assertTrue(shown(page(a, 2), R.id.btnCheckout));

        // Only from the first page does back finish the activity.
        page(a, 0);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void purchasesSavedListedAndSynced() throws Exception {
        PDFPurchase p = new PDFPurchase(RuntimeEnvironment.getApplication());
        String user = UUID.randomUUID().toString();
        long before = System.currentTimeMillis();
        // A week purchase gets an expiry of save time plus 7 days, so it must fall between "before
        // + week" and "now + week".
        p.saveMyPurchasedItem(user, purchase("t-week", "one_week_unlimited"), "na");
        PurchaseDetails saved = p.getMyPurchasedItems(user).iterator().next();
        assertEquals("one_week_unlimited", saved.getProductId());
        assertEquals("o-t-week", saved.getOrderId());
        long week = TimeUnit.DAYS.toMillis(7);
        assertTrue(saved.getExpiresAt() >= before + week && saved.getExpiresAt() <= System.currentTimeMillis() + week);

        // This purchase expired 1 ms before the test began and is written only to PDFStore.
        PurchaseDetails expired = new PurchaseDetails();
        expired.setPurchaseToken("t-old");
        expired.setProductId("one_year_unlimited");
        expired.setExpiresAt(before - 1);
        PDFStore.savePurchases(user, expired);
        android.content.SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Clearing the default preferences empties what is kept on the device,
        // MY_PURCHASES_LAST_SYNCED_AT included, so the sync below is not skipped and must bring
        // both records back.
        prefs.edit().clear().commit();

        p.syncPurchases(user);
        idle();
        assertEquals(new TreeSet<>(java.util.Arrays.asList("t-old", "t-week")), tokens(p.getMyPurchasedItems(user)));
        // Only the week purchase counts as valid and active; t-old is listed but has expired.
        assertEquals(Collections.singleton("t-week"), tokens(p.getMyValidAndActivePurchasedItems(user)));

        // The same object, now with token t-new, is stored, yet an immediate sync must still list
        // 2 purchases because the last sync was just now.
        expired.setPurchaseToken("t-new");
        PDFStore.savePurchases(user, expired);
        p.syncPurchases(user);
        idle();
        assertEquals(2, p.getMyPurchasedItems(user).size());
        // Backdating the last sync to 5 days and 1 second before the test began makes the next
        // sync run, and it picks up t-new for 3 in all.
        prefs.edit().putLong("MY_PURCHASES_LAST_SYNCED_AT", before - TimeUnit.DAYS.toMillis(5) - 1000).commit();
        p.syncPurchases(user);
        idle();
        assertEquals(3, p.getMyPurchasedItems(user).size());
    }

    @Test
    public void purchaseReportedOkMarksItsPlan() throws Exception {
        PlansActivity a = plans();
        View standard = page(a, 2);
        standard.findViewById(R.id.btnCheckout).performClick();
        idle();
        Purchase bought = purchase("t-month", "one_month_unlimited");
        BillingClient.HELD_PURCHASES_FOR_TESTS.add(bought);
        // Reflection reaches the (int, String) constructor and makes it accessible to build an OK
        // result with an empty debug message.
        Constructor<BillingResult> result = BillingResult.class.getDeclaredConstructor(int.class, String.class);
        result.setAccessible(true);
        a.getBillingManager().onPurchasesUpdated(result.newInstance(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(bought));
        idle();

        // After the handler runs, no purchase may remain held.
        assertTrue(BillingClient.HELD_PURCHASES_FOR_TESTS.isEmpty());
        PDFPurchase p = new PDFPurchase(a);
        PurchaseDetails d = p.getMyValidAndActivePurchasedItems(a.getUserUid()).iterator().next();
        assertEquals("one_month_unlimited", d.getProductId());
        assertTrue(shown(standard, R.id.clCurrentPlanLabel));
        assertFalse(shown(standard, R.id.btnCheckout));
        // The expected subtitle formats the expiry in MEDIUM date style for the activity's locale,
        // matching the screen's own formatting.
        String until = DateFormat.getDateInstance(DateFormat.MEDIUM, a.getResources().getConfiguration().locale)
                .format(new Date(d.getExpiresAt()));
        assertEquals("One month unlimited (until " + until + ")", text(standard, R.id.tvPlanSubtitle));

        // An older, cheaper purchase too: the highest plan is the current one.
        p.saveMyPurchasedItem(a.getUserUid(), purchase("t-week", "one_week_unlimited"), "na");
        // A new screen reads the stored month and week purchases: Standard is the current plan,
        // and only Advance, the one plan above it, still offers checkout.
        PlansActivity b = plans();
        for (int i = 0; i < 4; i++) {
            View v = page(b, i);
            assertEquals(i == 2, shown(v, R.id.clCurrentPlanLabel));
            assertEquals(i == 3, shown(v, R.id.btnCheckout));
        }
    }

    /**
     * setLength gives the file an exact size without writing any data; the absolute path is
     * returned for isOverSize.
     */
    private File sized(long length) throws Exception {
        File f = tmp.newFile();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(length);
        }
        return f.getAbsoluteFile();
    }

    @Test
    public void liteSizeLimitAndAdsLiftedByPurchase() throws Exception {
        // One byte over the lite maximum; the next file is exactly at it, which must still pass.
        String big = sized(Constants.MAX_FILE_SIZE_FOR_LITE + 1).getPath();
        String atLimit = sized(Constants.MAX_FILE_SIZE_FOR_LITE).getPath();
        BaseActivity paid = Robolectric.buildActivity(EncryptActivity.class).setup().get();
        // The paid build never applies the limit, even to the oversized file.
        assertFalse(paid.isOverSize(paid, big));

        LiteActivity lite = Robolectric.buildActivity(LiteActivity.class).setup().get();
        assertFalse(lite.isOverSize(lite, atLimit));
        // A file within the limit must not raise the size dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(lite.isOverSize(lite, big));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(lite.getString(R.string.over_size_limit),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the dialog and opens PlansActivity.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertEquals(PlansActivity.class.getName(),
                shadowOf(lite).getNextStartedActivity().getComponent().getClassName());
        lite.requestNewInterstitialIfEnabled("unit");
        idle();
        // In the lite build an interstitial is loaded while nothing is bought.
        assertNotNull(lite.mInterstitialAd);

        // Once a purchase is saved, the oversized file passes and no new interstitial is loaded.
        new PDFPurchase(lite).saveMyPurchasedItem("u", purchase("t-lite", "one_week_unlimited"), "na");
        assertFalse(lite.isOverSize(lite, big));
        // The ad field is reset so the null check below shows that no new request was made.
        lite.mInterstitialAd = null;
        lite.requestNewInterstitialIfEnabled("unit");
        idle();
        assertNull(lite.mInterstitialAd);
    }
}
