/*
 * Binds the plan_functionality_row layout, a RelativeLayout with one benefit icon and one benefit
 * title. inflate creates the row and passes it to bind. bind finds both children by id and returns
 * the holder, or throws a NullPointerException naming whichever id was missing first.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavik.pdf.R;

/**
 * The backing binding object of the layout
 */
public final class PlanFunctionalityRowBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts the given root to RelativeLayout, so
   * binding any other root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The plan benefit icon
   */
  @NonNull
  public final AppCompatImageView aivBenefit;

  /**
   * The plan benefit title
   */
  @NonNull
  public final AppCompatTextView atvBenefit;

  private PlanFunctionalityRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView aivBenefit, @NonNull AppCompatTextView atvBenefit) {
    this.rootView = rootView;
    this.aivBenefit = aivBenefit;
    this.atvBenefit = atvBenefit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanFunctionalityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanFunctionalityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind gets the row root itself. attachToParent true then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.plan_functionality_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanFunctionalityRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first, so if both views are absent the error names aivBenefit.
      id = R.id.aivBenefit;
      AppCompatImageView aivBenefit = ViewBindings.findChildViewById(rootView, id);
      if (aivBenefit == null) {
        break missingId;
      }

      id = R.id.atvBenefit;
      AppCompatTextView atvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (atvBenefit == null) {
        break missingId;
      }

      return new PlanFunctionalityRowBinding((RelativeLayout) rootView, aivBenefit, atvBenefit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
