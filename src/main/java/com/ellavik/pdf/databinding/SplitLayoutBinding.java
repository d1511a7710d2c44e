/*
 * Holds typed references to the views of the split_layout screen: two buttons, a text field, a
 * scroll view, a table, a label, a text input layout, and nested bindings for two included
 * layouts. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * child by id in a fixed order and stops at the first one absent. Every field is final and set
 * once in the private constructor, so an instance refers to exactly one view tree.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ellavik.pdf.R;

/**
 * Instances come only from the static factories, since the constructor is private.
 */
public final class SplitLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton ButtonSelectSplitFile;

  @NonNull
  public final MaterialButton ButtonSplitFile;

  @NonNull
  public final EditText EditTextSplitAt;

  @NonNull
  public final ScrollView ScrollView01;

  @NonNull
  public final TableLayout TableLayout;

  @NonNull
  public final TextView TextViewFileName;

  /**
   * This is a nested binding, not a view; the included view itself is adView.getRoot().
   */
  @NonNull
  public final AdsBinding adView;

  @NonNull
  public final TextInputLayout inputLayoutOwnerPass;

  /**
   * Also a nested binding; reach the AppBarLayout through toolbar.getRoot().
   */
  @NonNull
  public final ToolBarBinding toolbar;

  private SplitLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton ButtonSelectSplitFile, @NonNull MaterialButton ButtonSplitFile,
      @NonNull EditText EditTextSplitAt, @NonNull ScrollView ScrollView01,
      @NonNull TableLayout TableLayout, @NonNull TextView TextViewFileName,
      @NonNull AdsBinding adView, @NonNull TextInputLayout inputLayoutOwnerPass,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.ButtonSelectSplitFile = ButtonSelectSplitFile;
    this.ButtonSplitFile = ButtonSplitFile;
    this.EditTextSplitAt = EditTextSplitAt;
    this.ScrollView01 = ScrollView01;
    this.TableLayout = TableLayout;
    this.TextViewFileName = TextViewFileName;
    this.adView = adView;
    this.inputLayoutOwnerPass = inputLayoutOwnerPass;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams until the view is added to
    // some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are built from the root's attributes, while
    // attaching is done by hand below; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.split_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ButtonSelectSplitFile;
      // Searches the descendants of rootView for the id; a null result means the layout lacks that
      // view.
      MaterialButton ButtonSelectSplitFile = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSelectSplitFile == null) {
        break missingId;
      }

      id = R.id.ButtonSplitFile;
      MaterialButton ButtonSplitFile = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSplitFile == null) {
        break missingId;
      }

      id = R.id.EditTextSplitAt;
      EditText EditTextSplitAt = ViewBindings.findChildViewById(rootView, id);
      if (EditTextSplitAt == null) {
        break missingId;
      }

      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView01 == null) {
        break missingId;
      }

      id = R.id.TableLayout;
      TableLayout TableLayout = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout == null) {
        break missingId;
      }

      id = R.id.TextViewFileName;
      TextView TextViewFileName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewFileName == null) {
        break missingId;
      }

      id = R.id.adView;
      // Included layouts are found as plain views and wrapped by their own binding class.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // AdsBinding.bind does its own lookups and can throw before the remaining views here are
      // checked.
      AdsBinding binding_adView = AdsBinding.bind(adView);

      id = R.id.input_layout_owner_pass;
      TextInputLayout inputLayoutOwnerPass = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOwnerPass == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new SplitLayoutBinding((RelativeLayout) rootView, ButtonSelectSplitFile,
          ButtonSplitFile, EditTextSplitAt, ScrollView01, TableLayout, TextViewFileName,
          binding_adView, inputLayoutOwnerPass, binding_toolbar);
    }
    // Reached only through a break, so id still holds the failing lookup; if EditTextSplitAt is
    // absent, both buttons were found and the message names EditTextSplitAt.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and passes through inflate to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
