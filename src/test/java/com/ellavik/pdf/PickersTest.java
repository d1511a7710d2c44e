/*
 * Tests the two storage browsers against a temporary tree of folders and files: FileListActivity,
 * which opens one or several files of a type, and SelectDirSaveFileActivity, which chooses a
 * folder and an output name. setUp builds the tree and writes FileListActivity's static
 * currentPath and ALL_SELECTED by reflection, because those statics outlive an activity and would
 * otherwise carry one test's state into the next. Tests reach the screens through toolbar and
 * action-mode menus, list clicks and long presses, and read the result intent each screen sets.
 * The all-files-access app-op is switched off and on to drive the permission path, and the
 * settings screen's answer is delivered as an activity result.
 */
package com.ellavik.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FileListActivity and SelectDirSaveFileActivity over a temporary folder. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;

    @Before
    public void setUp() throws Exception {
        // Environment.isExternalStorageManager() reads the first external volume, which a device
        // always has and Robolectric only after addExternalDir.
        ShadowEnvironment.addExternalDir("sdcard");
        root = tmp.getRoot();
        // Tree: folders b, A and hidden .hid; files x.pdf, Y.PDF, a.png, n.txt, hidden .h.pdf and
        // A/in.pdf. The mix covers letter case in names and extensions, hidden entries and a
        // nested folder.
        for (String d : new String[]{"b", "A", ".hid"}) new File(root, d).mkdir();
        for (String f : new String[]{"x.pdf", "Y.PDF", "a.png", "n.txt", ".h.pdf", "A/in.pdf"}) {
            new File(root, f).createNewFile();
        }
        // These statics survive between activities in one JVM, so each test resets them to start
        // at root with nothing selected.
        setStatic("currentPath", root.getPath());
        setStatic("ALL_SELECTED", false);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field f = FileListActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setClass fills in the component, so callers pass intents that hold only extras.
        T a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        idle();
        return a;
    }

    private FileListActivity files(String type, boolean checkbox) {
        return start(FileListActivity.class, new Intent().putExtra("TYPE", type).putExtra("SHOW_CHECKBOX", checkbox));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // Adapters hold either File items or plain strings; both are mapped to a display name.
            names.add(o instanceof File ? ((File) o).getName() : (String) o);
        }
        return names;
    }

    private static void menu(Activity a, int id) {
        assertTrue(((Toolbar) a.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void check(FileListActivity a, int row) {
        // The row index counts child views, so it matches the adapter position only while the
        // whole list is on screen.
        a.listView.getChildAt(row).findViewById(R.id.CheckBoxFile).performClick();
        idle();
    }

    private static void modeItem(FileListActivity a, int id) throws Exception {
        // The select-all and done items live in the action-mode menu that checking a row opens;
        // the mode is read by reflection from mActionMode.
        assertTrue(((ActionMode) field(a, "mActionMode")).getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package, which the
        // screens' access check reads.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** The viewer that a long press started gets a provider address that it may read. */
    private static void viewed(Activity a, String type) {
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(type, view.getType());
        assertEquals("com.ellavik.pdf.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void fileListBrowsesFiltersAndPicksOne() {
        FileListActivity a = files("PDF", false);
        // PDF mode lists folders first, then matching files, leaving out hidden entries, .txt and
        // .png. Each group is in plain string order, where capitals come first, so A precedes b
        // and Y.PDF precedes x.pdf; the .pdf extension matches in any case.
        assertEquals(Arrays.asList("A", "b", "Y.PDF", "x.pdf"), names(a.listView));
        // Position 3 is x.pdf, which the long press opens as application/pdf.
        assertTrue(a.onItemLongClick(a.listView, null, 3, 0));
        viewed(a, "application/pdf");
        // Tapping folder A descends into it, and action_up returns to root with the same listing.
        shadowOf(a.listView).performItemClick(0);
        assertEquals(Arrays.asList("in.pdf"), names(a.listView));
        menu(a, R.id.action_up);
        assertEquals(Arrays.asList("A", "b", "Y.PDF", "x.pdf"), names(a.listView));

        FileListActivity images = files("IMAGE", false);
        // IMAGE mode keeps the same folders and shows a.png as its only file.
        assertEquals(Arrays.asList("A", "b", "a.png"), names(images.listView));
        images.onItemLongClick(images.listView, null, 2, 0);
        viewed(images, "image/*");
        // Calls up() until it returns false, capped at 50 calls so the loop always ends; once up()
        // refuses, the latest toast is up_limit.
        for (int i = 0; i < 50 && images.up(); i++) ;
        assertEquals(a.getString(R.string.up_limit), toast());

        // Without checkboxes, tapping a file returns its path as a single "file" string and
        // finishes.
        shadowOf(a.listView).performItemClick(3);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(new File(root, "x.pdf").getPath(), shadowOf(a).getResultIntent().getStringExtra("file"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileListChecksSelectsAllAndReturnsTheChecked() throws Exception {
        FileListActivity a = files("PDF", true);
        // The name text must still get a width when checkboxes are shown.
        assertTrue(a.listView.getChildAt(3).findViewById(R.id.text).getWidth() > 0);
        check(a, 3);
        // After a row is checked, the done button must sit below the toolbar.
        assertTrue(a.findViewById(R.id.done_fab).getTop() > a.findViewById(R.id.app_toolbar).getBottom());
        modeItem(a, R.id.action_select_all);
        PDFListAdapter adapter = (PDFListAdapter) a.listView.getAdapter();
        // Select all picks the two PDF files but not the folders; pressing it again clears the
        // selection.
        assertEquals(2, adapter.getSelectedFilesAbsolutePath().size());
        modeItem(a, R.id.action_select_all);
        assertEquals(0, adapter.getSelectedFilesAbsolutePath().size());
        // Row 2 is Y.PDF, and done returns the checked paths as a string list under "file".
        check(a, 2);
        modeItem(a, R.id.action_done);
        assertEquals(Arrays.asList(new File(root, "Y.PDF").getPath()),
                shadowOf(a).getResultIntent().getStringArrayListExtra("file"));
    }

    @Test
    public void fileListAsksForStorageAccessWhenMissing() {
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        FileListActivity a = files("PDF", false);
        // Without access, the screen opens the settings page for this package and shows no list
        // until a result comes back.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, asked.getAction());
        assertEquals("package:com.ellavik.pdf", asked.getDataString());
        assertNull(a.listView.getAdapter());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        // Once access is granted and the result delivered, the list loads its four entries and a
        // Permission Granted toast shows.
        assertEquals(4, a.listView.getAdapter().getCount());
        assertEquals("Permission Granted", toast());
    }

    @Test
    public void saveLocationBrowsesCreatesFolderAndNamesTheFile() {
        // Seeds the remembered output folder so the save screen opens at root.
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVED_PATH_OUTPUT_DIR", Context.MODE_PRIVATE)
                .edit().putString("SAVED_PATH_OUTPUT_DIR", root.getPath()).commit();
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        SelectDirSaveFileActivity s = start(SelectDirSaveFileActivity.class, new Intent());
        assertEquals(0, s.lView.getCount());
        // the settings screen answers "cancelled" even when access was granted there
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The list loads here even though the result code is RESULT_CANCELED, so the screen
        // re-reads access instead of trusting the code.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(s.getString(R.string.save_file), ((Toolbar) s.findViewById(R.id.app_toolbar)).getTitle().toString());
        assertEquals(root.getPath(), s.textViewDirPath.getText().toString());
        // The save screen lists every visible file whatever its type, in the same order as the
        // picker.
        assertEquals(Arrays.asList("A", "b", "Y.PDF", "a.png", "n.txt", "x.pdf"), names(s.lView));
        shadowOf(s.lView).performItemClick(0);
        assertEquals(Arrays.asList("in.pdf"), names(s.lView));
        menu(s, R.id.action_up);
        assertEquals(root.getPath(), s.textViewDirPath.getText().toString());

        menu(s, R.id.action_add_folder);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText folder = d.findViewById(R.id.EditTextOutputFolder);
        String[] folders = {"", "A", "new"};
        // Index-aligned with folders: an empty name and an existing name are refused with these
        // toasts and keep the dialog open, while "new" is created and closes it.
        int[] refusals = {R.string.pls_enter_folder_name, R.string.dir_already_exist};
        for (int i = 0; i < 3; i++) {
            folder.setText(folders[i]);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(i < 2, d.isShowing());
            if (i < 2) assertEquals(s.getString(refusals[i]), toast());
        }
        assertTrue(new File(root, "new").isDirectory());
        assertTrue(names(s.lView).contains("new"));

        String[] files = {"", "x"};
        int[] fileRefusals = {R.string.valid_output_file, R.string.file_exist};
        for (int i = 0; i < 2; i++) {
            // An empty name and "x" are refused; "x" clashes with x.pdf in root, which shows .pdf
            // is appended before the existence check. The screen stays open after both refusals.
            s.editTextOutputFile.setText(files[i]);
            s.findViewById(R.id.ibSaveOutputFile).performClick();
            assertEquals(s.getString(fileRefusals[i]), toast());
        }
        assertFalse(s.isFinishing());
        shadowOf(s.lView).performItemClick(names(s.lView).indexOf("A"));
        s.editTextOutputFile.setText("out");
        s.findViewById(R.id.ibSaveOutputFile).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // After tapping folder A, the name "out" becomes A/out.pdf, built from the current folder
        // with .pdf appended.
        assertEquals(new File(root, "A/out.pdf").getPath(), shadowOf(s).getResultIntent().getStringExtra("OUTPUT_FILE_WITH_PATH"));

        // A new save screen opens in A, so the last chosen folder is remembered between visits.
        s = start(SelectDirSaveFileActivity.class, new Intent());
        assertEquals(new File(root, "A").getPath(), s.textViewDirPath.getText().toString());
    }
}
