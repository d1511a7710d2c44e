/*
 * Builds an ordered list of PDF files and merges them into one new file under /sdcard. Files
 * picked in FileListActivity are appended to a PDFListAdapter, and checked rows can be removed or
 * moved up or down. The merge button opens an output-name dialog. Its OK button validates the
 * name, builds an argument array in list order and runs MergeTask off the UI thread behind a
 * spinner. A long press opens a row in an external PDF viewer.
 */
package com.ellavik.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.flurry.android.FlurryAgent;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.ellavik.lite.pdf.R;
import com.ellavik.util.BuyUtil;
import com.ellavik.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.PDFMerger;

public class MergeActivity extends Activity implements AdapterView.OnItemLongClickListener,
		View.OnClickListener, Constants {

	/**
	 * Kept so that MergeTask can pass the activity as the context of its ProgressDialog.
	 */
	private MergeActivity THIS;

	private static String FILE_TYPE = "PDF";

	private static boolean SHOW_CHECKBOX_TRUE = true;

	private ImageButton imageButtonMergeAddFile;

	private ImageButton imageButtonMergeRemoveFile;

	private ImageButton imageButtonMergeMoveUp;

	private ImageButton imageButtonMergeMoveDown;

	private Button buttonMergeFile;

	private Dialog dialog;

	private final static int SELECT_FILE_RESULT_CODE = 111;

	private PDFListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merge);
		PDFBoxResourceLoader.init(getApplicationContext());
		THIS = this;

		imageButtonMergeAddFile = findViewById(R.id.ImageButtonMergeAddFile);
		imageButtonMergeAddFile.setOnClickListener(this);

		imageButtonMergeRemoveFile = findViewById(R.id.ImageButtonMergeRemoveFile);
		imageButtonMergeRemoveFile.setOnClickListener(this);

		imageButtonMergeMoveUp = findViewById(R.id.ImageButtonMergeMoveUp);
		imageButtonMergeMoveUp.setOnClickListener(this);

		imageButtonMergeMoveDown = findViewById(R.id.ImageButtonMergeMoveDown);
		imageButtonMergeMoveDown.setOnClickListener(this);

		buttonMergeFile = findViewById(R.id.ButtonMergeFile);
		buttonMergeFile.setOnClickListener(this);

		ListView listView = findViewById(R.id.ListView01);
		List<File> fileList = new ArrayList<File>();
		adapter = new PDFListAdapter(this, fileList, FILE_TYPE, SHOW_CHECKBOX_TRUE, false);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		
		FlurryAgent.onPageView();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ImageButtonMergeAddFile:
			intent = new Intent(this, FileListActivity.class);
			// The SHOW_CHECKBOX extra is set here, and onActivityResult reads the reply as a list
			// of paths rather than a single one.
			intent.putExtra("SHOW_CHECKBOX", true);
			startActivityForResult(intent, SELECT_FILE_RESULT_CODE);
			break;

		case R.id.ImageButtonMergeRemoveFile:
			// Each change to the adapter's data is followed by notifyDataSetChanged so the
			// ListView redraws.
			adapter.removeSelectedFiles();
			adapter.notifyDataSetChanged();
			break;

		case R.id.ImageButtonMergeMoveUp:

			List<String> selectedFiles = adapter.getSelectedFilesAbsolutePath();
			// Moving needs exactly one checked file; zero, or two or more, only show a toast.
			if (selectedFiles.size() != 1) {
				Toast.makeText(this, R.string.select_one_file,
						Toast.LENGTH_LONG).show();
				return;
			}

			// Called with true from the move-up button and with false from the move-down button.
			adapter.moveItem(true);
			adapter.notifyDataSetChanged();
			break;

		case R.id.ImageButtonMergeMoveDown:

			selectedFiles = adapter.getSelectedFilesAbsolutePath();
			if (selectedFiles.size() != 1) {
				Toast.makeText(this, R.string.select_one_file,
						Toast.LENGTH_LONG).show();
				return;
			}

			adapter.moveItem(false);
			adapter.notifyDataSetChanged();
			break;

		case R.id.ButtonMergeFile:
			try {
				List<File> files = adapter.getItemList();
				// With zero or one listed file a toast is shown and no output dialog opens.
				if (files.size() < 2) {
					Toast.makeText(getBaseContext(),
							R.string.add_more_than_one_file,
							Toast.LENGTH_SHORT).show();
					return;
				}
				dialog = enterOutputFileDialog();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(),
						R.string.error_merge, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ButtonOk:
			try {
				// merge the listed files into the output file
				List<File> files = adapter.getItemList();
				EditText editTextFileOutput = dialog
						.findViewById(R.id.EditTextOutputFile);

				String oututFile = "" + editTextFileOutput.getText();
				if (oututFile == null || "".equals(oututFile)
						|| !oututFile.toLowerCase().endsWith(".pdf")) {
					Toast.makeText(getBaseContext(), 
							R.string.valid_output_file,
							Toast.LENGTH_SHORT).show();
					break;
				}

				File outFile = new File("/sdcard/" + oututFile);
				if (outFile.exists()) {
					Toast.makeText(getBaseContext(), R.string.file_exist,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// One slot for each input plus one for the output. For example, three inputs give
				// a length-4 array whose last element is the /sdcard output path.
				String[] filepaths = new String[files.size() + 1];
				int i = 0;
				for (File file : files) {
					
					// Any single input over 1,500,000 bytes stops the whole merge before it starts
					// and shows the purchase prompt. The dialog stays open in that case.
					if(file.length() > 1500000L){
						BuyUtil.buyProfessionalVersion(this);
						return;
					}
					
					filepaths[i] = file.getAbsolutePath();
					i++;
				}
				dialog.cancel();
				// After the loop i equals files.size(), so this fills the last slot.
				filepaths[i] = "/sdcard/" + oututFile;
				MergeTask task = new MergeTask();
				task.execute(filepaths);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ButtonCancel:
			dialog.cancel();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_FILE_RESULT_CODE:
			if (resultCode == Activity.RESULT_OK) {
				List<String> files = data.getStringArrayListExtra("file");
				for (String file : files)
					adapter.addItem(new File(file));
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private Dialog enterOutputFileDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.enter_outfile);
		dialog.setTitle(R.string.output_file);

		Button buttonOk = dialog.findViewById(R.id.ButtonOk);
		buttonOk.setOnClickListener(this);

		Button buttonCancle = dialog.findViewById(R.id.ButtonCancel);
		buttonCancle.setOnClickListener(this);

		return dialog;
	}

	/**
	 * Runs PDFMerger.merge with the argument array as its one parameter. onPreExecute shows a
	 * non-cancelable spinner, and onPostExecute removes it and picks the toast by whether
	 * doInBackground returned null.
	 */
	private class MergeTask extends AsyncTask<String[], Integer, String> {

		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String[]... params) {
			String[] args = params[0];
			try {
				PDFMerger.merge(args);
			} catch (Exception e) {
				e.printStackTrace();
				// Returning the exception text instead of throwing lets onPostExecute, on the UI
				// thread, choose the error toast.
				return e.toString();
			}
			return null;
		}

		/** result is null after a merge, or the error that stopped it. */
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();

			Toast.makeText(getBaseContext(), result == null ? R.string.merge_complete : R.string.error_merge,
					Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(THIS);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.processing_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}
	}

	/**
	 * Show pdf in file view
	 * */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View parentView,
			int position, long id) {
		// The row's item is turned into a path with toString; for a File item this is the path it
		// was created with.
		String filePath = adapterView.getItemAtPosition(position).toString();
		pdfViewer(filePath);
		return true;
	}

	/**
	 * Open file in pdf viewer if available
	 * */
	private void pdfViewer(final String filePath) {
		final Intent intentView = new Intent(Intent.ACTION_VIEW);
		intentView.setType("application/pdf");
		// The file is shared through a FileProvider whose authority is the package name plus
		// .provider, which must match a provider the app declares. The flag below grants the
		// viewer read access.
		intentView.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider",
				new File(filePath)), "application/pdf");
		intentView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(intentView);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
