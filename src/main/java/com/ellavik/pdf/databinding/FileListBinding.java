/*
 * Binds the file_list layout: a ListView of items, a done floating action button, a permission
 * button and message text view, plus ad and toolbar sub-layouts wrapped in their own holders. bind
 * resolves adView, btnGrantPermission, done_fab, itemList, toolbar and tv_grant_storage_permission
 * in that order. The first null lookup aborts with an exception naming its id; otherwise all six
 * are handed to the private constructor.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellavik.pdf.R;

public final class FileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holder from AdsBinding.bind rather than the AdView itself; reach the ad view through its
   * adView field or getRoot().
   */
  @NonNull
  public final AdsBinding adView;

  @NonNull
  public final MaterialButton btnGrantPermission;

  @NonNull
  public final FloatingActionButton doneFab;

  @NonNull
  public final ListView itemList;

  /**
   * Wrapper produced by ToolBarBinding.bind for the included toolbar view.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView tvGrantStoragePermission;

  private FileListBinding(@NonNull RelativeLayout rootView, @NonNull AdsBinding adView,
      @NonNull MaterialButton btnGrantPermission, @NonNull FloatingActionButton doneFab,
      @NonNull ListView itemList, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvGrantStoragePermission) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnGrantPermission = btnGrantPermission;
    this.doneFab = doneFab;
    this.itemList = itemList;
    this.toolbar = toolbar;
    this.tvGrantStoragePermission = tvGrantStoragePermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout params; the root is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // Wrapped as soon as found; a view under this id that is not an AdView throws
      // ClassCastException inside AdsBinding.bind before later lookups run.
      AdsBinding binding_adView = AdsBinding.bind(adView);

      id = R.id.btnGrantPermission;
      MaterialButton btnGrantPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnGrantPermission == null) {
        break missingId;
      }

      id = R.id.done_fab;
      FloatingActionButton doneFab = ViewBindings.findChildViewById(rootView, id);
      if (doneFab == null) {
        break missingId;
      }

      id = R.id.itemList;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tv_grant_storage_permission;
      TextView tvGrantStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvGrantStoragePermission == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a RelativeLayout fails only
      // after all six lookups succeed.
      return new FileListBinding((RelativeLayout) rootView, binding_adView, btnGrantPermission,
          doneFab, itemList, binding_toolbar, tvGrantStoragePermission);
    }
    // id still holds the lookup that broke out, for example done_fab when the floating action
    // button is absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
