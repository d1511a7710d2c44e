/*
 * Robolectric tests for the PDF tool screens: each test writes input PDFs or images with
 * PdfBox-Android into a temporary folder, starts a screen and answers its file-list and
 * save-location requests through the shadow activity. The helpers encode the order each screen
 * needs: pick the input, press the action, return an output path, then wait for the processing
 * dialog to close. Output is read back with PdfBox to check pages, text and permissions. The
 * PdfBox resource loader is initialised before every test.
 */
package com.ellavik.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ellavik.util.Constants;
import com.commonsware.cwac.tlv.TouchListView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Split, merge (and its fallback), images to PDF, overlay, encrypt, extract images. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void init() {
        // PdfBox-Android needs its resource loader set up with a context before fonts such as
        // Helvetica are used.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** A PDF with one page per text. */
    private String pdf(String name, String... texts) throws IOException {
        try (PDDocument d = new PDDocument()) {
            for (String t : texts) {
                PDPage p = new PDPage();
                d.addPage(p);
                try (PDPageContentStream s = new PDPageContentStream(d, p)) {
                    s.beginText();
                    s.setFont(PDType1Font.HELVETICA, 12);
                    // The baseline is lowered by 20 points per character: "A" is drawn at y 680,
                    // "TOP" at 640.
                    s.newLineAtOffset(50, 700 - 20 * t.length());
                    s.showText(t);
                    s.endText();
                }
            }
            d.save(path(name));
        }
        return path(name);
    }

    /** A copy of the PDF that opens only with a password. */
    private String locked(String pdf) throws IOException {
        try (PDDocument d = PDDocument.load(new File(pdf))) {
            // Owner password "o", user password "u", default permissions; the copy is saved beside
            // the original with ".locked.pdf" appended.
            d.protect(new StandardProtectionPolicy("o", "u", new AccessPermission()));
            d.save(pdf + ".locked.pdf");
        }
        return pdf + ".locked.pdf";
    }

    private static void assertEncryptedMessage(Activity a) {
        String snack = shown(a, com.google.android.material.R.id.snackbar_text);
        assertTrue(snack, snack.contains("encrypted"));
    }

    /** The page texts, whitespace dropped. */
    private static String text(String pdf) throws IOException {
        try (PDDocument d = PDDocument.load(new File(pdf))) {
            // All whitespace is dropped so merged pages compare as one string, "BA", whatever line
            // breaks the stripper puts between them.
            return new PDFTextStripper().getText(d).replaceAll("\\s", "");
        }
    }

    private static int pages(String pdf) throws IOException {
        try (PDDocument d = PDDocument.load(new File(pdf))) {
            return d.getNumberOfPages();
        }
    }

    /**
     * FILE_TYPE may be null for screens that do not use it.
     */
    private static <T extends Activity> T start(Class<T> screen, String fileType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("FILE_TYPE", fileType);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The click is refused with a toast and starts nothing. */
    private static void refused(Activity a, int button, int message) {
        // The toast record is reset so a toast from an earlier step cannot satisfy the check; the
        // null next-started activity proves the click launched nothing.
        ShadowToast.reset();
        click(a, button);
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** The screen has started the file list; it returns the file (String) or files (list). */
    @SuppressWarnings("unchecked")
    private static Intent pick(Activity a, Object files) {
        // The screen must have just started FileListActivity; the reply uses the "file" extra as
        // one String or as a string list, and any other type for files throws ClassCastException.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FileListActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent data = files instanceof String ? new Intent().putExtra("file", (String) files)
                : new Intent().putStringArrayListExtra("file", new ArrayList<>(Arrays.asList((String[]) files)));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        // The picker intent is returned so tests can check its extras such as SHOW_CHECKBOX and
        // TYPE.
        return started.intent;
    }

    /** The screen has asked for the output file; the file is given and the task awaited. */
    private static void save(Activity a, String output) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectDirSaveFileActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code must be SELECT_OUTPUT_FILE_RESULT_CODE for the screen to treat the
        // reply as its output path.
        assertEquals(Constants.SELECT_OUTPUT_FILE_RESULT_CODE, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("OUTPUT_FILE_WITH_PATH", output));
        // The latest dialog after the reply is taken as the processing one; this polls up to 500
        // times at 20 ms, about 10 seconds, idling each time so the task's posted completion can
        // close it.
        Dialog processing = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && processing.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(processing.isShowing());
    }

    private static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.app_toolbar)).getTitle().toString();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splitEveryNPagesListsTheParts() throws Exception {
        String in = pdf("in.pdf", "1", "2", "3", "4", "5");
        SplitActivity a = start(SplitActivity.class, null);
        assertEquals(a.getString(R.string.split), title(a));
        refused(a, R.id.ButtonSplitFile, R.string.select_file_split);
        click(a, R.id.ButtonSelectSplitFile);
        pick(a, in);
        EditText at = a.findViewById(R.id.EditTextSplitAt);
        // Both zero and non-numeric text must be refused without starting anything.
        for (String bad : new String[]{"0", "ab"}) {
            at.setText(bad);
            refused(a, R.id.ButtonSplitFile, R.string.enter_valid_split_at);
        }
        at.setText("2");
        click(a, R.id.ButtonSplitFile);
        // Five pages split every 2 give parts of 2, 2 and 1 pages, named from the output: part.pdf
        // becomes part-1.pdf to part-3.pdf.
        save(a, path("part.pdf"));
        TableLayout rows = a.findViewById(R.id.TableLayout);
        assertEquals(3, rows.getChildCount());
        int[] expected = {2, 2, 1};
        for (int i = 0; i < 3; i++) {
            String part = ((TextView) rows.getChildAt(i)).getText().toString();
            assertEquals(path("part-" + (i + 1) + ".pdf"), part);
            assertEquals(expected[i], pages(part));
        }
        // An encrypted input gives the "encrypted" message.
        click(a, R.id.ButtonSelectSplitFile);
        pick(a, locked(in));
        click(a, R.id.ButtonSplitFile);
        save(a, path("locked-part.pdf"));
        assertEncryptedMessage(a);
    }

    @Test
    public void mergeInListOrderAfterDragAndRemove() throws Exception {
        String pa = pdf("a.pdf", "A"), pb = pdf("b.pdf", "B"), pc = pdf("c.pdf", "C");
        ImageToPdfActivity a = start(ImageToPdfActivity.class, "PDF");
        Toolbar bar = a.findViewById(R.id.app_toolbar);
        // Checks that the layout keeps the confirm button below the toolbar.
        assertTrue(a.findViewById(R.id.fab_okay).getTop() > bar.getBottom());
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_add, 0));
        Intent picker = pick(a, new String[]{pa, pb, pc});
        // Merging picks several files, so the picker must show checkboxes and filter on type PDF.
        assertTrue(picker.getBooleanExtra("SHOW_CHECKBOX", false));
        assertEquals("PDF", picker.getStringExtra("TYPE"));

        // Drag the first row by its grabber onto the third: b, c, a.
        TouchListView list = a.findViewById(R.id.ListView01);
        View first = list.getChildAt(0), grabber = first.findViewById(R.id.grab_it), third = list.getChildAt(2);
        // The touch starts at the middle of the grabber horizontally and of the first row
        // vertically, then moves to the middle of the third row; the moved row lands there, giving
        // b, c, a.
        float x = grabber.getLeft() + grabber.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        float y2 = third.getTop() + third.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y2, 0));
        idle();
        // Check c (now second) and remove it through the action mode.
        list.getChildAt(1).findViewById(R.id.CheckBoxFile).performClick();
        idle();
        click(a, R.id.action_remove_selected);
        assertEquals(2, list.getCount());

        click(a, R.id.fab_okay);
        String out = path("merged.pdf");
        save(a, out);
        assertEquals("BA", text(out));
        // The result dialog shows the output path as text, without an editable output field.
        assertEquals(out, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TextViewOutputFile))
                .getText().toString());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.EditTextOutputFile));

        // The fallback merges through PDFMergerUtility.
        ImageToPdfActivity.merge(new String[]{pc, pa, path("fallback.pdf")});
        assertEquals("CA", text(path("fallback.pdf")));

        // An encrypted input gives the "encrypted" message.
        bar.getMenu().performIdentifierAction(R.id.action_add, 0);
        pick(a, new String[]{locked(pc)});
        click(a, R.id.fab_okay);
        save(a, path("merged2.pdf"));
        assertEncryptedMessage(a);
    }

    private void image(String name, Bitmap.CompressFormat format) throws IOException {
        // A 40 by 30 solid blue bitmap, saved at quality 90 in the given format.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(path(name))) {
            b.compress(format, 90, out);
        }
    }

    @Test
    public void imagesOfSeveralFormatsGiveAPageEach() throws Exception {
        image("p.png", Bitmap.CompressFormat.PNG);
        image("j.jpg", Bitmap.CompressFormat.JPEG);
        // Bitmap has no GIF compress format, so the GIF input is written from embedded bytes.
        try (FileOutputStream out = new FileOutputStream(path("g.gif"))) {
            out.write(Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0));
        }
        ImageToPdfActivity a = start(ImageToPdfActivity.class, "IMAGE");
        ((Toolbar) a.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        assertEquals("IMAGE", pick(a, new String[]{path("p.png"), path("j.jpg"), path("g.gif")}).getStringExtra("TYPE"));
        click(a, R.id.fab_okay);
        save(a, path("images.pdf"));
        // Each of the three formats must give exactly one page.
        assertEquals(3, pages(path("images.pdf")));
    }

    @Test
    public void overlayPutsTopOverBottom() throws Exception {
        OverlayActivity a = start(OverlayActivity.class, null);
        assertEquals(a.getString(R.string.overlay), title(a));
        // The top file is asked for first and the bottom one next, each with its own refusal
        // message.
        refused(a, R.id.ButtonOverlay, R.string.select_top_file);
        click(a, R.id.ButtonTopFile);
        pick(a, pdf("top.pdf", "TOP"));
        refused(a, R.id.ButtonOverlay, R.string.select_bottom_file);
        click(a, R.id.ButtonBottomFile);
        pick(a, pdf("bottom.pdf", "BOTTOM"));
        click(a, R.id.ButtonOverlay);
        save(a, path("over.pdf"));
        String both = text(path("over.pdf"));
        // Both texts must be present on the output page.
        assertTrue(both, both.contains("TOP") && both.contains("BOTTOM"));
        assertTrue(shown(a, R.id.twOverlayOutput).endsWith(path("over.pdf")));
    }

    @Test
    public void encryptWithOwnerAndUserPasswords() throws Exception {
        EncryptActivity a = start(EncryptActivity.class, null);
        assertEquals(a.getString(R.string.encrypt), title(a));
        click(a, R.id.ButtonSelectFileForEncryption);
        pick(a, pdf("plain.pdf", "X"));
        EditText owner = a.findViewById(R.id.etOwnerPass), user = a.findViewById(R.id.etUserPass);
        // The owner password is required before the user password.
        refused(a, R.id.ButtonEncrypt, R.string.enter_owner_pass);
        owner.setText("own");
        refused(a, R.id.ButtonEncrypt, R.string.enter_user_pass);
        user.setText("usr");
        click(a, R.id.ButtonEncrypt);
        String out = path("secret.pdf");
        save(a, out);
        assertTrue(shown(a, R.id.twEncryptedOutput).endsWith(out));
        // Without a password the output cannot be opened at all.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(out)));
        // The user password opens with the user's (read-only) rights, the owner password with full rights.
        try (PDDocument d = PDDocument.load(new File(out), "usr")) {
            assertTrue(d.getCurrentAccessPermission().isReadOnly());
        }
        try (PDDocument d = PDDocument.load(new File(out), "own")) {
            assertTrue(d.getCurrentAccessPermission().isOwnerPermission());
            assertFalse(d.getCurrentAccessPermission().isReadOnly());
        }
    }

    @Test
    public void extractImagesNamedAfterTheOutput() throws Exception {
        // One 20 by 10 red image is embedded twice, once as JPEG and once losslessly, so the
        // extractor writes one file of each kind.
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (PDDocument d = new PDDocument()) {
            PDPage p = new PDPage();
            d.addPage(p);
            try (PDPageContentStream s = new PDPageContentStream(d, p)) {
                s.drawImage(JPEGFactory.createFromByteArray(d, jpeg.toByteArray()), 10, 10);
                s.drawImage(LosslessFactory.createFromImage(d, b), 100, 100);
            }
            d.save(path("pics.pdf"));
        }
        ExtractImagesActivity a = start(ExtractImagesActivity.class, null);
        refused(a, R.id.ButtonExtractImages, R.string.select_file);
        click(a, R.id.ButtonSelectFileForExtractImage);
        // Extraction takes a single file, so the picker is asked for no checkboxes.
        assertFalse(pick(a, path("pics.pdf")).getBooleanExtra("SHOW_CHECKBOX", true));
        click(a, R.id.ButtonExtractImages);
        File folder = tmp.newFolder("out");
        save(a, new File(folder, "img.v1.pdf").getPath());
        String[] names = folder.list();
        Arrays.sort(names);
        // Names come from the output's base name cut at its first dot, img.v1.pdf giving img,
        // numbered from 1 with each image's own extension.
        assertArrayEquals(new String[]{"img-1.jpg", "img-2.png"}, names);
        assertTrue(shown(a, R.id.TextViewExtractedImageMessage).endsWith(folder.getPath()));
    }
}
