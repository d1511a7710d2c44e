/*
 * Binds the select_dir_save_file layout: a RelativeLayout screen with included ad and toolbar
 * layouts, two cards, a folder ListView, path and title labels, an output-file EditText, a
 * TextInputLayout and a save button. inflate builds the tree and calls bind. bind resolves each
 * child id in a fixed order and wraps the two included views in AdsBinding and ToolBarBinding. It
 * returns one holder with final fields, or throws naming the first missing id.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ellavik.pdf.R;

public final class SelectDirSaveFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsBinding adView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final EditText editTextOutputFile;

  @NonNull
  public final MaterialButton ibSaveOutputFile;

  @NonNull
  public final TextInputLayout inputLayoutOwnerPass;

  @NonNull
  public final LinearLayout linearLayoutDirSelect;

  /**
   * Found by id as a RelativeLayout, and a different view from relativeLayoutFileSave, which is
   * the root itself.
   */
  @NonNull
  public final RelativeLayout linearLayoutFileSave;

  @NonNull
  public final ListView listViewFolder;

  /**
   * Same object as rootView, filled from the root in bind without an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayoutFileSave;

  @NonNull
  public final TextView textViewDirPath;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ToolBarBinding toolbar;

  private SelectDirSaveFileBinding(@NonNull RelativeLayout rootView, @NonNull AdsBinding adView,
      @NonNull CardView cardView, @NonNull CardView cardView1, @NonNull EditText editTextOutputFile,
      @NonNull MaterialButton ibSaveOutputFile, @NonNull TextInputLayout inputLayoutOwnerPass,
      @NonNull LinearLayout linearLayoutDirSelect, @NonNull RelativeLayout linearLayoutFileSave,
      @NonNull ListView listViewFolder, @NonNull RelativeLayout relativeLayoutFileSave,
      @NonNull TextView textViewDirPath, @NonNull TextView textViewTitle,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.editTextOutputFile = editTextOutputFile;
    this.ibSaveOutputFile = ibSaveOutputFile;
    this.inputLayoutOwnerPass = inputLayoutOwnerPass;
    this.linearLayoutDirSelect = linearLayoutDirSelect;
    this.linearLayoutFileSave = linearLayoutFileSave;
    this.listViewFolder = listViewFolder;
    this.relativeLayoutFileSave = relativeLayoutFileSave;
    this.textViewDirPath = textViewDirPath;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDirSaveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDirSaveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only supplies layout params during inflation. Attaching is done below so
    // bind always gets this layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.select_dir_save_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDirSaveFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      // The ad include is the first lookup, so when it is absent the error names R.id.adView
      // regardless of which other views are missing.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdsBinding binding_adView = AdsBinding.bind(adView);

      // Resource ids use underscores where the fields use camel case. For example, R.id.card_view
      // fills cardView and R.id.input_layout_owner_pass fills inputLayoutOwnerPass.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.editTextOutputFile;
      EditText editTextOutputFile = ViewBindings.findChildViewById(rootView, id);
      if (editTextOutputFile == null) {
        break missingId;
      }

      id = R.id.ibSaveOutputFile;
      MaterialButton ibSaveOutputFile = ViewBindings.findChildViewById(rootView, id);
      if (ibSaveOutputFile == null) {
        break missingId;
      }

      id = R.id.input_layout_owner_pass;
      TextInputLayout inputLayoutOwnerPass = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOwnerPass == null) {
        break missingId;
      }

      id = R.id.linearLayoutDirSelect;
      LinearLayout linearLayoutDirSelect = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDirSelect == null) {
        break missingId;
      }

      id = R.id.linearLayoutFileSave;
      RelativeLayout linearLayoutFileSave = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFileSave == null) {
        break missingId;
      }

      id = R.id.listViewFolder;
      ListView listViewFolder = ViewBindings.findChildViewById(rootView, id);
      if (listViewFolder == null) {
        break missingId;
      }

      // The root doubles as relativeLayoutFileSave. If the root is not a RelativeLayout, this cast
      // throws ClassCastException after nine lookups have already succeeded.
      RelativeLayout relativeLayoutFileSave = (RelativeLayout) rootView;

      id = R.id.textViewDirPath;
      TextView textViewDirPath = ViewBindings.findChildViewById(rootView, id);
      if (textViewDirPath == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar include is checked last, then wrapped with ToolBarBinding.bind, so the toolbar
      // field holds a nested binding rather than a raw view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      return new SelectDirSaveFileBinding((RelativeLayout) rootView, binding_adView, cardView,
          cardView1, editTextOutputFile, ibSaveOutputFile, inputLayoutOwnerPass,
          linearLayoutDirSelect, linearLayoutFileSave, listViewFolder, relativeLayoutFileSave,
          textViewDirPath, textViewTitle, binding_toolbar);
    }
    // Reached only by a break. getResourceName turns the failing id into a package:id/entry name,
    // for example package:id/textViewTitle when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
