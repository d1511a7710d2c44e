package com.ellavik.pdf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.android.vending.licensing.ValidationException;
import com.mikhaellopez.ratebottomsheet.AskRateBottomSheet;
import com.mikhaellopez.ratebottomsheet.RateBottomSheet;
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager;
import com.ellavik.billing.BillingManager;
import com.ellavik.util.Constants;
import com.zenrovia.pop.Pop;

import java.util.UUID;

public class HomeActivity extends BaseActivity {

	/**
	 * Created on the main thread in onCreate, so Runnables posted to it run on that thread's
	 * looper.
	 */
	private Handler mHandler;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	/**
	 * Shared by the licensing policy and by MyLicenseCheckerCallback, which uses it to encode and
	 * decode the cached access key.
	 */
	private AESObfuscator obfuscator;
	private BillingManager billingManager;

	/**
	 * Remembers the tapped button while an ad is on screen, so the ad callbacks can finish the
	 * navigation afterwards.
	 */
	private View viewToOpen;

	public static final String LICENSE_PREF = "license_pref";
	public static final String ACCESS_KEY = "access_key";
	public static final String OBFU_ACCESS_KEY = "obfu_access_key";
	private static final String APP_KEY = "YOUR_APP_KEY";
	// Salt used when obfuscating the cached access key.
	private static final String KEY = "PDFUTILITY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard);

		setToolbarTitle(R.string.pdf_utility);

		disableAndHideBackButton();

		String androidId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		final MaterialButton featureOne = this.findViewById(R.id.home_btn_feature1);
		final MaterialButton featureTwo = this.findViewById(R.id.home_btn_feature2);
		final MaterialButton featureThree = this.findViewById(R.id.home_btn_feature3);
		final MaterialButton featureFour = this.findViewById(R.id.home_btn_feature4);
		final MaterialButton featureFive = this.findViewById(R.id.home_btn_feature5);
		final MaterialButton featureSix = this.findViewById(R.id.home_btn_feature6);

		// Bind Click Listeners.
		featureOne.setOnClickListener(this::openDetail);
		featureTwo.setOnClickListener(this::openDetail);
		featureThree.setOnClickListener(this::openDetail);
		featureFour.setOnClickListener(this::openDetail);
		featureFive.setOnClickListener(this::openDetail);
		featureSix.setOnClickListener(this::openDetail);

		this.mHandler = new Handler();
		this.mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		// Built from the package name and the device's ANDROID_ID, so a cached value encoded on
		// one device or app does not decode the same way elsewhere.
		this.obfuscator = new AESObfuscator(Constants.SALT, this.getPackageName(), androidId);

		this.mChecker = new LicenseChecker(this.getApplicationContext(), new ServerManagedPolicy(this, obfuscator),
				"YOUR_BASE64_PUBLIC_KEY");

		billingManager = new BillingManager(this);
		// Process previous purchases.
		billingManager.queryAndHandlePurchase(itemConsumedListener);

		// Only pro builds run the licensing check. When it is skipped, no license callbacks ever
		// fire.
		if (isPro()) {
			this.doCheck();
		}
		requestNewInterstitialIfEnabled("YOUR_AD_UNIT_ID");

		rateApp();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		// The plans item is visible only in the lite build.
		menu.findItem(R.id.show_plans).setVisible(isLite());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the checker release its service connection when the activity goes away.
		this.mChecker.onDestroy();
	}

	public void openDetail(View v) {
		this.viewToOpen = v;
		// Without a loaded ad, the button opens its feature immediately. Otherwise navigation
		// waits for the ad to be dismissed or to fail.
		if (mInterstitialAd != null) {
			renderAdsIfLoaded();
		} else {
			startDetailActivity(v);
		}
	}

	public void renderAdsIfLoaded() {
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);

			mInterstitialAd.setFullScreenContentCallback(
					new FullScreenContentCallback() {

						@Override
						public void onAdDismissedFullScreenContent() {
							// The same navigation runs on dismissal and on failure, so the user
							// reaches the feature either way. Clearing viewToOpen stops a second
							// callback from opening it twice.
							if (HomeActivity.this.viewToOpen != null) {
								HomeActivity.this.startDetailActivity(HomeActivity.this.viewToOpen);
								HomeActivity.this.viewToOpen = null;
							}
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							if (HomeActivity.this.viewToOpen != null) {
								HomeActivity.this.startDetailActivity(HomeActivity.this.viewToOpen);
								HomeActivity.this.viewToOpen = null;
							}
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Dropping the reference means later taps take the direct path in
							// openDetail until mInterstitialAd is assigned again.
							mInterstitialAd = null;
							Log.i("TAG", "The ad was shown.");
						}
					});
		}
	}

	public void shareApp(MenuItem m) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/*");
		// A Play Store link built from the package name is appended after the share_body text.
		String shareBody = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
		String shareBody1 = this.getResources().getString(R.string.share_body) + " " + shareBody;
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Found an app for you!");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody1);
		startActivity(Intent.createChooser(sharingIntent, "Share with friend"));
	}

	private void doCheck() {
		this.mChecker.checkAccess(this.mLicenseCheckerCallback);
	}

	private void displayResult(final String result) {
		// Posting through mHandler moves the toast onto the main thread whatever thread the
		// license callback runs on.
		this.mHandler.post(() -> toast(result));
	}

	private void startDetailActivity(View v) {
		// Buttons 2 and 6 both open ImageToPdfActivity, with FILE_TYPE "PDF" (merge mode) and
		// "IMAGE" respectively. Every other id goes through id2ClassMap.
		if (R.id.home_btn_feature2 == v.getId()) {
			Intent intent = new Intent(this, ImageToPdfActivity.class);
			intent.putExtra("FILE_TYPE", "PDF");
			startActivity(intent);
		} else if (R.id.home_btn_feature6 == v.getId()) {
			Intent intent = new Intent(this, ImageToPdfActivity.class);
			intent.putExtra("FILE_TYPE", "IMAGE");
			startActivity(intent);
		} else {
			startActivity(id2ClassMap.get(v.getId()));
		}
	}

	/**
	 * Maps button view ids to target activities. The entries for feature2 and feature6 are never
	 * read, because startDetailActivity handles those ids before reaching the map.
	 */
	static SparseArray<Class> id2ClassMap = new SparseArray<>();

	static {
		id2ClassMap.put(R.id.home_btn_feature1, SplitActivity.class);
		id2ClassMap.put(R.id.home_btn_feature2, ImageToPdfActivity.class); // PDF MERGE MODE
		id2ClassMap.put(R.id.home_btn_feature3, OverlayActivity.class);
		id2ClassMap.put(R.id.home_btn_feature4, EncryptActivity.class);
		id2ClassMap.put(R.id.home_btn_feature5, ExtractImagesActivity.class);
		id2ClassMap.put(R.id.home_btn_feature6, ImageToPdfActivity.class); // Image TO PDF MODE
	}

	private static String TAG = HomeActivity.class.getSimpleName();

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		@Override
		public void allow(int reason) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					LICENSE_PREF, MODE_PRIVATE);
			SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
			// A new UUID is generated on every call, but it is stored only when a key is absent.
			// On the first allow, both preferences come from this same UUID, and later calls write
			// nothing.
			String uuid = UUID.randomUUID().toString();
			if (!sharedPreferences.contains(ACCESS_KEY)) {
				preferenceEditor.putString(ACCESS_KEY, uuid);
				// apply() writes asynchronously, while the edit is visible to this
				// SharedPreferences instance at once.
				preferenceEditor.apply();
			}
			if (!sharedPreferences.contains(OBFU_ACCESS_KEY)) {
				String obfuscatedString = obfuscator.obfuscate(uuid, KEY);
				preferenceEditor.putString(OBFU_ACCESS_KEY, obfuscatedString);
				preferenceEditor.apply();
			}

			Log.i(TAG, "____ALLOWS_________");
			if (isFinishing()) {
				return;
			}
		}

		@Override
		public void dontAllow(int reason) {

			Log.i(TAG, "____dontAllow_________" + "isCachedLicense()::" + isCachedLicense());
			Log.i(TAG, "____dontAllow____" + "Boolean.parseBoolean(getString(R.string.isLite))::" + Boolean.parseBoolean(getString(R.string.isLite)));

			// The alert appears only when no valid cached key exists and R.string.isLite does not
			// parse as true. Boolean.parseBoolean accepts only "true", ignoring case.
			if (!isCachedLicense() && !Boolean.parseBoolean(getString(R.string.isLite))){
				if (isFinishing()) {
					// Don't update UI if Activity is finishing.
					return;
				}
				showLicenseAlert();
			}
			else {
				Log.i(TAG, "____dontAllow__but cached license is true_______");
			}
		}

		@Override
		public void applicationError(int errorCode) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			String result = getString(R.string.application_error, errorCode);
			displayResult(result);
		}
	}

	/**
	 * The dialog cannot be dismissed by back or an outside tap. Both buttons finish the activity,
	 * and the buy button first opens the market listing for this package.
	 */
	private void showLicenseAlert() {
		Pop.on(this)
				.with()
				.title(R.string.unlicensed_dialog_title)
				.body(R.string.unlicensed_dialog_body)
				.cancelable(false)
				.when(R.string.buy_button, (Pop.Yah) (dialog, which) -> {
					Intent marketIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://market.android.com/details?id="
									+ getPackageName()));
					startActivity(marketIntent);
					finish();
				})
				.when(R.string.no_thanks, (Pop.Nah) (dialog, which) -> {
					finish();
					dialog.dismiss();
				})
				.show();
	}

	/**
	 * Returns true only when both keys are stored and decoding the stored copy with KEY yields
	 * exactly the stored UUID. A ValidationException while decoding shows a toast and returns
	 * false.
	 */
	public boolean isCachedLicense() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				LICENSE_PREF, MODE_PRIVATE);
		if (sharedPreferences.contains(ACCESS_KEY)
				&& sharedPreferences.contains(OBFU_ACCESS_KEY)) {
			String androidIdKey = sharedPreferences.getString(ACCESS_KEY, "");
			String obfuscatedKey = sharedPreferences.getString(OBFU_ACCESS_KEY,
					"");
			try {
				String unobfuscatedString = obfuscator.unobfuscate(
						obfuscatedKey, KEY);
				if (androidIdKey.equals(unobfuscatedString)) {
					return true;
				}
			} catch (ValidationException exception) {
				toast("License Error");
				return false;
			}
		}
		return false;
	}

	BillingManager.ItemConsumedListener itemConsumedListener = (purchase, result) -> {
	};

	/**
	 * Monitors app usage and shows the rate bottom sheet when its conditions are met.
	 */
	private void rateApp() {
		// Hides the ask sheet, the later button and the close icon. monitor() records this launch
		// before the conditions are checked below.
		RateBottomSheetManager manager = new RateBottomSheetManager(this)
				.setShowAskBottomSheet(false)
				.setShowLaterButton(false)
				.setShowCloseButtonIcon(false);

		manager.monitor();

		// Show the RateBottomSheet if conditions are true.
		RateBottomSheet.Companion.showRateBottomSheetIfMeetsConditions(this,
				new AskRateBottomSheet.ActionListener() {
					@Override
					public void onDislikeClickListener() {

					}

					@Override
					public void onNoClickListener() {

					}

					@Override
					public void onRateClickListener() {

					}
				}
		);
	}

	/**
	 * Only the terms and privacy items start TnCActivity, each with its own TNC_TYPE value. Any
	 * other item returns without doing anything.
	 */
	public void showTnC(MenuItem menuItem) {
		Intent intent = new Intent(this, TnCActivity.class);

		if (menuItem.getItemId() == R.id.ic_terms_and_conditions) {
			intent.putExtra("TNC_TYPE", "TNC_TYPE_TERMS_AND_CONDITION");
		} else if (menuItem.getItemId() == R.id.ic_privacy_policy) {
			intent.putExtra("TNC_TYPE", "TNC_TYPE_PRIVACY_POLICY");
		} else {
			return;
		}
		startActivity(intent);
	}

	public void upgradePlans(MenuItem menuItem) {
		startActivity(PlansActivity.class);
	}
}
