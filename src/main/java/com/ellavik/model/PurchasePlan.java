/*
 * Defines the four plans shown to the user. Each plan holds string resource ids for its text, a
 * background colour and a product id. The static block builds them with the Builder and indexes
 * them three ways: AVAILABLE_PLANS keeps display order, PLAN_BY_SKU maps a product id to its plan,
 * and VALUE_BY_SKU ranks the ids from 0 for free to 3 for one year. The paid ids match the product
 * ids that BillingManager requests.
 */
package com.ellavik.model;

import com.ellavik.pdf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasePlan {
    /**
     * Absent from BillingManager's product list; it keys only the free plan in these maps.
     */
    public static final String PLAN_FREE_SKU = "free_na";
    public static final String PLAN_ONE_WEEK_UNLIMITED_SKU = "one_week_unlimited";
    public static final String PLAN_ONE_MONTH_UNLIMITED_SKU = "one_month_unlimited";
    public static final String PLAN_ONE_YEAR_UNLIMITED_SKU = "one_year_unlimited";
    /**
     * title, subtitle, description and benefits hold Android string resource ids from R.string,
     * not text.
     */
    private Integer title;
    private Integer subtitle;
    private Integer description;
    private List<Integer> benefits;
    private String backgroundColor;
    private String skuID;
    /**
     * Only the free plan is built with this set to true, and there is no setter, so it does not
     * change after construction.
     */
    private boolean currentPlan;
    /**
     * These three collections are filled once by the static block when the class is first used;
     * code that adds to them changes what every caller sees.
     */
    public static final List<PurchasePlan> AVAILABLE_PLANS = new ArrayList<>();
    public static final Map<String, PurchasePlan> PLAN_BY_SKU = new HashMap<>();
    /**
     * A higher value means a longer plan, so comparing 1 (one week) with 3 (one year) orders two
     * SKUs; a SKU outside these four gives null from get.
     */
    public static final Map<String, Integer> VALUE_BY_SKU = new HashMap<>();

    static {
        VALUE_BY_SKU.put(PLAN_FREE_SKU, 0);
        VALUE_BY_SKU.put(PLAN_ONE_WEEK_UNLIMITED_SKU, 1);
        VALUE_BY_SKU.put(PLAN_ONE_MONTH_UNLIMITED_SKU, 2);
        VALUE_BY_SKU.put(PLAN_ONE_YEAR_UNLIMITED_SKU, 3);

        // No description is set on any plan, so getDescription returns null for all four.
        PurchasePlan freePlan = new Builder()
                .title(R.string.free)
                .subtitle(R.string.limited)
                .skuID(PLAN_FREE_SKU)
                .benefits(Arrays.asList(R.string.contains_ads,
                        R.string.no_time_limit,
                        R.string.file_processing_limit))
                .backgroundColor("#ffffff")
                .currentPlan(true)
                .build();

        PurchasePlan basicPlan = new Builder()
                .title(R.string.basic)
                .subtitle(R.string.one_week_unlimited)
                .skuID(PLAN_ONE_WEEK_UNLIMITED_SKU)
                .benefits(Arrays.asList(R.string.no_ads,
                        R.string.one_week_unlimited,
                        R.string.no_processing_limit))
                .backgroundColor("#d9d9d9")
                .build();

        PurchasePlan standardPlan = new Builder()
                .title(R.string.standard)
                .subtitle(R.string.one_month_unlimited)
                .skuID(PLAN_ONE_MONTH_UNLIMITED_SKU)
                .benefits(Arrays.asList(R.string.no_ads,
                        R.string.one_month_unlimited,
                        R.string.no_processing_limit))
                .backgroundColor("#bfbfbf")
                .build();
        PurchasePlan advancePlan = new Builder()
                .title(R.string.advance)
                .subtitle(R.string.one_year_unlimited)
                .skuID(PLAN_ONE_YEAR_UNLIMITED_SKU)
                .benefits(Arrays.asList(R.string.no_ads,
                        R.string.one_year_unlimited,
                        R.string.no_processing_limit))
                .backgroundColor("#999999")
                .build();

        // Callers iterating AVAILABLE_PLANS see the plans in this insertion order: free, then
        // week, month, year.
        AVAILABLE_PLANS.add(freePlan);
        AVAILABLE_PLANS.add(basicPlan);
        AVAILABLE_PLANS.add(standardPlan);
        AVAILABLE_PLANS.add(advancePlan);

        // Each plan object is shared by AVAILABLE_PLANS and PLAN_BY_SKU, so a setter called
        // through one is visible through the other.
        PLAN_BY_SKU.put(PLAN_FREE_SKU, freePlan);
        PLAN_BY_SKU.put(PLAN_ONE_WEEK_UNLIMITED_SKU, basicPlan);
        PLAN_BY_SKU.put(PLAN_ONE_MONTH_UNLIMITED_SKU, standardPlan);
        PLAN_BY_SKU.put(PLAN_ONE_YEAR_UNLIMITED_SKU, advancePlan);
    }

    /**
     * Copies the builder's fields by reference; the benefits list is the builder's own list, so a
     * later addBenefits on the same builder changes this plan too.
     */
    private PurchasePlan(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.skuID = builder.skuID;
        this.description = builder.description;
        this.benefits = builder.benefits;
        this.currentPlan = builder.currentPlan;
    }

    public void doSomething() {
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public List<Integer> getBenefits() {
        return benefits;
    }

    public Integer getDescription() {
        return description;
    }

    public String getSkuID() {
        return skuID;
    }

    public Integer getSubtitle() {
        return subtitle;
    }

    public Integer getTitle() {
        return title;
    }

    public boolean isCurrentPlan() {
        return currentPlan;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBenefits(List<Integer> benefits) {
        this.benefits = benefits;
    }

    public void setDescription(Integer description) {
        this.description = description;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public void setSubtitle(Integer subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public static class Builder {
        private String backgroundColor;
        private Integer title;
        private Integer subtitle;
        private Integer description;
        /**
         * Starts as an empty ArrayList so addBenefits works without a prior benefits call.
         */
        private List<Integer> benefits = new ArrayList<>();
        private boolean currentPlan;
        private String skuID;

        public Builder title(Integer title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(Integer subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder description(Integer description) {
            this.description = description;
            return this;
        }

        /**
         * Appends to the current list; after benefits(...) that is the caller's list, and a
         * fixed-size list such as one from Arrays.asList throws UnsupportedOperationException on
         * add.
         */
        public Builder addBenefits(Integer benefits) {
            this.benefits.add(benefits);
            return this;
        }

        /**
         * Replaces, rather than merges, any benefits added earlier.
         */
        public Builder benefits(List<Integer> benefits) {
            this.benefits = benefits;
            return this;
        }

        public Builder backgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder skuID(String skuID) {
            this.skuID = skuID;
            return this;
        }

        public Builder currentPlan(boolean currentPlan) {
            this.currentPlan = currentPlan;
            return this;
        }

        /**
         * No field is required: unset ids and colour stay null, and currentPlan stays false.
         */
        public PurchasePlan build() {
            return new PurchasePlan(this);
        }
    }
}
