/*
 * Lets the user browse external storage, pick a folder and a PDF name, then returns the full
 * output path to the caller under "OUTPUT_FILE_WITH_PATH". Storage access is checked first: on
 * Android 11 and later through the all-files-access settings screen and a result launcher, below
 * that through runtime read and write permissions. Once access is granted, the listing starts at
 * the folder saved in shared preferences, or at the storage root. selectedPath is the shared
 * current folder: getDirectories updates it, taps on folders descend into it, up moves to its
 * parent, and the last two persist it. Saving appends ".pdf" and finishes with RESULT_OK.
 */
package com.ellavik.pdf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.zenrovia.pop.Pop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

public class SelectDirSaveFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code matched in onRequestPermissionsResult for the pre-Android-11 permission dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 32;
    private static final int ASK_ID = 2121;
    private static final int WRITE_EXTERNAL_STORAGE = 12345;
    private static final String TAG = SelectDirSaveFileActivity.class.getSimpleName();
    /**
     * Used both as the preferences file name and as the key of the saved folder inside it.
     */
    private static final String SAVED_PATH_OUTPUT_DIR = "SAVED_PATH_OUTPUT_DIR";
    /**
     * Static, assigned in onCreate before any read.
     */
    private static SharedPreferences pref;
    /**
     * Start folder when no folder has been saved yet.
     */
    private static File ROOT = Environment.getExternalStorageDirectory();
    private final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityResultLauncher<Intent> activityResultLauncher;
    EditText editTextOutputFile;
    ListView lView;
    TextView textViewDirPath;
    private ArrayAdapter<String> listviewAdapter;
    private File selectedPath;

    /**
     * On Android 11+ only all-files access counts; below that, read and write must both be
     * granted.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int readPermission = ContextCompat.checkSelfPermission(SelectDirSaveFileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(SelectDirSaveFileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * Returns the non-hidden names in the folder, folders first and then files, each group in
     * case-sensitive order. For example, "b", "A" (folders) and "z.pdf", ".x" (files) give ["A",
     * "b", "z.pdf"]. As a side effect it makes the folder the current selectedPath. A missing
     * path, a non-folder, an unreadable folder or an exception yields an empty list.
     */
    private List<String> getDirectories(String path) {
        List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            if (f.exists() && f.isDirectory()) {
                selectedPath = f;
                List<String> folders = new ArrayList<>();
                List<String> files = new ArrayList<>();

                // listFiles returns null when the folder cannot be read, which falls through to
                // the empty list.
                File[] contents = f.listFiles();
                if (contents != null) {
                    for (File content : contents) {
                        // Names starting with a dot are treated as hidden and skipped.
                        if (!content.getName().startsWith(".")) {
                            if (content.isDirectory())
                                folders.add(content.getName());
                            else
                                files.add(content.getName());
                        }
                    }
                    Collections.sort(folders);
                    Collections.sort(files);
                    folders.addAll(files);
                    return folders;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }

        return list;
    }

    private void renderFiles() {
        // The saved folder may no longer exist; getDirectories then returns an empty list, but the
        // path is still shown.
        String startPath = pref.getString(SAVED_PATH_OUTPUT_DIR, null);
        selectedPath = startPath != null ? new File(startPath) : ROOT;
        List<String> list = getDirectories(selectedPath.getAbsolutePath());
        listviewAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        textViewDirPath.setText(selectedPath.getAbsolutePath());
        lView.setAdapter(listviewAdapter);
        lView.setOnItemClickListener(this);
    }

    /**
     * Lists the folder right away if access is granted; otherwise the listing happens later in the
     * launcher callback or in onRequestPermissionsResult.
     */
    private void renderFilesWithPermission() {
        if (checkPermission()) {
            renderFiles();
        } else {
            requestPermission();
        }
    }

    /**
     * On Android 11+ it opens the all-files-access screen for this package. If that launch throws,
     * it falls back to the general all-files-access screen, which has no package data. Below
     * Android 11 it shows the runtime dialog for both storage permissions.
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
            //below android 11
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);

        }
    }

    /**
     * apply stores the folder asynchronously; it becomes the start folder the next time
     * renderFiles runs.
     */
    private void savePath(String path) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVED_PATH_OUTPUT_DIR, path);
        editor.apply();
    }

    public void addFolder(MenuItem item) {
        // The name may not be empty or an existing folder. After a successful mkdir, the folder is
        // listed again, folders first, as getDirectories orders it.
        Pop.Yah yah = (pop, view) -> {
            // The name is read from the dialog's own layout, not from the activity.
            String folderName = super.getText((EditText) view.findViewById(R.id.EditTextOutputFolder));
            if (("").equals(folderName)) {
                super.toast(R.string.pls_enter_folder_name);
            } else {
                File newFolder = new File(textViewDirPath.getText().toString(), folderName);
                if (newFolder.exists() && newFolder.isDirectory()) {
                    super.toast(R.string.dir_already_exist);
                } else {
                    // mkdir creates a single level. It returns false if a plain file already has
                    // that name (that case passes the folder check above), if the parent is
                    // missing, or if access is refused.
                    boolean success = newFolder.mkdir();
                    if (success) {
                        listviewAdapter.clear();
                        // The existing adapter is refilled in place, so the new folder shows up
                        // without rebuilding the list.
                        listviewAdapter.addAll(getDirectories(selectedPath.getAbsolutePath()));
                        listviewAdapter.notifyDataSetChanged();
                        // The dialog closes only on success, leaving it open so the user can fix
                        // the name after an error.
                        pop.cancel();
                        super.toast("output folder created");
                    } else {
                        super.toast("something wrong while creating output folder");
                    }
                }
            }

        };

        // Closes the dialog without creating anything.
        Pop.Nah nah = (pop, view) -> {
            pop.dismiss();
        };

        Pop.on(this)
                .with()
                .title(Html.fromHtml("<font color='#cf4944'>" + getString(R.string.create_folder) + "</font"))
                .cancelable(false)
                .layout(R.layout.create_output_folder)
                .when(yah)
                .when(nah)
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_dir_save_file);
        toolbar.setTitle(R.string.save_file);
        super.disableAndHideBackButton();

        textViewDirPath = findViewById(R.id.textViewDirPath);
        lView = findViewById(R.id.listViewFolder);
        editTextOutputFile = findViewById(R.id.editTextOutputFile);
        MaterialButton ibSaveOutputFile = findViewById(R.id.ibSaveOutputFile);
        ibSaveOutputFile.setOnClickListener(this::saveOutputFile);

        // Must be assigned before renderFilesWithPermission, because renderFiles reads the saved
        // folder from it.
        pref = getSharedPreferences(SAVED_PATH_OUTPUT_DIR, Context.MODE_PRIVATE);
        // Registered in onCreate, before the activity is started, as the result API requires. The
        // settings screen reports no result code of its own, so every return re-checks the permission.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            //Android is 11 (R) or above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only the Android 11+ path launches this screen, so older versions have nothing
                // to do here.
                if (Environment.isExternalStorageManager()) {
                    //Manage External Storage Permissions Granted
                    renderFiles();
                    toast("Permission Granted");
                } else {
                    toast("Permission Denied");
                }
            }
        });
        // Runs last, because renderFiles needs the list and path views and the preferences set up
        // above.
        renderFilesWithPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_dir_save_file_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Taps on files do nothing; a tap on a folder descends into it, relists it and saves it as the
     * next start folder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's text is resolved against the current folder.
        File sel = new File(selectedPath, ((TextView) view).getText().toString());
        if (sel.isDirectory()) {
            selectedPath = sel;
            List<String> list = getDirectories(selectedPath.getAbsolutePath());
            listviewAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
            textViewDirPath.setText(selectedPath.getAbsolutePath());
            lView.setAdapter(listviewAdapter);
            savePath(selectedPath.getAbsolutePath());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {//permission
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is empty when the request was interrupted. Index 0 is read and 1 is
            // write, matching the order of the permissions array. A denial shows the same hint.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //render files
                renderFiles();
            } else {
                super.toast("application does not have storage access");

                // Offers a dialog that leads to the app's system settings, where storage access
                // can still be granted.
                new AppSettingsDialog.Builder(SelectDirSaveFileActivity.this).build().show();
            }
        }
    }

    /**
     * Builds the output path in the current folder and hands it back to the caller, refusing names
     * of files that already exist. ".pdf" is always appended, so "report" becomes "report.pdf" and
     * "report.pdf" becomes "report.pdf.pdf".
     */
    public void saveOutputFile(View view) {
        // A missing field is treated like an empty name and ends in the valid_output_file message.
        String outputFile = editTextOutputFile != null ? editTextOutputFile.getText().toString().trim() : "";
        if (!outputFile.equals("")) {
            outputFile = outputFile + ".pdf";
            File file = new File(selectedPath.getAbsolutePath() + "/" + outputFile);
            if (file.exists()) {
                super.toast(R.string.file_exist);
            } else {
                Intent result = new Intent();
                result.putExtra("OUTPUT_FILE_WITH_PATH", file.getAbsolutePath());
                setResult(RESULT_OK, result);

                super.hideKeyboard();
                finish();
            }

        } else {
            super.toast(R.string.valid_output_file);
        }

    }

    /**
     * Does nothing when there is no parent or the parent cannot be listed. Otherwise
     * getDirectories on the parent moves selectedPath up, so the text and the saved path below
     * show the parent. For example, /storage/emulated/0/Docs becomes /storage/emulated/0.
     */
    public void up(MenuItem item) {
        if (selectedPath.getParentFile() == null || selectedPath.getParentFile().list() == null) {
        } else {
            List<String> list = getDirectories(selectedPath.getParent());
            listviewAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
            textViewDirPath.setText(selectedPath.getAbsolutePath());
            lView.setAdapter(listviewAdapter);
            savePath(selectedPath.getAbsolutePath());
        }
    }
}
