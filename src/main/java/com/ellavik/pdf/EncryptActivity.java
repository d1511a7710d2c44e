/*
 * Takes a chosen PDF path, an owner password and a user password, asks for an output location, and
 * then runs PDFBox's Encrypt tool on a background task. The encrypt button only checks the input
 * and opens SelectDirSaveFileActivity. The work starts in onActivityResult when that screen
 * returns a path: it builds a command-line style argument array and hands it to ProcessFileTask.
 * doInBackground, onError and onSuccess are the BaseActivity overrides for that task. selectedFile
 * is shared state that an earlier file pick must set before encryption can begin.
 */
package com.ellavik.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavik.util.Constants;
import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;

import org.apache.pdfbox.Encrypt;

public class EncryptActivity extends BaseActivity {

    private static String TAG = "EncryptActivity";
    private String selectedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encrypt);

        etOwnerPass = findViewById(R.id.etOwnerPass);
        etUserPass = findViewById(R.id.etUserPass);
        twSelectedFile = findViewById(R.id.twEncryptionSelectedFile);
        twEncryptedOutput = findViewById(R.id.twEncryptedOutput);

        MaterialButton selectFileButton = findViewById(R.id.ButtonSelectFileForEncryption);
        MaterialButton encryptButton = findViewById(R.id.ButtonEncrypt);

        selectFileButton.setOnClickListener(this::selectFile);
        encryptButton.setOnClickListener(this::encrypt);
        twSelectedFile.setOnClickListener(this::openPDFFile);
        twEncryptedOutput.setOnClickListener(this::openPDFFile);
    }

    TextView twSelectedFile;
    TextView twEncryptedOutput;
    EditText etOwnerPass;
    EditText etUserPass;

    public void encrypt(View view) {

        try {
            // The checks run in order, so only the first missing input is reported. The output
            // picker opens only after every check passes and the size check does not stop it.
            if (isNullOrEmpty(selectedFile)) {
                toast(R.string.select_file);
                return;
            }

            if (isNullOrEmpty(etOwnerPass)) {
                toast(R.string.enter_owner_pass);
                return;
            }

            if (isNullOrEmpty(etUserPass)) {
                toast(R.string.enter_user_pass);
                return;
            }
            if (isOverSize(this, selectedFile)) {
                return;
            }
            startActivityForResult(new Intent(this, SelectDirSaveFileActivity.class), Constants.SELECT_OUTPUT_FILE_RESULT_CODE);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            toast(R.string.error_encrypt);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 carries the picked input file and the save-location request the chosen output path.
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    selectedFile = data.getStringExtra("file");
                    twSelectedFile.setText(toHtml(R.string.selected_file, selectedFile));
                    twSelectedFile.setTag(selectedFile);
                }
                break;
            case Constants.SELECT_OUTPUT_FILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        String outputFile = data.getStringExtra("OUTPUT_FILE_WITH_PATH");
                        // The arguments follow the Encrypt tool's command line: the owner and user
                        // password options, then the input, then the output, which doInBackground
                        // reads as the last element. Concatenating with "" turns each Editable
                        // into a String.
                        String[] args = new String[]{"-O", etOwnerPass.getText() + "", "-U", etUserPass.getText() + "",
                                selectedFile, outputFile};
                        new ProcessFileTask(new WeakReference<>(EncryptActivity.this)).execute(args);
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                        showSnackBar(R.string.error_encrypt, true);
                    }
                }
                break;
        }
    }

    @Override
    protected String doInBackground(String... args) throws Exception {
        // The output path is read before encryption starts so it can be returned unchanged. If
        // Encrypt.encrypt throws, nothing is returned.
        String result = args[args.length - 1];
        Encrypt.encrypt(args);
        return result;
    }

    @Override
    protected void onError(Exception ex) {
        showSnackBar(R.string.error_encrypt, true);
    }

    @Override
    protected void onSuccess(String output) {
        showSnackBar(R.string.encrypt_success, false);
        // Tagging the view with the path, as is done for the selected file, lets the openPDFFile
        // listener set in onCreate open the new file.
        twEncryptedOutput.setText(toHtml(R.string.output_file, output));
        twEncryptedOutput.setVisibility(View.VISIBLE);
        twEncryptedOutput.setTag(output);
    }
}
