/*
 * Runs the older tool screens end to end under Robolectric with real PDFBox files. DecryptActivity
 * and MergeActivity are driven through their buttons, a simulated file-picker result and the
 * output-name dialog, and the written output is reopened to check its pages and widths. pick
 * stands in for FileListActivity by answering the activity's pending result request with a single
 * path or a list of paths, the two shapes the picker returns. Both tool menus are checked for
 * their six entries and for an analytics session that follows the activity lifecycle. The
 * developer-apps grid is checked for its two-column layout and its store links. Every output goes
 * to one fixed file on the emulated sdcard, which setUp and tearDown delete so no test reads
 * another's result.
 */
package com.ellavik.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.zenrovia.developerapps.MainShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens (DecryptActivity, MergeActivity, both tool menus) and the developer's apps. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fixed output path. The screens write the typed name into /sdcard, as the loads of out show,
     * which is why outputName is given only out.getName().
     */
    private final File out = new File("/sdcard/OlderScreensTest-out.pdf");

    @Before
    public void setUp() {
        // PDFBox's Android port needs its resources initialised with a context before documents
        // are built or loaded.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        // The screens write into /sdcard, which the Robolectric file system may not have yet.
        new File("/sdcard").mkdirs();
        out.delete();
    }

    @After
    public void tearDown() {
        out.delete();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the picker button and returns the file as FileListActivity does. */
    private static Intent pick(Activity a, int button, Object file) {
        click(a, button);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FileListActivity.class.getName(), req.intent.getComponent().getClassName());
        // A File becomes one "file" path string; a String[] becomes a "file" string list, the
        // shape MergeActivity gets from a multi-select pick. Any other type fails the cast.
        Intent result = file instanceof File ? new Intent().putExtra("file", ((File) file).getPath())
                : new Intent().putStringArrayListExtra("file", new ArrayList<>(Arrays.asList((String[]) file)));
        // Delivers RESULT_OK as if the picker had finished. The returned request intent lets
        // callers check its extras, such as SHOW_CHECKBOX.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result);
        return req.intent;
    }

    /** Types the output name into the shown dialog and presses OK. */
    private static void outputName(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.EditTextOutputFile)).setText(name);
        d.findViewById(R.id.ButtonOk).performClick();
        idle();
    }

    /** The store-page package an ACTION_VIEW intent opens. */
    private static String storePackage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Store links carry the package in the id query parameter; for example,
        // details?id=com.ellavik.pdf gives "com.ellavik.pdf".
        return intent.getData().getQueryParameter("id");
    }

    /**
     * Builds a one-page PDF whose page width identifies it, with the height fixed at 100, so
     * outputs can be matched to inputs by width. With a password it is encrypted with a 128-bit
     * key, owner password "owner" and the given user password.
     */
    private File pdf(String name, float width, String password) throws Exception {
        File f = tmp.newFile(name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(new PDRectangle(width, 100)));
            if (password != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(f);
        }
        return f;
    }

    @Test
    public void decryptWritesAnUnencryptedCopyAndRefusesBadInput() throws Exception {
        DecryptActivity a = Robolectric.buildActivity(DecryptActivity.class).setup().get();
        click(a, R.id.ButtonDecrypt);
        // The refusals are checked in order: no file first, then no password.
        assertEquals("Please Select file", toast());

        File locked = pdf("locked.pdf", 200, "secret");
        pick(a, R.id.ButtonSelectFileForDecryption, locked);
        click(a, R.id.ButtonDecrypt);
        assertEquals("Please enter file password", toast());
        ((EditText) a.findViewById(R.id.EditTextFilePass)).setText("secret");

        // Makes a sparse file one byte over 1,500,000 bytes; picking it and pressing decrypt opens
        // the store page instead of decrypting.
        File big = tmp.newFile("big.pdf");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            r.setLength(1500001);
        }
        pick(a, R.id.ButtonSelectFileForDecryption, big);
        click(a, R.id.ButtonDecrypt);
        assertEquals("com.ellavik.pdf", storePackage(shadowOf(a).getNextStartedActivity()));
        // Re-picks the small encrypted file so the rest of the test decrypts a file within the
        // size limit.
        pick(a, R.id.ButtonSelectFileForDecryption, locked);

        click(a, R.id.ButtonDecrypt);
        // A name not ending in .pdf is refused with a toast before any file is written.
        outputName("OlderScreensTest-out.txt");
        assertEquals("Enter Valid output file name", toast());
        outputName(out.getName());
        assertEquals("File Decrypted Successfully", toast());
        try (PDDocument doc = PDDocument.load(out)) {
            assertFalse(doc.isEncrypted());
            // Width 200 shows the output is the picked document, now readable without a password.
            assertEquals(200, doc.getPage(0).getMediaBox().getWidth(), 0.01);
        }
        // Decrypting again to the same name is refused because out now exists.
        click(a, R.id.ButtonDecrypt);
        outputName(out.getName());
        assertEquals("File with same name enter another name", toast());
    }

    @Test
    public void mergeAddsRemovesMovesAndMergesInListOrder() throws Exception {
        MergeActivity a = Robolectric.buildActivity(MergeActivity.class).setup().get();
        ListView list = a.findViewById(R.id.ListView01);
        PDFListAdapter adapter = (PDFListAdapter) list.getAdapter();
        // Two picks, first one file and then three at once, so the list must append across picks;
        // widths 100 to 400 identify a to d.
        String[][] picks = {{pdf("a.pdf", 100, null).getPath()},
                {pdf("b.pdf", 200, null).getPath(), pdf("c.pdf", 300, null).getPath(), pdf("d.pdf", 400, null).getPath()}};
        for (String[] files : picks) {
            click(a, R.id.ButtonMergeFile);
            // Merge is refused while fewer than two files are listed; this is checked before each
            // pick, with zero and then one file present.
            assertEquals(a.getString(R.string.add_more_than_one_file), toast());
            // The add button must open the picker in multi-select mode.
            assertTrue(pick(a, R.id.ImageButtonMergeAddFile, files).getBooleanExtra("SHOW_CHECKBOX", false));
        }
        assertEquals("[a.pdf, b.pdf, c.pdf, d.pdf]", names(adapter));

        // Checks rows b and d. Moving needs exactly one checked file, so both move buttons refuse,
        // while remove drops both checked rows.
        check(list, 1);
        check(list, 3);
        for (int button : new int[]{R.id.ImageButtonMergeMoveUp, R.id.ImageButtonMergeMoveDown}) {
            ShadowToast.reset();
            click(a, button);
            assertEquals(a.getString(R.string.select_one_file), toast());
        }
        click(a, R.id.ImageButtonMergeRemoveFile);
        assertEquals("[a.pdf, c.pdf]", names(adapter));

        ShadowToast.reset();
        // Checks c, which is now row 1 and the only checked row.
        check(list, 1);
        // up, up again at the top (nothing moves), down, down again at the bottom, up
        String[] expected = {"[c.pdf, a.pdf]", "[c.pdf, a.pdf]", "[a.pdf, c.pdf]", "[a.pdf, c.pdf]", "[c.pdf, a.pdf]"};
        int[] buttons = {R.id.ImageButtonMergeMoveUp, R.id.ImageButtonMergeMoveUp,
                R.id.ImageButtonMergeMoveDown, R.id.ImageButtonMergeMoveDown, R.id.ImageButtonMergeMoveUp};
        for (int i = 0; i < buttons.length; i++) {
            click(a, buttons[i]);
            assertEquals(expected[i], names(adapter));
        }
        // No toast since the reset shows that single-selection moves raised no refusal, including
        // the no-op moves at either end.
        assertNull(toast());
        // A long press opens the row in a viewer through the app's content provider, with read
        // permission granted.
        assertTrue(a.onItemLongClick(list, null, 0, 0));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("com.ellavik.pdf.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Overwrites a.pdf with non-PDF bytes so the merge fails with error_merge, then rebuilds
        // it at width 100 under the same path the list still holds.
        File damaged = new File(picks[0][0]);
        Files.write(damaged.toPath(), "not a PDF".getBytes());
        click(a, R.id.ButtonMergeFile);
        outputName(out.getName());
        // The merge result arrives later than one idle, so the toast is polled.
        awaitToast(a, R.string.error_merge);
        damaged.delete();
        pdf("a.pdf", 100, null);

        click(a, R.id.ButtonMergeFile);
        outputName(out.getName());
        awaitToast(a, R.string.merge_complete);
        try (PDDocument doc = PDDocument.load(out)) {
            // Two pages in list order, c (width 300) and then a (width 100), which shows the merge
            // follows the on-screen order after the moves rather than the pick order.
            assertEquals(2, doc.getNumberOfPages());
            assertEquals(300, doc.getPage(0).getMediaBox().getWidth(), 0.01);
            assertEquals(100, doc.getPage(1).getMediaBox().getWidth(), 0.01);
        }
    }

    private static void awaitToast(Activity a, int text) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the looper each round
        // so posted toasts appear; if the text never matches, the final assert fails and shows the
        // last toast.
        for (int i = 0; i < 200 && !a.getString(text).equals(toast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(a.getString(text), toast());
    }

    private static void check(ListView list, int row) {
        // A ListView has no child views until Robolectric populates its items, so without this
        // getChildAt would return null.
        shadowOf(list).populateItems();
        list.getChildAt(row).findViewById(R.id.CheckBoxFile).performClick();
    }

    private static String names(PDFListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's backing list, so the names reflect the order after moves and
        // removals rather than what is drawn.
        for (File f : adapter.getItemList()) {
            names.add(f.getName());
        }
        return names.toString();
    }

    @Test
    public void bothToolMenusOpenTheirToolsWithAnAnalyticsSessionPerVisit() {
        int[] labels = {R.string.split, R.string.merge, R.string.overlay, R.string.extract_images,
                R.string.encrypt, R.string.i2p};
        Class<?>[] tools = {SplitActivity.class, MergeActivity.class, OverlayActivity.class,
                ExtractImagesActivity.class, EncryptActivity.class, ImageToPdfActivity.class};
        for (Class<? extends Activity> menu : Arrays.asList(com.ellavik.lite.pdf.PDFUtilMenuActivity.class,
                com.ellavik.pdf.PDFUtilMenuActivity.class)) {
            // The page-view count is read before each menu so that exactly one increment is
            // checked per visit.
            int views = FlurryAgent.getPageViews();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(menu).setup();
            Activity a = c.get();
            idle();
            assertTrue(FlurryAgent.isSessionActive());
            assertEquals(views + 1, FlurryAgent.getPageViews());
            ListView list = a.findViewById(android.R.id.list);
            // Both menus, the lite one and this package's, list the same six tools in the order
            // given by labels and tools.
            assertEquals(6, list.getCount());
            for (int i = 0; i < 6; i++) {
                assertEquals(a.getString(labels[i]), list.getItemAtPosition(i).toString());
                shadowOf(list).performItemClick(i);
                assertEquals(tools[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
            if (menu == com.ellavik.pdf.PDFUtilMenuActivity.class) {
                // the paid menu checks the licence; the licence server refuses
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(dialog.isShowing());
                assertEquals(a.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                assertEquals("com.ellavik.pdf", storePackage(shadowOf(a).getNextStartedActivity()));
            }
            // Pausing and stopping must end the session that setup began; destroy follows so the
            // next iteration starts with a fresh activity.
            c.pause().stop();
            assertFalse(FlurryAgent.isSessionActive());
            c.destroy();
        }
    }

    @Test
    public void developerAppsGridOpensEachStorePage() {
        MainShowActivity a = Robolectric.buildActivity(MainShowActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        String[] packages = {"com.ellavik.lite.pdf", "com.zenrovia.duplicateimagefinder", "com.zenrovia.hasoto",
                "com.zenrovia.noise", "com.zenrovia.whiteboard"};
        assertEquals(packages.length, rv.getAdapter().getItemCount());
        // An exact 480 by 5000 measure and layout makes the RecyclerView create and place its
        // child views, which the position and holder checks below need.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 5000);
        View first = rv.getChildAt(0);
        View second = rv.getChildAt(1);
        // The same top and different lefts put the first two cards in one row, and the third card
        // starts below them, so the grid has two columns.
        assertEquals(first.getTop(), second.getTop());
        assertNotEquals(first.getLeft(), second.getLeft());
        assertTrue(rv.getChildAt(2).getTop() >= first.getBottom());
        for (int i = 0; i < packages.length; i++) {
            // The tall layout keeps all five cards laid out, so each adapter position has a bound
            // view holder.
            View card = rv.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(((TextView) card.findViewById(R.id.app_name_text)).getText().length() > 0);
            card.performClick();
            assertEquals(packages[i], storePackage(shadowOf(a).getNextStartedActivity()));
        }
    }
}
