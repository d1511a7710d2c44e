/*
 * Base screen class that hooks the shared toolbar and banner ad into setContentView and offers
 * small UI helpers. It also gates lite builds: ads and the file-size limit apply only when the
 * isLite string resource parses as true and PDFPurchase reports no valid, active purchase for the
 * signed-in user. A screen opens FileListActivity or SelectDirSaveFileActivity for a result. Once
 * it has an output path, it passes its arguments to ProcessFileTask, which calls the screen's
 * doInBackground override on a shared worker thread and hands the outcome to onSuccess or onError
 * on the main thread.
 */
package com.ellavik.pdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ellavik.util.Constants;
import com.ellavik.util.PDFPurchase;
import com.ellavik.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.zenrovia.pop.Pop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared by the screens: the toolbar, messages, the file pickers, the lite limits and ads, and
 * ProcessFileTask, which runs a screen's doInBackground off the UI thread.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass loads a document, so PDFBox resources are ready for every
        // screen.
        PDFBoxResourceLoader.init(getApplicationContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is looked up here, so toolbar stays null on layouts without app_toolbar and
        // on screens that never call setContentView.
        toolbar = findViewById(R.id.app_toolbar);
        if (toolbar != null) {
            // A toolbar that has a title when it becomes the action bar keeps the titles the
            // screens set on it; otherwise the window title replaces them after onCreate.
            toolbar.setTitle(getTitle());
            setSupportActionBar(toolbar);
            // Safe only because setSupportActionBar was just given a toolbar; the navigation click
            // then simply closes the screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            // Decided once per setContentView, so a purchase made while the screen is open hides
            // the banner only when a screen next sets its layout.
            if (isAdsEnabled()) {
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    public void setToolbarTitle(int title) {
        // Requires a layout with app_toolbar; toolbar is null otherwise.
        toolbar.setTitle(title);
    }

    public void disableAndHideBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(int message) {
        toast(getString(message));
    }

    public String getText(EditText editText) {
        // Trimmed, so "  a.pdf " reads as "a.pdf" and blank input reads as "".
        return editText.getText().toString().trim();
    }

    public boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public boolean isNullOrEmpty(EditText editText) {
        return isNullOrEmpty(getText(editText));
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSnackBar(String message, boolean error) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(error ? Color.rgb(0xC6, 0x28, 0x28) : Color.rgb(0x2E, 0x7D, 0x32));
        snackbar.show();
    }

    public void showSnackBar(int message, boolean error) {
        showSnackBar(getString(message), error);
    }

    /**
     * The label in bold followed by the value, e.g. "<b>Selected file: </b>/sdcard/a.pdf".
     */
    public Spanned toHtml(int label, String value) {
        return Html.fromHtml("<b>" + getString(label) + "</b>" + value);
    }

    public void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void selectFile(View view) {
        // 111 is the same value as OverlayActivity.SELECT_TOP_FILE, so on that screen this
        // picker's result is taken as the top file.
        startActivityForResult(new Intent(this, FileListActivity.class), 111);
    }

    public void selectOutPutFile() {
        startActivityForResult(new Intent(this, SelectDirSaveFileActivity.class), Constants.SELECT_OUTPUT_FILE_RESULT_CODE);
    }

    public void openPDFFile(View view) {
        // The tag must already hold the path String, which the screens set when a file is chosen
        // or written.
        Util.pdfViewer(this, (String) view.getTag());
    }

    public boolean isLite() {
        // parseBoolean gives true only for "true" in any case; any other resource text makes the
        // build pro.
        return Boolean.parseBoolean(getString(R.string.isLite));
    }

    public boolean isPro() {
        return !isLite();
    }

    private boolean hasActivePurchase() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // A signed-out user is passed on as a null id rather than skipping the lookup.
        return !new PDFPurchase(this).getMyValidAndActivePurchasedItems(user == null ? null : user.getUid()).isEmpty();
    }

    private boolean isAdsEnabled() {
        return isLite() && !hasActivePurchase();
    }

    /**
     * In a lite build without an active purchase, a file over MAX_FILE_SIZE_FOR_LITE is refused
     * and the plans screen is offered.
     */
    public boolean isOverSize(Context context, String path) {
        // The checks short-circuit: pro builds and files within the limit never query purchases. A
        // missing file has length 0, so it passes here.
        if (isPro() || new File(path).length() <= Constants.MAX_FILE_SIZE_FOR_LITE || hasActivePurchase()) {
            return false;
        }
        // The dialog is only shown here and true is returned at once; the caller must stop, and
        // the upgrade choice opens PlansActivity from inside the dialog.
        Pop.on(this)
                .with()
                .title(R.string.limited)
                .body(R.string.over_size_limit)
                .when(R.string.upgrade, (Pop.Yah) (dialog, view) -> {
                    dialog.dismiss();
                    startActivity(PlansActivity.class);
                })
                .when(R.string.no_thanks, (Pop.Nah) (dialog, view) -> dialog.dismiss())
                .show();
        return true;
    }

    public void requestNewInterstitialIfEnabled(String adUnitId) {
        if (!isAdsEnabled()) {
            return;
        }
        // Loads asynchronously; mInterstitialAd stays as before until a callback runs, and a
        // failed load clears it so no stale ad is kept.
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * The defaults do nothing, so a screen that does not override doInBackground gets
     * onSuccess(null).
     */
    protected String doInBackground(String... args) throws Exception {
        return null;
    }

    protected void onSuccess(String result) {
    }

    protected void onError(Exception e) {
    }

    /**
     * Runs the activity's doInBackground on a worker thread under a "processing" dialog, then
     * onSuccess or onError on the UI thread, if the activity is still there.
     */
    protected static class ProcessFileTask {
        /**
         * Static and single-threaded, so tasks from all screens share one worker and run one after
         * another in submission order.
         */
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
        private final WeakReference<BaseActivity> activityReference;
        /**
         * Posts results to the main thread, where the dialog and the views may be touched.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public ProcessFileTask(WeakReference<BaseActivity> activityReference) {
            this.activityReference = activityReference;
        }

        public void execute(String... args) {
            BaseActivity activity = activityReference.get();
            // If the screen is already gone, no dialog is shown and nothing runs.
            if (activity == null) {
                return;
            }
            ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.processing_wait), true);
            EXECUTOR.execute(() -> {
                String result = null;
                Exception error = null;
                try {
                    // Runs on the worker thread, so an override must not touch views; any
                    // Exception it throws is carried to onError instead of escaping.
                    result = activity.doInBackground(args);
                } catch (Exception e) {
                    error = e;
                }
                // Copied into effectively final locals so the posted lambda can capture them.
                String finalResult = result;
                Exception finalError = error;
                handler.post(() -> {
                    // Dismissed before the screen check, so the dialog closes even when the result
                    // is dropped.
                    dialog.dismiss();
                    BaseActivity current = activityReference.get();
                    // A screen that is finishing or has been collected gets neither callback.
                    if (current == null || current.isFinishing()) {
                        return;
                    }
                    if (finalError != null) {
                        current.onError(finalError);
                    } else {
                        current.onSuccess(finalResult);
                    }
                });
            });
        }
    }
}
