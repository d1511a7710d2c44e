/*
 * Binds the merge_outfile layout, a RelativeLayout holding one TextView. inflate creates the tree
 * and bind looks up that single child by id. bind returns the holder, or throws a
 * NullPointerException naming the resource of R.id.TextViewOutputFile when that view is missing.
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

import com.ellavik.pdf.R;

public final class MergeOutfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextViewOutputFile;

  private MergeOutfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextViewOutputFile) {
    this.rootView = rootView;
    this.TextViewOutputFile = TextViewOutputFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeOutfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeOutfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it. With
    // false, the caller must add getRoot itself.
    View root = inflater.inflate(R.layout.merge_outfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeOutfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TextViewOutputFile;
      TextView TextViewOutputFile = ViewBindings.findChildViewById(rootView, id);
      if (TextViewOutputFile == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so binding a view of another type
      // throws ClassCastException.
      return new MergeOutfileBinding((RelativeLayout) rootView, TextViewOutputFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
