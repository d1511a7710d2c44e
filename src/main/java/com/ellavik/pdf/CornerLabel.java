package com.ellavik.pdf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "current plan" label shown in a corner of a plan page.
 */
public class CornerLabel extends AppCompatTextView {

    public CornerLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
