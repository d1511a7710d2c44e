/*
 * Browses device storage and returns the chosen paths to the calling activity, listing either PDFs
 * or supported images according to the "TYPE" extra, with directories first. Files are listed only
 * after storage access is confirmed. On Android R and later that means all-files access granted
 * through a settings screen; on earlier versions it means the read and write runtime permissions.
 * In single-pick mode, tapping a file returns its path as a String under "file". With
 * "SHOW_CHECKBOX", the adapter reports selections through hasFileSelected, which drives an action
 * mode whose done action returns an ArrayList of paths under the same key. currentPath is static,
 * so the last directory visited outlives the activity and becomes the next instance's starting
 * point.
 */
package com.ellavik.pdf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellavik.util.Constants;
import com.ellavik.util.Util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;

public class FileListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PDFListAdapter.CheckedFile {
    private static String TAG = "FileListActivity";
    /**
     * The top of the browsable tree and the fallback when a starting directory cannot be listed.
     */
    private static final String ROOT =
            Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final int PERMISSION_REQUEST_CODE = 31;
    /**
     * The select-all toggle for the action mode. It is static, so every instance shares it, and it
     * is reset when a directory is entered or the action mode ends.
     */
    private static boolean ALL_SELECTED;
    private static String currentPath = ROOT;
    private File currentDir;
    /**
     * This is the same list the adapter shows, so onItemLongClick can index it by list position.
     */
    private List<File> fileList;
    private PDFListAdapter adapter;
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * On R and later only all-files access counts. Below R both permissions must be granted, and
     * either one alone returns false.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Keeps the toolbar title to at most 22 characters: a longer path becomes ".." plus its last
     * 20 characters, so "/storage/emulated/0/Download" (28 characters) becomes
     * "../emulated/0/Download".
     */
    private String getShorterPath(String tobeShorterPath) {
        int length = tobeShorterPath.length();
        if (length > 22) {
            tobeShorterPath = ".." + tobeShorterPath.substring(length - 20, length);
        }
        return tobeShorterPath;
    }


    /**
     * hasPermission is set only on this path, and onStart uses it to skip its recheck.
     */
    private void renderFilesWithPermission() {
        if (checkPermission()) {
            hasPermission = true;
            renderFiles();
        } else {
            requestPermission();
        }
    }

    private void renderFiles() {
        tvGrantStoragePermission.setVisibility(View.GONE);
        btnGrantPermission.setVisibility(View.GONE);
        // A new adapter is built on every render, so each directory change replaces both the list
        // contents and the adapter that listView shows.
        fileList = sortFileList(currentDir);
        adapter = new PDFListAdapter(this, fileList, fileType, showCheckbox, true);
        listView.setAdapter(adapter);
        tvGrantStoragePermission.setVisibility(View.GONE);
    }

    /**
     * activityResultLauncher must already be registered, which onCreate does before its first call
     * here.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                activityResultLauncher.launch(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activityResultLauncher.launch(intent);
            }

        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Only regular files are added, each with its list position. Clearing empties the current set
     * and installs a new empty one. Either way, notifyDataSetChanged redraws the checkboxes.
     */
    private void selectAll(boolean all) {
        HashSet<PDFListAdapter.FilePosition> allFiles = adapter.getFileSet();
        if (all) {
            for (int i = 0; i < listView.getCount(); i++) {
                File file = (File) listView.getItemAtPosition(i);
                if (!file.isFile()) {
                    // directories are never selected
                    continue;
                }
                allFiles.add(new PDFListAdapter.FilePosition(file, i, true));
            }
            adapter.setFileSet(allFiles);
        } else {
            allFiles.clear();
            adapter.setFileSet(new HashSet<>());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hidden entries, whose names start with ".", are dropped. Directories and files are then
     * sorted separately and joined so folders come first. File.compareTo orders by path, which
     * within one directory means by name.
     */
    private List<File> sortFileList(File currentDir) {
        List<File> sorted = new ArrayList<>();
        final File[] files = currentDir.listFiles(new ImageOrPDFFileFilter(fileType));
        // listFiles returns null when the directory cannot be read, which gives an empty listing
        // instead of an exception.
        if (files == null) {
            return sorted;
        }
        List<File> dirs = new ArrayList<>();
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                dirs.add(file);
            } else {
                sorted.add(file);
            }
        }
        Collections.sort(dirs);
        Collections.sort(sorted);
        dirs.addAll(sorted);
        return dirs;
    }

    @Override
    public void hasFileSelected(int count) {
        if (count > 0 && mActionMode == null) {
            mActionMode = startSupportActionMode(mActionModeCallback);
        } else if (count == 0 && mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
        if (mActionMode != null) {
            mActionMode.setTitle(count + " selected");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list);
        disableAndHideBackButton();
        setToolbarTitle(R.string.select_file);
        listView = findViewById(R.id.itemList);
        doneFab = findViewById(R.id.done_fab);
        doneFab.setOnClickListener(v -> selectionDone());

        tvGrantStoragePermission = findViewById(R.id.tv_grant_storage_permission);
        btnGrantPermission = findViewById(R.id.btnGrantPermission);
        btnGrantPermission.setOnClickListener(v -> {
            renderFilesWithPermission();
        });

        Intent intent = getIntent();
        fileType = intent.getStringExtra("TYPE");
        // Without a "TYPE" extra the browser lists PDFs.
        fileType = fileType == null ? "PDF" : fileType;
        showCheckbox = intent.getBooleanExtra("SHOW_CHECKBOX", false);
        String currentDirectory = null;
        if (savedInstanceState != null) {
            currentDirectory = savedInstanceState.getString("currentDir.getAbsolutePath");
        }
        // The starting directory comes from the saved instance state, then from the static
        // currentPath; an empty string counts as absent.
        currentDirectory = (currentDirectory == null || "".equals(currentDirectory)) ? FileListActivity.currentPath : currentDirectory;
        currentDir = new File(currentDirectory);
        // A directory that is unreadable or empty falls back to ROOT, so reopening on an empty
        // folder starts at the top.
        currentDir = currentDir.listFiles() == null || currentDir.listFiles().length == 0 ? new File(ROOT) : currentDir;
        toolbar.setTitle(getShorterPath(currentDir.getAbsolutePath()));
        listView = findViewById(R.id.itemList);
        if (listView != null) {
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        }
        // Receives the result of the all-files access settings screen. Only RESULT_OK on R or
        // later leads to a recheck, and a grant renders the list. The registration comes before
        // renderFilesWithPermission below because requestPermission may launch it.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    renderFiles();
                                    toast("Permission Granted");
                                } else {
                                    toast("Permission Denied");
                                }
                            }
                        }
                    }
                });
        renderFilesWithPermission();
    }

    private String fileType;
    ListView listView;
    private MenuItem itemSelectAll;
    private ActionMode mActionMode;
    private boolean showCheckbox;
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.file_list_context, menu);
            doneFab.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that its menu needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_done:
                    selectionDone();
                    mode.finish();
                    return true;
                case R.id.action_select_all:
                    // Flips the select-all toggle: the first press selects every file in the
                    // current directory, and the next press clears them.
                    selectAll(!ALL_SELECTED);
                    ALL_SELECTED = !ALL_SELECTED;
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Nulling the field lets hasFileSelected start a fresh mode on the next selection.
            // Clearing the selection, and the select-all toggle, keeps them from outliving the mode.
            mActionMode = null;
            ALL_SELECTED = false;
            selectAll(false);
            doneFab.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.file_list_actions, menu);
        itemSelectAll = menu.findItem(R.id.action_select_all);
        // Select-all is hidden in the toolbar menu; the action mode callback handles its id
        // instead.
        itemSelectAll.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PDFListAdapter adapter = (PDFListAdapter) parent.getAdapter();
        File file = adapter.getItem(position);
        // Entering a directory resets the select-all toggle and records the path in the static
        // currentPath before rendering again. The permission check runs again on each visit.
        if (file.isDirectory()) {
            try {
                ALL_SELECTED = false;
                currentPath = file.getAbsolutePath();
                currentDir = file;
                fileList = sortFileList(file);
                toolbar.setTitle(getShorterPath(currentDir.getAbsolutePath()));
                renderFilesWithPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (showCheckbox) {
                // multi-selection is handled by the checkboxes
            } else {
                Intent intent = new Intent();
                intent.putExtra("file", file.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Both viewers receive the real path; only the ".pdf" test is made on the lowercased one.
        // Anything that is not a file ending in ".pdf", directories included, goes to the image
        // viewer.
        String file = fileList.get(position).getAbsolutePath();
        if (fileList.get(position).isFile() && file.toLowerCase(Locale.US).endsWith(".pdf")) {
            Util.pdfViewer(FileListActivity.this, file);
        } else {
            Util.imageViewer(this, file);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves to the parent directory; the normal back handling runs only when up()
        // fails.
        if (keyCode == KeyEvent.KEYCODE_BACK && up()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled. The grant text is then
                // shown and made clickable to reopen EasyPermissions' AppSettingsDialog, which is
                // also shown at once.
                if (grantResults.length > 0) {
                    boolean READ_EXTERNAL_STORAGE = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Results are indexed in the order the permissions were requested, and both
                    // must be granted for the list to render; otherwise nothing changes.
                    if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE)
                        renderFiles();
                } else {
                    toast("application does not have storage access");
                    tvGrantStoragePermission.setVisibility(View.VISIBLE);
                    tvGrantStoragePermission.setClickable(true);
                    tvGrantStoragePermission.setOnClickListener(view -> new AppSettingsDialog.Builder(FileListActivity.this).build().show());
                    new AppSettingsDialog.Builder(FileListActivity.this).build().show();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String curDir = currentDir.getAbsolutePath();
        // onCreate reads this key back to restore the directory.
        outState.putString("currentDir.getAbsolutePath", curDir);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Access is checked again each time the activity becomes visible until hasPermission is
        // set, so granting access in settings and returning shows the files.
        if (!hasPermission) {
            btnGrantPermission.setOnClickListener(view -> {
                renderFilesWithPermission();
            });

            if (checkPermission()) {
                renderFiles();
            }
        }
    }

    /**
     * Filters a directory listing by the browser's type. Directories always pass so the user can
     * move through them.
     */
    private static class ImageOrPDFFileFilter implements FileFilter {

        private final String type;

        ImageOrPDFFileFilter(String type) {
            this.type = type;
        }

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            String name = f.getName().toLowerCase(Locale.US);
            if ("PDF".equalsIgnoreCase(type)) {
                return name.endsWith(".pdf");
            } else {
                // All images
                int dotIndex = name.lastIndexOf(".");
                String ext;
                // A dot at index 0 (".png") or no dot at all ("readme") leaves no extension, so
                // such files are rejected. "scan.JPG" is lowercased to "scan.jpg", where dotIndex
                // is 4 and ext is "jpg".
                if (Arrays.asList(0, -1).contains(dotIndex)) {
                    ext = "";
                } else {
                    ext = name.substring(dotIndex + 1);
                }
                return Constants.SUPPORTED_IMAGE_FILES.contains(ext.toLowerCase());
            }
        }
    }

    // allow storage permission

    TextView tvGrantStoragePermission;
    MaterialButton btnGrantPermission;
    FloatingActionButton doneFab;
    private boolean hasPermission;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * The MenuItem overloads pass the work to the methods that do it. This one keeps its own
     * toggle in selectAllState, separate from ALL_SELECTED.
     */
    public void selectAll(MenuItem item) {
        selectAllState = !selectAllState;
        selectAll(selectAllState);
    }


    public void up(MenuItem item) {
        up();
    }

    /**
     * Returns false and leaves the directory unchanged when there is no parent or the parent
     * cannot be listed. Otherwise it moves up, records the path in currentPath and renders again.
     */
    public boolean up() {
        Log.i(TAG, "currentDir.getParentFile() :: " + currentDir.getParentFile());
        if (currentDir.getParentFile() == null || currentDir.getParentFile().list() == null) {
            toast(R.string.up_limit);
            return false;
        }
        currentPath = currentDir.getParentFile().getAbsolutePath();
        currentDir = currentDir.getParentFile();
        toolbar.setTitle(getShorterPath(currentDir.getAbsolutePath()));
        renderFilesWithPermission();
        return true;
    }

    boolean selectAllState = false;

    /**
     * Reads the selection from the adapter currently attached to listView, returns it as an
     * ArrayList under "file", and then finishes. Both the action mode's done item and the floating
     * button call this.
     */
    public void selectionDone() {
        ArrayList<String> selectedFiles;
        adapter = (PDFListAdapter) listView.getAdapter();
        selectedFiles = adapter.getSelectedFilesAbsolutePath();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("file", selectedFiles);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
