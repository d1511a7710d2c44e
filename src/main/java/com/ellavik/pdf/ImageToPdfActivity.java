/*
 * Builds an ordered list of input files, either images or PDFs depending on the static FILE_TYPE,
 * and turns them into one PDF. The user adds files through FileListActivity, reorders them by
 * drag, removes them, and selects them through an action mode driven by hasFileSelected. The
 * floating button checks the list and asks SelectDirSaveFileActivity for an output path.
 * onActivityResult then passes every input path plus the output path, as the last element, to
 * ProcessFileTask. doInBackground either merges the PDFs or converts the images, and onSuccess or
 * onError reports the result.
 */
package com.ellavik.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.commonsware.cwac.tlv.TouchListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellavik.util.Constants;
import com.ellavik.util.ConvertImageToPdf;
import com.ellavik.util.Util;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.zenrovia.pop.Pop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.pdfbox.PDFMerger;

public class ImageToPdfActivity extends BaseActivity implements Constants, PDFListAdapter.CheckedFile {

	private static final int SELECT_FILE_RESULT_CODE = 111;
	private static boolean SHOW_CHECKBOX_TRUE = true;
	private static boolean IS_FILE_SELECTOR = false;
	private static String IMAGE = "IMAGE";
	private static String PDF = "PDF";
	/**
	 * Static, so the mode persists across launches. onCreate replaces it only when the FILE_TYPE
	 * extra is non-empty.
	 */
	private static String FILE_TYPE = IMAGE;

	/**
	 * Tracks whether the next select-all tap should select or clear.
	 */
	private static boolean ALL_SELECTED = false;
	private static String TAG = ImageToPdfActivity.class.getSimpleName();

	private ActionMode mActionMode;

	/**
	 * The last element is the destination and all earlier elements are sources. For example,
	 * {"a.pdf","b.pdf","out.pdf"} merges a.pdf and b.pdf into out.pdf.
	 */
	public static void merge(String filePaths[]) throws Exception {
		PDFMergerUtility pdfMerger = new PDFMergerUtility();
		for (int i = 0; i < filePaths.length - 1; ++i) {
			pdfMerger.addSource(filePaths[i]);
		}
		pdfMerger.setDestinationFileName(filePaths[filePaths.length - 1]);
		pdfMerger.mergeDocuments();
	}

	private boolean isMerge() {
		return FILE_TYPE.equals(PDF);
	}

	@Override
	public void hasFileSelected(int count) {
		// The action mode starts when the count first becomes positive and ends when it returns to
		// zero. A count of 3 shows the title "3 selected".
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

	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.action_remove_selected:
					removeSelectedFiles();
					// Finishing the mode triggers onDestroyActionMode, which also clears the
					// remaining selection.
					mode.finish();
					return true;
				case R.id.action_select_all:
					// The flag flips only after toggleSelect runs, so the first tap selects
					// everything and the second clears it.
					toggleSelect(!ALL_SELECTED);
					ALL_SELECTED = !ALL_SELECTED;
					return true;
				default:
					return false;
			}
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Inflate the context menu for the action mode.
			mode.getMenuInflater().inflate(R.menu.i2p_context, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Nulling the field lets the next selection start a fresh action mode, whose first
			// select-all selects all.
			mActionMode = null;
			ALL_SELECTED = false;
			toggleSelect(false);
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed.
			return false;
		}
	};

	private void removeSelectedFiles() {
		adapter.removeSelectedFiles();
		adapter.notifyDataSetChanged();

		// Shows the empty-list hint again once the last file is removed.
		if (adapter.getCount() == 0) {
			addFileToProcessMsg.setVisibility(View.VISIBLE);
		}
	}

	private void showOutputFileDialog(final String filePath) {
		Pop.on(this).with().title(
				Html.fromHtml("<font color='#cf4944'>" + getString(R.string.output_file) + "</font")).layout(
				R.layout.merge_outfile).show(dialogView -> {
			if (dialogView == null) {
				return;
			}

			TextView tv = dialogView.findViewById(R.id.TextViewOutputFile);
			// The path is kept as the view's tag so the click handler can read it back to open the
			// viewer.
			tv.setTag(filePath);
			SpannableString content = new SpannableString(filePath);
			content.setSpan(new UnderlineSpan(), 0, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(content);
			tv.setClickable(true);
			tv.setOnClickListener(v -> Util.pdfViewer(this, (String) v.getTag()));
		});
	}

	private void toggleSelect(boolean selectAll) {
		final HashSet<PDFListAdapter.FilePosition> files = adapter.getFileSet();

		if (selectAll) {
			// Only entries that are regular files are added, each recorded with its list position.
			for (int i = 0; i < listView.getCount(); i++) {
				File file = (File) listView.getItemAtPosition(i);
				if (file.isFile()) {
					files.add(new PDFListAdapter.FilePosition(file, i, selectAll));
				}
			}
			adapter.setFileSet(files);
		} else {
			files.clear();
			// Clears the adapter's current set and also installs a fresh empty one.
			adapter.setFileSet(new HashSet<>());
		}

		adapter.notifyDataSetChanged();
	}

	public void addFile(MenuItem item) {
		Intent intent = new Intent(this, FileListActivity.class);
		intent.putExtra("SHOW_CHECKBOX", true);
		// The picker filters by the current mode. Its chosen paths return to onActivityResult
		// under SELECT_FILE_RESULT_CODE.
		intent.putExtra("TYPE", FILE_TYPE);
		startActivityForResult(intent, SELECT_FILE_RESULT_CODE);
	}

	public void convertImages2PDF() {
		try {
			final List<File> fileNames = adapter.getItemList();
			if (fileNames.size() < 1) {
				this.toast(R.string.add_files_to_process);
				return;
			}
			
			for(File file : fileNames){
				// Processing stops at the first file for which isOverSize returns true.
				if(isOverSize(this, file.getAbsolutePath())) {
					return;
				}
			}
			
			Intent intent = new Intent(this, SelectDirSaveFileActivity.class);
			// The chosen output path comes back to onActivityResult.
			this.startActivityForResult(intent, SELECT_OUTPUT_FILE_RESULT_CODE);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			toast(R.string.error_while_image2pdf);
		}
	}

	@Override
	protected String doInBackground(String... output) throws Exception {
		if (isMerge()) {
			// Uses the same convention as merge(): the last element is the output path.
			String out = output[output.length - 1];
			try {
				PDFMerger.merge(output);
			} catch (Exception e) {
				// Any failure from PDFMerger.merge makes it retry with the PDFMergerUtility-based
				// merge.
				Log.w(TAG, "trying with different library", e);
				merge(output);
			}
			return out;
		} else {
			// Copies every path except the last, so a three-element array gives two images and one
			// output path.
			String input[] = new String[output.length - 1];
			System.arraycopy(output, 0, input, 0, output.length - 1);
			String out = output[output.length - 1];
			ConvertImageToPdf convertImageToPdf = new ConvertImageToPdf(out, input);
			convertImageToPdf.imagesToPDF();
			return out;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_OUTPUT_FILE_RESULT_CODE) {
			if (resultCode == RESULT_OK) {
				try {
					final String output = data.getStringExtra("OUTPUT_FILE_WITH_PATH");
					final List<File> fileNames = adapter.getItemList();
					// One extra slot holds the output path. With two files, indexes 0 and 1 are
					// inputs, and index 2, where i stops, is the output.
					String inputPdf[] = new String[fileNames.size() + 1];
					int i = 0;
					for (File fileName : fileNames) {
						inputPdf[i++] = fileName.getAbsolutePath();
					}
					inputPdf[i] = output;
					// The task holds the activity only through a WeakReference, so the activity is
					// not kept alive by it.
					new ProcessFileTask(new WeakReference<>(this)).execute(inputPdf);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
					toast(R.string.error_while_image2pdf);
				}
			}
		} else if (requestCode == SELECT_FILE_RESULT_CODE && resultCode == RESULT_OK) {
			List<String> fileNames = data.getStringArrayListExtra("file");
			for (String fileName : fileNames) {
				// Picked files are appended after the existing entries.
				adapter.addItem(new File(fileName));
			}
			adapter.notifyDataSetChanged();

			if (!fileNames.isEmpty()) {
				addFileToProcessMsg.setVisibility(View.GONE);
			}
		}
	}

	private PDFListAdapter adapter;
	TouchListView listView;

	TextView addFileToProcessMsg;
	private FloatingActionButton fabOkay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_to_pdf);

		listView = findViewById(R.id.ListView01);

		addFileToProcessMsg = findViewById(R.id.add_files_process_msg);

		fabOkay = findViewById(R.id.fab_okay);

		fabOkay.setOnClickListener(v -> convertImages2PDF());

		// For example, HomeActivity passes "PDF" for merge mode and "IMAGE" for image-to-PDF mode.
		final String fileType = getIntent().getStringExtra("FILE_TYPE");

		if (!isNullOrEmpty(fileType)) {
			FILE_TYPE = fileType;
		}

		setToolbarTitle(isMerge() ? R.string.merge : R.string.i2p);

		final ArrayList<File> checkedFileList = new ArrayList<File>();

		// The adapter starts empty, and files enter only through addFile results.
		adapter = new PDFListAdapter(this, checkedFileList, FILE_TYPE, SHOW_CHECKBOX_TRUE, IS_FILE_SELECTOR);

		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener((parent, view, position, id) -> {
			String imageFile = parent.getItemAtPosition(position).toString();

			// A long press opens the file in a PDF or image viewer according to the mode, and
			// returning true consumes the tap.
			if (isMerge()) {
				Util.pdfViewer(this, imageFile);
			} else {
				Util.imageViewer(this, imageFile);
			}

			// Perform long tap action
			return true;
		});

		listView.setDropListener(onDrop);
		listView.setRemoveListener(onRemove);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.i2p_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onError(Exception e) {
		if (isMerge()) {
			// An encrypted file (pdfbox-android: InvalidPasswordException) or a message mentioning
			// "encrypted" gets a specific hint, since the merge cannot process such files.
			if (e instanceof InvalidPasswordException || e.getMessage() != null && e.getMessage().contains("encrypted")) {
				showSnackBar("Error while processing file. please make sure, no encrypted file is " +
						"selected", true);
			} else {
				showSnackBar("Error while processing file", true);
			}
		} else {
			// In image mode, every failure shows the same generic message.
			showSnackBar(R.string.error_while_image2pdf, true);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.action_add);

		// The add button's icon reflects whether PDFs or images are being collected.
		int resId = (isMerge()) ? R.drawable.ic_action_add_pdf_file : R.drawable
				.ic_action_add_image_file;
		menuItem.setIcon(resId);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onSuccess(String path) {
		showSnackBar(isMerge() ? R.string.merge_complete : R.string.image_2_pdf_successful, false);
		// path is the output path returned by doInBackground.
		showOutputFileDialog(path);
	}

	private TouchListView.DropListener onDrop =
			(from, to) -> {
				// The item is read before removal. The insert index applies to the shortened list,
				// so dragging index 0 to 2 puts the item at position 2 after the others have
				// shifted up.
				File item = adapter.getItem(from);

				adapter.removeItemAt(from);
				adapter.insertAt(item, to);
			};

	private TouchListView.RemoveListener onRemove =
			which -> adapter.removeItemAt(which);

}
