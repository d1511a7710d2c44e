/*
 * Binds the image_to_pdf layout: a RelativeLayout root holding a TouchListView, a message
 * TextView, a floating okay button and two included sub-layouts for the ad area and the toolbar.
 * inflate builds the tree and delegates to bind. bind resolves each child by id in a fixed order
 * and wraps the two included roots in their own binding objects before building the holder.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.commonsware.cwac.tlv.TouchListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellavik.pdf.R;

public final class ImageToPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchListView ListView01;

  /**
   * Stored as the nested binding built from the included view, so callers reach the ad layout's
   * children through adView rather than through a raw View.
   */
  @NonNull
  public final AdsBinding adView;

  @NonNull
  public final TextView addFilesProcessMsg;

  @NonNull
  public final FloatingActionButton fabOkay;

  @NonNull
  public final ToolBarBinding toolbar;

  private ImageToPdfBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchListView ListView01, @NonNull AdsBinding adView,
      @NonNull TextView addFilesProcessMsg, @NonNull FloatingActionButton fabOkay,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.ListView01 = ListView01;
    this.adView = adView;
    this.addFilesProcessMsg = addFilesProcessMsg;
    this.fabOkay = fabOkay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.image_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageToPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ListView01;
      TouchListView ListView01 = ViewBindings.findChildViewById(rootView, id);
      if (ListView01 == null) {
        break missingId;
      }

      id = R.id.adView;
      // Included layouts are looked up as plain View and then converted by AdsBinding.bind. The
      // null check comes first, so a missing include is reported as R.id.adView.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdsBinding binding_adView = AdsBinding.bind(adView);

      id = R.id.add_files_process_msg;
      TextView addFilesProcessMsg = ViewBindings.findChildViewById(rootView, id);
      if (addFilesProcessMsg == null) {
        break missingId;
      }

      id = R.id.fab_okay;
      FloatingActionButton fabOkay = ViewBindings.findChildViewById(rootView, id);
      if (fabOkay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      return new ImageToPdfBinding((RelativeLayout) rootView, ListView01, binding_adView,
          addFilesProcessMsg, fabOkay, binding_toolbar);
    }
    // id holds whichever lookup broke out first, so only that one view is named in the message,
    // even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
