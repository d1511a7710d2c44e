/*
 * Shows one purchase plan, chosen by the SKU id stored through newInstance. Colour, benefits,
 * title and subtitle come from PurchasePlan.PLAN_BY_SKU, and the price arrives asynchronously from
 * the BillingManager owned by the hosting PlansActivity. updateCurrentPlanStatus ranks the user's
 * stored valid purchases by PurchasePlan.VALUE_BY_SKU to decide whether this page is the current
 * plan, whether to show its expiry date, and whether to hide checkout for lower-ranked plans.
 * Checkout starts the purchase flow with the queried SkuDetails; itemConsumedListener then saves a
 * successful purchase and reruns the status check.
 */
package com.ellavik.pdf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ellavik.billing.BillingManager;
import com.ellavik.model.PurchaseDetails;
import com.ellavik.model.PurchasePlan;
import com.ellavik.util.PDFPurchase;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class PlanPageFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page's SKU id.
     */
    private static final String SKU_ID = "SKU_ID";
    private static final String TAG = "PlanPageFragment";

    private TextView tvPlanPrice, tvPlanSubtitle;
    private BillingManager billingManager;
    private PDFPurchase pdfPurchase;
    private CornerLabel clCurrentPlanLabel;
    private AppCompatButton btnCheckout;
    private ProgressBar pbLoading;
    /**
     * Stays null until the price query answers; checkout passes whatever value is here at click
     * time.
     */
    private SkuDetails skuDetails;
    /**
     * Used by itemConsumedListener to save a completed purchase; it is only set when the host is a
     * PlansActivity.
     */
    private String userId;

    public PlanPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_plan_page, container, false);

        // Relies on the bundle set by newInstance; without arguments, getArguments returns null
        // and this throws.
        String sku_id = getArguments().getString(SKU_ID);
        // Dereferenced below without a check, so the SKU must be a key of PLAN_BY_SKU.
        final PurchasePlan planPurchased = PurchasePlan.PLAN_BY_SKU.get(sku_id);

        pdfPurchase = new PDFPurchase(getContext());

        RelativeLayout    flPlanDetailsContainer = view.findViewById(R.id.flPlanDetailsContainer);
        RecyclerView      rvBenefits             = view.findViewById(R.id.rvBenefits);
        TextView          tvPlanTitle            = view.findViewById(R.id.tvPlanTitle);
                          tvPlanPrice            = view.findViewById(R.id.tvPlanPrice);
                          tvPlanSubtitle         = view.findViewById(R.id.tvPlanSubtitle);
                          clCurrentPlanLabel     = view.findViewById(R.id.clCurrentPlanLabel);
                          btnCheckout            = view.findViewById(R.id.btnCheckout);
                          pbLoading              = view.findViewById(R.id.pbLoading);

        btnCheckout.setOnClickListener(view1 -> {
            billingManager.startPurchaseFlow(skuDetails, itemConsumedListener);
            // The spinner stays visible until itemConsumedListener hides it.
            pbLoading.setVisibility(View.VISIBLE);
        });

        // Color.parseColor throws IllegalArgumentException if the plan's colour string is not in a
        // format it accepts.
        flPlanDetailsContainer.setBackgroundColor(Color.parseColor(planPurchased.getBackgroundColor()));

        rvBenefits.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBenefits.setAdapter(new BenefitAdapter(planPurchased.getBenefits()));

        tvPlanTitle   .setText(planPurchased.getTitle());
        tvPlanSubtitle.setText(planPurchased.getSubtitle());

        // This is only the initial state; updateCurrentPlanStatus may hide the button later.
        btnCheckout.setVisibility( planPurchased.isCurrentPlan() ? View.GONE : View.VISIBLE );

        // The cast throws for any other host activity. If the fragment is detached, no price or
        // status is loaded.
        PlansActivity activity = (PlansActivity) getActivity();
        if (activity != null) {
            billingManager = activity.getBillingManager();
            getSKUsAndUpdateUI(planPurchased.getSkuID());
            updateCurrentPlanStatus(planPurchased.getSkuID(), activity.getUserUid());
            userId = activity.getUserUid();
        }

        return view;
    }

    private void getSKUsAndUpdateUI(final String skuID) {
        // A null or empty SKU skips the query, leaving the price blank and skuDetails null.
        if (skuID == null || skuID.isEmpty()) return;

        SkuDetailsResponseListener skuDetailsResponseListener = (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    skuDetailsList != null) {
                // Only one SKU is requested, so normally one entry arrives; if several do, the
                // last one is kept.
                for (SkuDetails skuDetails : skuDetailsList) {
                    PlanPageFragment.this.skuDetails = skuDetails;
                    final Activity activity = getActivity();
                    if (activity != null) {
                        // The listener may run off the main thread, so the text update is posted
                        // to it.
                        activity.runOnUiThread(() -> {
                            String price = skuDetails.getPrice();
                            tvPlanPrice.setText(price);
                        });
                    }
                }
            } else {
                Toast.makeText(getContext(), "could get plans", Toast.LENGTH_LONG).show();
            }
        };

        List<String> skuList = new ArrayList<>();
        skuList.add(skuID);

        // Queried as a one-time in-app product, not a subscription.
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, skuDetailsResponseListener);
    }

    public static PlanPageFragment newInstance(String skuId) {
        PlanPageFragment fragmentFirst = new PlanPageFragment();
        Bundle args = new Bundle();
        args.putString(SKU_ID, skuId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private void updateCurrentPlanStatus(final String pageSkuId, final String userId) {
        Set<PurchaseDetails> purchaseDetailsSet =
                pdfPurchase.getMyValidAndActivePurchasedItems(userId);

        // With no active purchases, the free page is labelled as the current plan.
        if ((purchaseDetailsSet == null || purchaseDetailsSet.isEmpty()) &&
                "free_na".equals(pageSkuId)) {
            clCurrentPlanLabel.setVisibility(View.VISIBLE);
            return;
        }

        // Find the purchase with the highest plan value
        final PurchaseDetails[] purchaseHighest = {null};
        for (PurchaseDetails purchaseDetails : purchaseDetailsSet) {
            if (purchaseHighest[0] == null) {
                purchaseHighest[0] = purchaseDetails;
            } else {
                Integer planValue1    = PurchasePlan.VALUE_BY_SKU.get(
                        purchaseHighest[0].getProductId());
                Integer planValue2    = PurchasePlan.VALUE_BY_SKU.get(
                        purchaseDetails.getProductId());
                if (planValue1 < planValue2) {
                    purchaseHighest[0] = purchaseDetails;
                }
            }
        }

        final Activity activity = getActivity();
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        activity.runOnUiThread(() -> {
            // Reset first so that only a page matching the best purchase ends up labelled.
            clCurrentPlanLabel.setVisibility(View.GONE);

            if (purchaseHighest[0] == null) {
                if ("free_na".equals(pageSkuId)) {
                    clCurrentPlanLabel.setVisibility(View.VISIBLE);
                }
                return;
            }

            // The page for the highest purchase is marked current, loses its checkout button and
            // has its subtitle extended with the expiry date, formatted as a medium date in the
            // device locale.
            if (purchaseHighest[0].getProductId().equals(pageSkuId)) {
                clCurrentPlanLabel.setVisibility(View.VISIBLE);
                btnCheckout.setVisibility(View.GONE);

                long expiryTimeMillis = purchaseHighest[0].getExpiresAt();
                DateFormat formatter = DateFormat.getDateInstance(
                        DateFormat.MEDIUM, getResources().getConfiguration().locale);
                String formattedDate  = formatter.format(new Date(expiryTimeMillis));
                String subtitleSuffix =
                        getResources().getString(R.string.until_expires_at, formattedDate);
                tvPlanSubtitle.setText(tvPlanSubtitle.getText() + " (" + subtitleSuffix + ")");
            }

            long currentPlanValue = PurchasePlan.VALUE_BY_SKU.get(
                    purchaseHighest[0].getProductId());
            long thisPlanValue    = PurchasePlan.VALUE_BY_SKU.get(pageSkuId);

            // Plans ranked below the current one cannot be bought. For a current value of 3, a
            // page valued 2 hides checkout, while a page valued 4 keeps it.
            if (thisPlanValue < currentPlanValue) {
                btnCheckout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs when the purchase flow ends. The spinner is hidden for every result, and a cancel stops
     * there. OK saves the purchase and rechecks status using the purchase's first SKU; other codes
     * change nothing more.
     */
    BillingManager.ItemConsumedListener itemConsumedListener = new BillingManager.ItemConsumedListener() {
        @Override
        public void onItemConsume(Purchase purchase, BillingResult billingResult) {
            try {
                final Activity activity = getActivity();
                // A detached fragment has no activity to post to, so the result is dropped.
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    pbLoading.setVisibility(View.GONE);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        clCurrentPlanLabel.setVisibility(View.VISIBLE);
                        pdfPurchase.saveMyPurchasedItem(userId, purchase, "na");
                        updateCurrentPlanStatus(purchase.getSkus().get(0), userId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
