/*
 * Binds the overlay layout, whose RelativeLayout root holds three MaterialButtons, three TextViews
 * and two included sub-layouts for the ad area and the toolbar. bind resolves each child by id in
 * declaration order and wraps the two includes in AdsBinding and ToolBarBinding. It then returns
 * the holder, or throws naming the first id it did not find. inflate builds the tree and ends in
 * bind.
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

import com.google.android.material.button.MaterialButton;
import com.ellavik.pdf.R;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton ButtonBottomFile;

  @NonNull
  public final MaterialButton ButtonOverlay;

  @NonNull
  public final MaterialButton ButtonTopFile;

  /**
   * Same view as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final RelativeLayout RelativeLayout01;

  /**
   * Nested binding for the included ad layout; its children are reached through this object.
   */
  @NonNull
  public final AdsBinding adView;

  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView twBottomFile;

  @NonNull
  public final TextView twOverlayOutput;

  @NonNull
  public final TextView twTopFile;

  private OverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton ButtonBottomFile, @NonNull MaterialButton ButtonOverlay,
      @NonNull MaterialButton ButtonTopFile, @NonNull RelativeLayout RelativeLayout01,
      @NonNull AdsBinding adView, @NonNull ToolBarBinding toolbar,
      @NonNull TextView twBottomFile, @NonNull TextView twOverlayOutput,
      @NonNull TextView twTopFile) {
    this.rootView = rootView;
    this.ButtonBottomFile = ButtonBottomFile;
    this.ButtonOverlay = ButtonOverlay;
    this.ButtonTopFile = ButtonTopFile;
    this.RelativeLayout01 = RelativeLayout01;
    this.adView = adView;
    this.toolbar = toolbar;
    this.twBottomFile = twBottomFile;
    this.twOverlayOutput = twOverlayOutput;
    this.twTopFile = twTopFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params during inflation. The root is attached
    // afterwards only if attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ButtonBottomFile;
      MaterialButton ButtonBottomFile = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBottomFile == null) {
        break missingId;
      }

      id = R.id.ButtonOverlay;
      MaterialButton ButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ButtonOverlay == null) {
        break missingId;
      }

      id = R.id.ButtonTopFile;
      MaterialButton ButtonTopFile = ViewBindings.findChildViewById(rootView, id);
      if (ButtonTopFile == null) {
        break missingId;
      }

      // The root doubles as RelativeLayout01. A root of another type throws ClassCastException
      // here, after the three buttons have already been found.
      RelativeLayout RelativeLayout01 = (RelativeLayout) rootView;

      id = R.id.adView;
      // Looked up as a plain View and null-checked before AdsBinding.bind is applied, so a missing
      // include is reported as R.id.adView.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdsBinding binding_adView = AdsBinding.bind(adView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include follows the same pattern: null check first, then ToolBarBinding.bind
      // on the found view.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.twBottomFile;
      TextView twBottomFile = ViewBindings.findChildViewById(rootView, id);
      if (twBottomFile == null) {
        break missingId;
      }

      id = R.id.twOverlayOutput;
      TextView twOverlayOutput = ViewBindings.findChildViewById(rootView, id);
      if (twOverlayOutput == null) {
        break missingId;
      }

      id = R.id.twTopFile;
      TextView twTopFile = ViewBindings.findChildViewById(rootView, id);
      if (twTopFile == null) {
        break missingId;
      }

      return new OverlayBinding((RelativeLayout) rootView, ButtonBottomFile, ButtonOverlay,
          ButtonTopFile, RelativeLayout01, binding_adView, binding_toolbar, twBottomFile,
          twOverlayOutput, twTopFile);
    }
    // id still holds the lookup that broke out, for example R.id.twOverlayOutput if that view is
    // absent, so its resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
