/*
 * Holds typed references to the views of the fragment_plan_page layout: a card root with title,
 * subtitle and price texts, a benefits list, a loading spinner, a corner label and a checkout
 * button. Both inflate overloads build the view tree and end in bind. bind looks up each required
 * child by id and either returns the holder or throws, naming the first id it could not find.
 * Callers read the public final fields directly and put getRoot on screen.
 */
package com.ellavik.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavik.pdf.CornerLabel;
import com.ellavik.pdf.R;

/**
 * The backing binding object of the fragment layout
 */
public final class FragmentPlanPageBinding implements ViewBinding {
  /**
   * Same object as cardView, because bind takes both from the root cast to CardView; it stays
   * private and is exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCheckout;

  /**
   * The root card view of the layout
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CornerLabel clCurrentPlanLabel;

  @NonNull
  public final RelativeLayout flPlanDetailsContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvBenefits;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvPlanSubtitle;

  @NonNull
  public final TextView tvPlanTitle;

  private FragmentPlanPageBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnCheckout,
      @NonNull CardView cardView, @NonNull CornerLabel clCurrentPlanLabel,
      @NonNull RelativeLayout flPlanDetailsContainer, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvBenefits, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvPlanSubtitle, @NonNull TextView tvPlanTitle) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.cardView = cardView;
    this.clCurrentPlanLabel = clCurrentPlanLabel;
    this.flPlanDetailsContainer = flPlanDetailsContainer;
    this.pbLoading = pbLoading;
    this.rvBenefits = rvBenefits;
    this.tvPlanPrice = tvPlanPrice;
    this.tvPlanSubtitle = tvPlanSubtitle;
    this.tvPlanTitle = tvPlanTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPlanPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done separately below, so bind always receives the inflated root itself. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_plan_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanPageBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so after a break out of the labelled block id still
    // holds the first id that failed. For example, if only tvPlanPrice is absent, id stays
    // R.id.tvPlanPrice, even though the button, label, container, spinner and list were all found.
    int id;
    missingId: {
      id = R.id.btnCheckout;
      AppCompatButton btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      // The root itself is the card, so no lookup is made here. A root that is not a CardView
      // fails at this cast with a ClassCastException instead of the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.clCurrentPlanLabel;
      CornerLabel clCurrentPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentPlanLabel == null) {
        break missingId;
      }

      id = R.id.flPlanDetailsContainer;
      RelativeLayout flPlanDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlanDetailsContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvBenefits;
      RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefits == null) {
        break missingId;
      }

      id = R.id.tvPlanPrice;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.tvPlanSubtitle;
      TextView tvPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      return new FragmentPlanPageBinding((CardView) rootView, btnCheckout, cardView,
          clCurrentPlanLabel, flPlanDetailsContainer, pbLoading, rvBenefits, tvPlanPrice,
          tvPlanSubtitle, tvPlanTitle);
    }
    // Reached only through a break. The failing id is turned into its resource name, of the form
    // package:id/entry, so the exception message names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
