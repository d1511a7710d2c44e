/*
 * Binds the list_item_icon_text row layout: a RelativeLayout root with a checkbox, a grab-handle
 * image, an icon and a text label. inflate creates the row, optionally adds it to a parent, and
 * passes it to bind. bind checks each child id in turn and throws with the resource name of the
 * first missing one.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavik.pdf.R;

public final class ListItemIconTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox CheckBoxFile;

  @NonNull
  public final ImageView grabIt;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same RelativeLayout as rootView; bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView text;

  private ListItemIconTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox CheckBoxFile, @NonNull ImageView grabIt, @NonNull ImageView icon,
      @NonNull RelativeLayout item, @NonNull TextView text) {
    this.rootView = rootView;
    this.CheckBoxFile = CheckBoxFile;
    this.grabIt = grabIt;
    this.icon = icon;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the row root itself. When attachToParent is
    // true the row is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIconTextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as one lookup returns null. For example, with
    // grab_it absent, icon and text are never searched.
    missingId: {
      id = R.id.CheckBoxFile;
      AppCompatCheckBox CheckBoxFile = ViewBindings.findChildViewById(rootView, id);
      if (CheckBoxFile == null) {
        break missingId;
      }

      id = R.id.grab_it;
      ImageView grabIt = ViewBindings.findChildViewById(rootView, id);
      if (grabIt == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root doubles as item, with no id lookup. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListItemIconTextBinding((RelativeLayout) rootView, CheckBoxFile, grabIt, icon,
          item, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
