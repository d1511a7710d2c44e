/*
 * Decrypts a password-protected PDF into a new file under /sdcard. The select button launches
 * FileListActivity, and onActivityResult stores the returned path in selectedFile. The decrypt
 * button checks the path, password and size, then opens the output-name dialog. That dialog's OK
 * button validates the name and runs the PDFBox Decrypt tool synchronously on the UI thread. The
 * dialog field is shared by the decrypt, OK and cancel branches.
 */
package com.ellavik.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavik.lite.pdf.R;
import com.ellavik.util.BuyUtil;
import com.ellavik.util.Constants;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.File;

import org.apache.pdfbox.Decrypt;

public class DecryptActivity extends Activity implements View.OnClickListener,
		Constants {

	private Button buttonSelectFile;

	private Button buttonDecrypt;

	private EditText editTextFilePass;

	private final static int SELECT_FILE_RESULT_CODE = 111;

	private TextView textViewSelectedFile;

	private String selectedFile;

	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decrypt);
		// Prepares PDFBox's Android resources before any Decrypt call can run.
		PDFBoxResourceLoader.init(getApplicationContext());
		buttonSelectFile = findViewById(R.id.ButtonSelectFileForDecryption);
		buttonSelectFile.setOnClickListener(this);

		buttonDecrypt = findViewById(R.id.ButtonDecrypt);
		buttonDecrypt.setOnClickListener(this);

		editTextFilePass = findViewById(R.id.EditTextFilePass);

		textViewSelectedFile = findViewById(R.id.TextViewEncyptionSelectedFile);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// This activity listens to its own buttons and to the dialog's OK and Cancel buttons, so
		// all four are told apart here by view id.
		switch (view.getId()) {
		case R.id.ButtonSelectFileForDecryption:
			intent = new Intent(this, FileListActivity.class);
			startActivityForResult(intent, SELECT_FILE_RESULT_CODE);
			break;
			
		case R.id.ButtonDecrypt:
			try {

				if (selectedFile == null || "".equals(selectedFile)) {
					Toast.makeText(getBaseContext(), "Please Select file",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String enteredPassword = editTextFilePass.getText() + "";
				if (enteredPassword.equals("")) {
					Toast.makeText(getBaseContext(),
							"Please enter file password", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				
				File file = new File(selectedFile);
				
				// Inputs over 1,500,000 bytes (about 1.43 MiB) get the BuyUtil purchase prompt
				// instead, and no output dialog opens.
				if(file.length() > 1500000L){
					BuyUtil.buyProfessionalVersion(this);
					break;
				}
				
				dialog = enterOutputFileDialog();
				dialog.show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "Error Decrypting File",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ButtonOk:
			try {

				EditText editTextFileOutput = dialog
						.findViewById(R.id.EditTextOutputFile);
				String oututFile = "" + editTextFileOutput.getText();
				// Only a non-empty name ending in .pdf in any letter case passes. For example,
				// Out.PDF is accepted, while out.txt shows a toast and leaves the dialog open.
				if (oututFile == null || "".equals(oututFile)
						|| !oututFile.toLowerCase().endsWith(".pdf")) {
					Toast.makeText(getBaseContext(),
							"Enter Valid output file name", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				File outFile = new File("/sdcard/" + oututFile);
				if (outFile.exists()) {
					Toast.makeText(getBaseContext(),
							"File with same name enter another name",
							Toast.LENGTH_SHORT).show();
					break;
				}
				dialog.cancel();

				oututFile = "/sdcard/" + oututFile;

				// Arguments follow the Decrypt command-line form: the -password option and its
				// value, then the input path, then the output path.
				String[] decryptArg = { "-password",
						editTextFilePass.getText() + "", selectedFile,
						oututFile };
				Decrypt.decrypt(decryptArg);

				Toast.makeText(getBaseContext(),
						"File Decrypted Successfully", Toast.LENGTH_LONG)
						.show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "Error while decrypting file",
						Toast.LENGTH_LONG).show();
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
				// The picker returns a single path in the file extra.
				selectedFile = data.getStringExtra("file");
				textViewSelectedFile.setText(getString(R.string.selected_file)
						+ " " + selectedFile);
			}
			break;

		}
	}

	/**
	 * Each call builds a new dialog from enter_outfile and routes OK and Cancel back to onClick,
	 * which later reads the output name from this dialog.
	 */
	private Dialog enterOutputFileDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.enter_outfile);
		dialog.setTitle("Output File");

		Button buttonOk = dialog.findViewById(R.id.ButtonOk);
		buttonOk.setOnClickListener(this);

		Button buttonCancle = dialog.findViewById(R.id.ButtonCancel);
		buttonCancle.setOnClickListener(this);

		return dialog;
	}
}
