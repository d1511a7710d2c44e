package com.ellavik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BuyUtil {

    /**
     * Opens the store page of the paid version.
     */
    public static void buyProfessionalVersion(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://market.android.com/details?id=com.ellavik.pdf")));
    }
}
