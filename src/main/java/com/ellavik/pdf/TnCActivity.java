/*
 * Shows the terms and conditions or the privacy policy in a WebView, chosen by the TNC_TYPE extra.
 * Any other value, or no extra at all, loads the privacy policy.
 */
package com.ellavik.pdf;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TnCActivity extends BaseActivity  {

    /**
     * Key of the intent extra; the two constants below are its accepted values.
     */
    static final String TNC_TYPE = "TNC_TYPE";
    static final String TNC_TYPE_PRIVACY_POLICY = "TNC_TYPE_PRIVACY_POLICY";
    static final String TNC_TYPE_TERMS_AND_CONDITION = "TNC_TYPE_TERMS_AND_CONDITION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tn_cactivity);

        WebView wvTnc = findViewById(R.id.wvTnc);

        // JavaScript is turned on for the loaded pages.
        wvTnc.getSettings().setJavaScriptEnabled(true);
        String tncType = getIntent().getStringExtra(TNC_TYPE);
        if(TNC_TYPE_TERMS_AND_CONDITION.equals(tncType)) {
            wvTnc.loadUrl("https://app-docs.example/apps/pdf_utility_tnc.html");
        }else{
            wvTnc.loadUrl("https://app-docs.example/apps/pdf_utility_privacy_policy.html");
        }
        // Keep link navigation inside the WebView instead of opening a browser
        wvTnc.setWebViewClient(new WebViewClient());


    }

}
