/*
 * Screen that collects a top and a bottom PDF path from FileListActivity, then asks
 * SelectDirSaveFileActivity for an output path. The request codes in onActivityResult tell the
 * three results apart. The output result starts ProcessFileTask, which runs the PDFBox Overlay in
 * doInBackground; onSuccess shows the saved path, and onError logs and reports the failure. The
 * selected paths live only in the two fields and the view tags.
 */
package com.ellavik.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ellavik.util.Constants;
import com.google.android.material.button.MaterialButton;
import com.tom_roush.pdfbox.multipdf.Overlay;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Lays the pages of a top PDF over the pages of a bottom PDF and writes the result to a location
 * chosen in SelectDirSaveFileActivity.
 */
public class OverlayActivity extends BaseActivity {

    private static final String TAG = "OverlayActivity";
    /**
     * Same value as the code used by BaseActivity.selectFile, so a result from that picker also
     * lands in the top-file case.
     */
    private static final int SELECT_TOP_FILE = 111;
    private static final int SELECT_BOTTOM_FILE = 112;
    private String topFile;
    private String bottomFile;

    TextView twTopFile;
    TextView twBottomFile;
    TextView twOverlayOutput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlay);

        twTopFile = findViewById(R.id.twTopFile);
        twBottomFile = findViewById(R.id.twBottomFile);
        twOverlayOutput = findViewById(R.id.twOverlayOutput);

        MaterialButton topFileButton = findViewById(R.id.ButtonTopFile);
        MaterialButton bottomFileButton = findViewById(R.id.ButtonBottomFile);
        MaterialButton overlayButton = findViewById(R.id.ButtonOverlay);

        topFileButton.setOnClickListener(v -> startActivityForResult(new Intent(this, FileListActivity.class), SELECT_TOP_FILE));
        bottomFileButton.setOnClickListener(v -> startActivityForResult(new Intent(this, FileListActivity.class), SELECT_BOTTOM_FILE));
        overlayButton.setOnClickListener(this::overlay);
        // These clicks open whatever path is in the view's tag, which is set in onActivityResult
        // or onSuccess.
        twTopFile.setOnClickListener(this::openPDFFile);
        twBottomFile.setOnClickListener(this::openPDFFile);
        twOverlayOutput.setOnClickListener(this::openPDFFile);
    }

    /**
     * Processing does not start here: after the checks pass, the output picker opens and the work
     * begins only when its result arrives.
     */
    public void overlay(View view) {
        if (isNullOrEmpty(topFile)) {
            toast(R.string.select_top_file);
            return;
        }
        if (isNullOrEmpty(bottomFile)) {
            toast(R.string.select_bottom_file);
            return;
        }
        // Short-circuit: if the top file is refused, the bottom file is not checked, so at most
        // one limit dialog appears.
        if (isOverSize(this, topFile) || isOverSize(this, bottomFile)) {
            return;
        }
        selectOutPutFile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier selections unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_TOP_FILE:
                topFile = data.getStringExtra("file");
                twTopFile.setText(toHtml(R.string.selected_file, topFile));
                twTopFile.setTag(topFile);
                break;
            case SELECT_BOTTOM_FILE:
                bottomFile = data.getStringExtra("file");
                twBottomFile.setText(toHtml(R.string.selected_file, bottomFile));
                twBottomFile.setTag(bottomFile);
                break;
            case Constants.SELECT_OUTPUT_FILE_RESULT_CODE:
                String outputFile = data.getStringExtra("OUTPUT_FILE_WITH_PATH");
                // The arguments are passed in the order doInBackground reads them: top, bottom,
                // output.
                new ProcessFileTask(new WeakReference<>(this)).execute(topFile, bottomFile, outputFile);
                break;
        }
    }

    @Override
    protected String doInBackground(String... args) throws Exception {
        // {top.pdf, bottom.pdf, output.pdf}: page n of the top file goes over page n of the bottom.
        try (PDDocument top = PDDocument.load(new File(args[0]));
             PDDocument bottom = PDDocument.load(new File(args[1]));
             Overlay overlay = new Overlay()) {
            // The bottom file is the base document and the top file supplies the overlay pages;
            // the empty map adds no page-specific overlays.
            overlay.setInputPDF(bottom);
            overlay.setAllPagesOverlayPDF(top);
            // The result is saved before the try block closes the two sources and the Overlay.
            overlay.overlay(new HashMap<>()).save(args[2]);
        }
        // The output path becomes the onSuccess argument and, from there, the tag of
        // twOverlayOutput.
        return args[2];
    }

    @Override
    protected void onError(Exception ex) {
        Log.e(TAG, ex.getMessage(), ex);
        showSnackBar(R.string.error_overlay, true);
    }

    @Override
    protected void onSuccess(String output) {
        showSnackBar(R.string.overlay_success, false);
        // The output view is shown only after a successful save, so its tag is set before it can
        // be clicked.
        twOverlayOutput.setText(toHtml(R.string.output_file, output));
        twOverlayOutput.setVisibility(View.VISIBLE);
        twOverlayOutput.setTag(output);
    }
}
