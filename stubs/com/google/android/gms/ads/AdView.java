// Stand-in for the mobile ads library (not served with these calls): an empty banner view that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service here: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
