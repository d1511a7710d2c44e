package com.ellavik.pdf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.flurry.android.FlurryAgent;
import com.ellavik.lite.pdf.R;
import com.ellavik.util.Constants;

public class PDFUtilMenuActivity extends ListActivity {

	/**
	 * License callbacks may run off the main thread, so UI changes are posted through this handler
	 * created in onCreate.
	 */
	private Handler mHandler;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.menu, android.R.layout.simple_list_item_1);
		getListView().setAdapter(adapter);
		
		mHandler = new Handler();

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        // Construct the LicenseChecker with a policy.
        mChecker = new LicenseChecker(
        		getApplicationContext(), new ServerManagedPolicy(this,
                new AESObfuscator(Constants.SALT, getPackageName(), deviceId)),
                "YOUR_BASE64_PUBLIC_KEY");
        doCheck();
        
		FlurryAgent.onPageView();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent;
		try {
			// Row positions 0 to 5 open split, merge, overlay, extract images, encrypt and
			// image-to-PDF; the order of R.array.menu must match.
			switch (position) {
			case 0:
				
				intent = new Intent(getBaseContext(), SplitActivity.class);
				startActivity(intent);
				break;
			case 1:
				
				intent = new Intent(getBaseContext(), MergeActivity.class);
				startActivity(intent);
				break;
			case 2:
				
				intent = new Intent(getBaseContext(), OverlayActivity.class);
				startActivity(intent);
				break;
			case 3:
				
				intent = new Intent(getBaseContext(),
						ExtractImagesActivity.class);
				startActivity(intent);
				break;
			case 4:
				
				intent = new Intent(getBaseContext(), EncryptActivity.class);
				startActivity(intent);
				break;
			
			case 5:
				
				intent = new Intent(getBaseContext(), ImageToPdfActivity.class);
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the checker's connection to the licensing service when the screen is destroyed.
        mChecker.onDestroy();
    }

    /**
     * Every id gets the same unlicensed dialog: buy opens the app's store page, and quit finishes
     * this screen.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // We have only one dialog.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(R.string.unlicensed_dialog_body)
                .setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                            		Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                            return;
                    }})
                .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                    }})
                .create();
    }

    private void doCheck() {
        // The indeterminate indicator stays on until a callback reaches displayResult.
        setProgressBarIndeterminateVisibility(true);
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    private void displayResult(final String result) {
        // Turns off the progress indicator on the main thread by posting through mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setProgressBarIndeterminateVisibility(false);
            }
        });
    }

    /**
     * Receives the result of checkAccess: allow only clears the indicator, while dontAllow also
     * opens dialog 0.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        @Override
        public void allow() {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult(getString(R.string.allow));
        }

        @Override
        public void dontAllow() {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            
            displayResult(getString(R.string.dont_allow));
            // Not licensed: show a dialog that takes the user to Market.
            showDialog(0);
        }

        @Override
        public void applicationError(ApplicationErrorCode errorCode) {
            // Errors from the license checker are ignored.
        }
    }
}
