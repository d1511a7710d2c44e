/*
 * Lets the user pick one PDF and an output location, then runs PDFBox's ExtractImages on a
 * background task, writing the images into the folder of the chosen output. selectFile is
 * overridden so the picker opens in single-file mode under request code 111. onActivityResult
 * sends that code to selectedFile and sends SELECT_OUTPUT_FILE_RESULT_CODE, from Constants, to the
 * start of extraction. The chosen output file is never written as a file: its base name becomes
 * the image prefix and its parent becomes the target folder.
 */
package com.ellavik.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ellavik.util.Constants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.apache.pdfbox.ExtractImages;

public class ExtractImagesActivity extends BaseActivity implements Constants {

    private static final String TAG = "ExtractImagesActivity";
    private String selectedFile;
    private static final int SELECT_FILE_RESULT_CODE = 111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.extract_images);
        setToolbarTitle(R.string.extract_images);
        textViewSelectedFile = findViewById(R.id.TextViewSelectedFileForImageExtract);
        textViewExtractImagesMessage = findViewById(R.id.TextViewExtractedImageMessage);
        MaterialButton selectFileButton = findViewById(R.id.ButtonSelectFileForExtractImage);
        MaterialButton extractImages = findViewById(R.id.ButtonExtractImages);

        selectFileButton.setOnClickListener(this::selectFile);
        extractImages.setOnClickListener(this::extract);
        textViewSelectedFile.setOnClickListener(this::openPDFFile);
    }

    TextView textViewSelectedFile;
    TextView textViewExtractImagesMessage;

    public void extract(View view) {

        try {
            if (isNullOrEmpty(selectedFile)) {
                toast(R.string.select_file);
                return;
            }
            if (isOverSize(this, selectedFile)) {
                return;
            }
            startActivityForResult(new Intent(this, SelectDirSaveFileActivity.class), SELECT_OUTPUT_FILE_RESULT_CODE);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            toast(R.string.error_extract_image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_FILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    selectedFile = data.getStringExtra("file");
                    textViewSelectedFile.setText(toHtml(R.string.selected_file, selectedFile));
                    textViewSelectedFile.setTag(selectedFile);
                }
                break;
            case SELECT_OUTPUT_FILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        String outputFile = data.getStringExtra("OUTPUT_FILE_WITH_PATH");
                        File out = new File(outputFile);
                        // The name is split at its first dot: "scan.pdf" gives the prefix "scan",
                        // "report.v2.pdf" gives "report", and a name with no dot is used whole.
                        String prefix = out.getName().split("\\.")[0];
                        String folder = out.getParentFile().getAbsolutePath();
                        // The order is input files, then prefix, then folder, which doInBackground
                        // unpacks from the end.
                        String[] args = new String[]{selectedFile, prefix, folder};
                        new ProcessFileTask(new WeakReference<>(ExtractImagesActivity.this)).execute(args);
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                        toast(R.string.error_extract_image);
                    }
                }
                break;
        }
    }

    @Override
    protected String doInBackground(String... args) throws Exception {
        // Everything before the last two arguments is treated as an input file. With the three
        // arguments built in onActivityResult that is only the selected PDF:
        // {"in.pdf","scan","/out"} gives files {"in.pdf"}, prefix "scan" and folder "/out".
        String[] files = Arrays.copyOfRange(args, 0, args.length - 2);
        String prefix = args[args.length - 2];
        String output = args[args.length - 1];
        ExtractImages.extract(files, prefix, output);
        // Returns the folder, not a file, so onSuccess shows and tags the folder path.
        return output;
    }

    @Override
    protected void onError(Exception ex) {
        showSnackBar(R.string.error_extract_image, true);
    }

    @Override
    protected void onSuccess(String output) {
        textViewExtractImagesMessage.setText(toHtml(R.string.image_extact_in_folder, output));
        textViewExtractImagesMessage.setVisibility(View.VISIBLE);
        textViewExtractImagesMessage.setTag(output);
    }

    @Override
    public void selectFile(View view) {
        Intent intent = new Intent(this, FileListActivity.class);
        // Single-pick mode makes FileListActivity return one path as a String under "file", which
        // onActivityResult reads with getStringExtra.
        intent.putExtra("SHOW_CHECKBOX", false);
        startActivityForResult(intent, SELECT_FILE_RESULT_CODE);
    }
}
