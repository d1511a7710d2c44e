package com.zenrovia.pop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Small dialog builder: Pop.on(activity).with().title(..).layout(..).when(yah).when(nah).show().
 * The buttons do not close the dialog by themselves; a Yah or Nah dismisses it when it is done.
 */
public class Pop {

    /** Positive button action: the dialog and the view of its layout (null without a layout). */
    public interface Yah {
        void clicked(DialogInterface dialog, View view);
    }

    /** Negative button action, with the same arguments as Yah. */
    public interface Nah {
        void clicked(DialogInterface dialog, View view);
    }

    /** Receives the view of the dialog's layout once it is shown, or null without a layout. */
    public interface Ready {
        void prepare(View view);
    }

    private final Activity activity;
    private final AlertDialog.Builder builder;
    private View layout;
    private Yah yah;
    private Nah nah;
    private CharSequence yahLabel;
    private CharSequence nahLabel;

    private Pop(Activity activity) {
        this.activity = activity;
        this.builder = new AlertDialog.Builder(activity);
    }

    public static Pop on(Activity activity) {
        return new Pop(activity);
    }

    public Pop with() {
        return this;
    }

    public Pop title(int title) {
        return title(activity.getString(title));
    }

    public Pop title(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public Pop body(int body) {
        builder.setMessage(body);
        return this;
    }

    public Pop cancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public Pop layout(int layout) {
        this.layout = activity.getLayoutInflater().inflate(layout, null);
        builder.setView(this.layout);
        return this;
    }

    public Pop when(Yah yah) {
        return when(android.R.string.ok, yah);
    }

    public Pop when(Nah nah) {
        return when(android.R.string.cancel, nah);
    }

    public Pop when(int label, Yah yah) {
        this.yah = yah;
        this.yahLabel = activity.getString(label);
        return this;
    }

    public Pop when(int label, Nah nah) {
        this.nah = nah;
        this.nahLabel = activity.getString(label);
        return this;
    }

    public AlertDialog show() {
        return show(null);
    }

    public AlertDialog show(Ready callback) {
        if (yah != null) {
            builder.setPositiveButton(yahLabel, null);
        }
        if (nah != null) {
            builder.setNegativeButton(nahLabel, null);
        }
        AlertDialog dialog = builder.show();
        // Set after show() so that a click runs the action without closing the dialog.
        if (yah != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> yah.clicked(dialog, layout));
        }
        if (nah != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> nah.clicked(dialog, layout));
        }
        if (callback != null) {
            callback.prepare(layout);
        }
        return dialog;
    }
}
