/*
 * Wraps the inflated activity_plans layout and holds typed references to its text view and
 * ViewPager2, so callers reach them without their own lookups. Either inflate overload inflates
 * the layout and hands the root to bind. bind finds each required child by id in a fixed order and
 * builds the holder, and a missing child stops the search with an exception naming that id.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ellavik.pdf.R;

public final class ActivityPlansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView atwAvailablePlans;

  @NonNull
  public final ViewPager2 pager;

  private ActivityPlansBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView atwAvailablePlans, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.atwAvailablePlans = atwAvailablePlans;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller must add
    // getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and attaching is done
    // by hand below; with attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlansBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.atwAvailablePlans;
      AppCompatTextView atwAvailablePlans = ViewBindings.findChildViewById(rootView, id);
      if (atwAvailablePlans == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPlansBinding((RelativeLayout) rootView, atwAvailablePlans, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
