/*
 * Binds the extract_images layout: a file-selection button and an extract button, two text views
 * for the chosen file and the result message, plus the included ad and toolbar sub-layouts wrapped
 * in their own holders. bind searches for each required view in a fixed order, breaks out of the
 * labelled block at the first null, and reports that view's id by resource name in a
 * NullPointerException. It builds the holder only when every lookup succeeds, so each directly
 * looked-up view in a returned instance is non-null.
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

public final class ExtractImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton ButtonExtractImages;

  @NonNull
  public final MaterialButton ButtonSelectFileForExtractImage;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final TextView TextViewExtractedImageMessage;

  @NonNull
  public final TextView TextViewSelectedFileForImageExtract;

  /**
   * Holder from AdsBinding.bind, whose root and adView are the same AdView.
   */
  @NonNull
  public final AdsBinding adView;

  /**
   * Holder built by ToolBarBinding.bind from the view found under the toolbar id.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  private ExtractImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton ButtonExtractImages,
      @NonNull MaterialButton ButtonSelectFileForExtractImage,
      @NonNull RelativeLayout RelativeLayout01, @NonNull TextView TextViewExtractedImageMessage,
      @NonNull TextView TextViewSelectedFileForImageExtract, @NonNull AdsBinding adView,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.ButtonExtractImages = ButtonExtractImages;
    this.ButtonSelectFileForExtractImage = ButtonSelectFileForExtractImage;
    this.RelativeLayout01 = RelativeLayout01;
    this.TextViewExtractedImageMessage = TextViewExtractedImageMessage;
    this.TextViewSelectedFileForImageExtract = TextViewSelectedFileForImageExtract;
    this.adView = adView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtractImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtractImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens separately below, and only when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.extract_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtractImagesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ButtonExtractImages;
      MaterialButton ButtonExtractImages = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExtractImages == null) {
        break missingId;
      }

      id = R.id.ButtonSelectFileForExtractImage;
      MaterialButton ButtonSelectFileForExtractImage = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSelectFileForExtractImage == null) {
        break missingId;
      }

      // The root needs no lookup, so it sits between searches without setting id; a root that is
      // not a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout RelativeLayout01 = (RelativeLayout) rootView;

      id = R.id.TextViewExtractedImageMessage;
      TextView TextViewExtractedImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextViewExtractedImageMessage == null) {
        break missingId;
      }

      id = R.id.TextViewSelectedFileForImageExtract;
      TextView TextViewSelectedFileForImageExtract = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSelectedFileForImageExtract == null) {
        break missingId;
      }

      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // A view under the adView id that is not an AdView throws ClassCastException inside
      // AdsBinding.bind.
      AdsBinding binding_adView = AdsBinding.bind(adView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      return new ExtractImagesBinding((RelativeLayout) rootView, ButtonExtractImages,
          ButtonSelectFileForExtractImage, RelativeLayout01, TextViewExtractedImageMessage,
          TextViewSelectedFileForImageExtract, binding_adView, binding_toolbar);
    }
    // Runs only after a break, with id holding the failed lookup; for example, if
    // TextViewExtractedImageMessage is absent, its id is named even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
