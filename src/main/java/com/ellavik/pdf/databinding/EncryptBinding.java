/*
 * Binds the encrypt layout: two buttons, owner and user password fields with their TextInputLayout
 * wrappers, two status text views, and the included ad and toolbar sub-layouts. bind resolves them
 * in a fixed order and stops at the first required view that is missing, throwing with that id's
 * resource name. linearLayout1 is the exception: it is looked up without touching id or breaking,
 * so its absence yields a holder with a null field instead of an error.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ellavik.pdf.R;

public final class EncryptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton ButtonEncrypt;

  @NonNull
  public final MaterialButton ButtonSelectFileForEncryption;

  /**
   * Same object as rootView; bind assigns the root directly rather than searching for it.
   */
  @NonNull
  public final RelativeLayout RelativeLayout01;

  /**
   * Holder from AdsBinding.bind for the included ad layout; its root is the AdView itself.
   */
  @NonNull
  public final AdsBinding adView;

  @NonNull
  public final EditText etOwnerPass;

  @NonNull
  public final EditText etUserPass;

  @NonNull
  public final TextInputLayout inputLayoutOwnerPass;

  @NonNull
  public final TextInputLayout inputLayoutUserPass;

  /**
   * May be null; callers must check it before use, unlike the other fields here.
   */
  @Nullable
  public final LinearLayout linearLayout1;

  /**
   * Holder built by ToolBarBinding.bind from the view under the toolbar id.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView twEncryptedOutput;

  @NonNull
  public final TextView twEncryptionSelectedFile;

  private EncryptBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton ButtonEncrypt,
      @NonNull MaterialButton ButtonSelectFileForEncryption,
      @NonNull RelativeLayout RelativeLayout01, @NonNull AdsBinding adView,
      @NonNull EditText etOwnerPass, @NonNull EditText etUserPass,
      @NonNull TextInputLayout inputLayoutOwnerPass, @NonNull TextInputLayout inputLayoutUserPass,
      @Nullable LinearLayout linearLayout1, @NonNull ToolBarBinding toolbar,
      @NonNull TextView twEncryptedOutput, @NonNull TextView twEncryptionSelectedFile) {
    this.rootView = rootView;
    this.ButtonEncrypt = ButtonEncrypt;
    this.ButtonSelectFileForEncryption = ButtonSelectFileForEncryption;
    this.RelativeLayout01 = RelativeLayout01;
    this.adView = adView;
    this.etOwnerPass = etOwnerPass;
    this.etUserPass = etUserPass;
    this.inputLayoutOwnerPass = inputLayoutOwnerPass;
    this.inputLayoutUserPass = inputLayoutUserPass;
    this.linearLayout1 = linearLayout1;
    this.toolbar = toolbar;
    this.twEncryptedOutput = twEncryptedOutput;
    this.twEncryptionSelectedFile = twEncryptionSelectedFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncryptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EncryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent makes addView
    // fail.
    View root = inflater.inflate(R.layout.encrypt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncryptBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ButtonEncrypt;
      MaterialButton ButtonEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEncrypt == null) {
        break missingId;
      }

      id = R.id.ButtonSelectFileForEncryption;
      MaterialButton ButtonSelectFileForEncryption = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSelectFileForEncryption == null) {
        break missingId;
      }

      // No lookup, so this can never trigger the missing-view exception; a root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout RelativeLayout01 = (RelativeLayout) rootView;

      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // A view under adView that is not an AdView fails in AdsBinding.bind's cast, not through the
      // missing-id path.
      AdsBinding binding_adView = AdsBinding.bind(adView);

      id = R.id.etOwnerPass;
      EditText etOwnerPass = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerPass == null) {
        break missingId;
      }

      id = R.id.etUserPass;
      EditText etUserPass = ViewBindings.findChildViewById(rootView, id);
      if (etUserPass == null) {
        break missingId;
      }

      // The input layouts are required in their own right even though the EditText fields were
      // already found; losing either wrapper id fails the bind.
      id = R.id.input_layout_owner_pass;
      TextInputLayout inputLayoutOwnerPass = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOwnerPass == null) {
        break missingId;
      }

      id = R.id.input_layout_user_pass;
      TextInputLayout inputLayoutUserPass = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUserPass == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.twEncryptedOutput;
      TextView twEncryptedOutput = ViewBindings.findChildViewById(rootView, id);
      if (twEncryptedOutput == null) {
        break missingId;
      }

      id = R.id.twEncryptionSelectedFile;
      TextView twEncryptionSelectedFile = ViewBindings.findChildViewById(rootView, id);
      if (twEncryptionSelectedFile == null) {
        break missingId;
      }

      // linearLayout1 may be null here; every required looked-up view was null-checked above.
      return new EncryptBinding((RelativeLayout) rootView, ButtonEncrypt,
          ButtonSelectFileForEncryption, RelativeLayout01, binding_adView, etOwnerPass, etUserPass,
          inputLayoutOwnerPass, inputLayoutUserPass, linearLayout1, binding_toolbar,
          twEncryptedOutput, twEncryptionSelectedFile);
    }
    // id names the last required lookup attempted, and linearLayout1 never sets it, so it cannot
    // appear in this message; for example, if etUserPass is missing, the message uses that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
