/*
 * Wraps a tool_bar layout whose root is an AppBarLayout and exposes its single Toolbar child.
 * inflate builds the tree and hands it to bind, which SplitLayoutBinding.bind also calls directly
 * on an included view.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ellavik.pdf.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  private ToolBarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar appToolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same attachment rule as the other binding: a null parent with attachToParent true fails on
    // addView.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    Toolbar appToolbar = ViewBindings.findChildViewById(rootView, R.id.app_toolbar);
    if (appToolbar == null) {
      // The resource name is resolved only on this failure path, to label the error.
      String missingId = rootView.getResources().getResourceName(R.id.app_toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // For an included layout, rootView is the include's root and must be an AppBarLayout, or the
    // cast throws.
    return new ToolBarBinding((AppBarLayout) rootView, appToolbar);
  }
}
