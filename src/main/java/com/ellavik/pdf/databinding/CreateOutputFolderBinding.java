/*
 * Binds the create_output_folder layout, a RelativeLayout containing one EditText. The inflate
 * overloads build the view tree and pass its root to bind, which requires that EditText and either
 * returns the holder or throws with the missing id's resource name.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavik.pdf.R;

public final class CreateOutputFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText EditTextOutputFolder;

  private CreateOutputFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText EditTextOutputFolder) {
    this.rootView = rootView;
    this.EditTextOutputFolder = EditTextOutputFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateOutputFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateOutputFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout params, and the
    // addView below attaches when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.create_output_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateOutputFolderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.EditTextOutputFolder;
      EditText EditTextOutputFolder = ViewBindings.findChildViewById(rootView, id);
      if (EditTextOutputFolder == null) {
        break missingId;
      }

      // Reached only once the EditText was found; the root cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new CreateOutputFolderBinding((RelativeLayout) rootView, EditTextOutputFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
