/*
 * Binds the dashboard layout: six feature buttons, plus two included sub-layouts that get their
 * own binding objects. bind checks children in a fixed order (adView, the six buttons, then
 * toolbar), and the first one missing ends the search, so when several are absent only the
 * earliest in that order is named in the exception. Nested holders come from AdsBinding.bind and
 * ToolBarBinding.bind on the found views, so each included layout must also satisfy its own
 * binder.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ellavik.pdf.R;

public final class DashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holder for the included ad layout, built by AdsBinding.bind, rather than the raw view; its
   * getRoot() gives the AdView.
   */
  @NonNull
  public final AdsBinding adView;

  /**
   * Same object as rootView; bind casts the root itself instead of looking it up.
   */
  @NonNull
  public final RelativeLayout db1Root;

  @NonNull
  public final MaterialButton homeBtnFeature1;

  @NonNull
  public final MaterialButton homeBtnFeature2;

  @NonNull
  public final MaterialButton homeBtnFeature3;

  @NonNull
  public final MaterialButton homeBtnFeature4;

  @NonNull
  public final MaterialButton homeBtnFeature5;

  @NonNull
  public final MaterialButton homeBtnFeature6;

  /**
   * Holder built by ToolBarBinding.bind from the view found under the toolbar id.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  private DashboardBinding(@NonNull RelativeLayout rootView, @NonNull AdsBinding adView,
      @NonNull RelativeLayout db1Root, @NonNull MaterialButton homeBtnFeature1,
      @NonNull MaterialButton homeBtnFeature2, @NonNull MaterialButton homeBtnFeature3,
      @NonNull MaterialButton homeBtnFeature4, @NonNull MaterialButton homeBtnFeature5,
      @NonNull MaterialButton homeBtnFeature6, @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.db1Root = db1Root;
    this.homeBtnFeature1 = homeBtnFeature1;
    this.homeBtnFeature2 = homeBtnFeature2;
    this.homeBtnFeature3 = homeBtnFeature3;
    this.homeBtnFeature4 = homeBtnFeature4;
    this.homeBtnFeature5 = homeBtnFeature5;
    this.homeBtnFeature6 = homeBtnFeature6;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // AdsBinding.bind casts the found view to AdView, so a view of another type under this id
      // throws ClassCastException rather than the missing-view exception.
      AdsBinding binding_adView = AdsBinding.bind(adView);

      // Taken straight from the root with no lookup, so it can never be reported missing.
      RelativeLayout db1Root = (RelativeLayout) rootView;

      id = R.id.home_btn_feature1;
      MaterialButton homeBtnFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnFeature1 == null) {
        break missingId;
      }

      id = R.id.home_btn_feature2;
      MaterialButton homeBtnFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnFeature2 == null) {
        break missingId;
      }

      id = R.id.home_btn_feature3;
      MaterialButton homeBtnFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnFeature3 == null) {
        break missingId;
      }

      id = R.id.home_btn_feature4;
      MaterialButton homeBtnFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnFeature4 == null) {
        break missingId;
      }

      id = R.id.home_btn_feature5;
      MaterialButton homeBtnFeature5 = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnFeature5 == null) {
        break missingId;
      }

      id = R.id.home_btn_feature6;
      MaterialButton homeBtnFeature6 = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnFeature6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its own holder; nothing here catches an exception thrown by that
      // binder.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      return new DashboardBinding((RelativeLayout) rootView, binding_adView, db1Root,
          homeBtnFeature1, homeBtnFeature2, homeBtnFeature3, homeBtnFeature4, homeBtnFeature5,
          homeBtnFeature6, binding_toolbar);
    }
    // Reached only by a break, with id still set to the lookup that returned null; for example,
    // after home_btn_feature3 fails, id holds that id and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
