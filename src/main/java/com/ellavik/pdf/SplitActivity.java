/*
 * Collects an input PDF and a split page, checks them, asks for an output location, and then
 * starts ProcessFileTask with the argument array "-split", page, input, output. The input arrives
 * from a picker under request code 111 and the output path from the save-location screen. The page
 * is read from its field again when the output arrives. The work is done in doInBackground, and
 * its result is shown by onSuccess as tappable paths, or by onError as a snackbar. Input path and
 * page text survive recreation through the instance-state methods.
 */
package com.ellavik.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.ellavik.util.Constants;
import com.ellavik.util.Util;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.apache.pdfbox.PDFSplit;

/**
 * Splits one PDF at a page number. The resulting file paths come back as one string, a line each.
 */
public class SplitActivity extends BaseActivity {

	private static final String TAG = SplitActivity.class.getSimpleName();
	private String fileName;

	ScrollView scrollView;
	EditText splitAtTextEdit;
	TableLayout tableLayout;
	TextView textViewFile;
	@Override
	protected String doInBackground(String... params) throws Exception {
		// All arguments but the last go to PDFSplit.split as its argument list, and the last one
		// is passed separately as the output. For example, ["-split", "3", "/in.pdf", "/out.pdf"]
		// becomes ["-split", "3", "/in.pdf"] and "/out.pdf". At least one argument is needed, or
		// the indexes go negative and throw.
		String[] filepaths = PDFSplit.split(Arrays.copyOfRange(params, 0, params.length - 1), params[params.length - 1]);
		// onSuccess splits on the same line break, which the single-line name fields cannot enter.
		return TextUtils.join("\n", filepaths);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Result of the file picker: the chosen path comes under "file" and is kept as
			// fileName and as the text view's tag.
			case 111:
				if (resultCode == RESULT_OK) {
					fileName = data.getStringExtra("file");
					textViewFile.setText(toHtml(R.string.selected_file, fileName));
					textViewFile.setTag(fileName);
				}
				break;
			case Constants.SELECT_OUTPUT_FILE_RESULT_CODE:
				if (resultCode == RESULT_OK) {
					try {
						// The page is parsed again here, not taken from splitFile, so text that is
						// not a number ends in the catch and shows error_split.
						Integer from = Integer.parseInt(getText(splitAtTextEdit));
						String outputFile = data.getStringExtra("OUTPUT_FILE_WITH_PATH");
						// The output path must stay last, because doInBackground treats the final
						// element as the output.
						String[] files = {"-split", from + "", fileName, outputFile};
						new ProcessFileTask(new WeakReference<>(this)).execute(files);
					} catch (Exception e) {
						e.printStackTrace();
						toast(R.string.error_split);
					}
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.split_layout);

		// Get All references
		splitAtTextEdit = findViewById(R.id.EditTextSplitAt);
		textViewFile = findViewById(R.id.TextViewFileName);
		tableLayout = findViewById(R.id.TableLayout);
		scrollView = findViewById(R.id.ScrollView01);

		MaterialButton buttonSelectFile = findViewById(R.id.ButtonSelectSplitFile);
		MaterialButton splitFile = findViewById(R.id.ButtonSplitFile);
		buttonSelectFile.setOnClickListener(this::selectFile);
		splitFile.setOnClickListener(this::splitFile);

		// set on click listener
		textViewFile.setOnClickListener(this::openPDFFile);
	}

	@Override
	protected void onError(Exception e) {
		// Encrypted input is recognised by pdfbox-android's InvalidPasswordException or the word
		// "encrypted" in the message.
		if(e instanceof InvalidPasswordException || e.getMessage() != null && e.getMessage().contains("encrypted")) {
			super.showSnackBar("Error while processing file. please make sure, no encrypted file is selected", true);
		}else{
			super.showSnackBar("Error while processing file", true);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// fileName comes back together with the shown text, so a split can start after recreation
		// without choosing the file again.
		textViewFile.setText(savedInstanceState.getString("textViewFile"));
		splitAtTextEdit.setText(savedInstanceState.getString("splitAtTextEdit"));
		fileName = savedInstanceState.getString("fileName");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("textViewFile", textViewFile.getText().toString());
		outState.putString("fileName", fileName);
		outState.putString("splitAtTextEdit", getText(splitAtTextEdit));
		super.onSaveInstanceState(outState);
	}


	/**
	 * A null result only shows the snackbar and the empty result area; otherwise each line becomes
	 * one tappable path.
	 */
	@Override
	protected void onSuccess(String filePaths) {
		super.showSnackBar(R.string.split_success, false);

		scrollView.setVisibility(View.VISIBLE);
		if (filePaths != null) {
			String[] files = filePaths.split("\n");
			for (String file : files) {
				TableRow row = new TableRow(getBaseContext());
				row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
						TableRow.LayoutParams.WRAP_CONTENT));
				TextView textView = new TextView(this);
				textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_color));
				textView.setClickable(true);
				// Each row captures its own path, so a tap opens that part in the PDF viewer.
				textView.setOnClickListener(v -> {
                    Util.pdfViewer(this, file);
				});
				textView.setPadding(5, 5, 5, 0);
				textView.setText(file);
				tableLayout.addView(textView);
			}
		}
	}

	/**
	 * Clears earlier results and then checks, in order: a file is chosen, the page field is not
	 * empty, the file is within the size limit, and the page is a whole number of at least 1. For
	 * example, "0" and "abc" both show enter_valid_split_at. Only when all pass does it ask for
	 * the output file.
	 */
	public void splitFile(View view) {
		try {
			tableLayout.removeAllViews();
			String splitAt = getText(splitAtTextEdit);
			if (isNullOrEmpty(fileName)) {
				super.toast(R.string.select_file_split);
				return;
			}

			if (isNullOrEmpty(splitAt)) {
				super.toast(R.string.enter_valid_split_at);
				return;
			}

			// Stops here with no message of its own when the input is too large.
			if(super.isOverSize(this, fileName)){
				return;
			}

			if (!isNullOrEmpty(splitAt)) {
				try {
					if(Integer.parseInt(splitAt) < 1){
						super.toast(R.string.enter_valid_split_at);
						return;
					}
				} catch (Exception e) {
					super.toast(R.string.enter_valid_split_at);
					return;
				}
				// The split itself starts only after an output file is chosen, in onActivityResult's
				// save-location case.
				this.selectOutPutFile();
			}

		} catch (Exception e) {
			super.toast(R.string.error_split);
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
