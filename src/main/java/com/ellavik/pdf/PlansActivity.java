/*
 * Shows the subscription plans as swipeable pages that peek at their neighbours. onCreate creates
 * the BillingManager and reads the signed-in Firebase user first, then starts the billing
 * connection. Only inside that connection's callback, moved onto the UI thread, is the pager set
 * up and given its adapter, so mPager stays null until then. The adapter maps page positions 0 to
 * 3 to plan SKU strings and builds one PlanPageFragment per SKU. Back presses step to the previous
 * page instead of leaving, except on the first page or before the pager exists.
 */
package com.ellavik.pdf;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ellavik.billing.BillingManager;

import java.util.HashMap;
import java.util.Map;

public class PlansActivity extends FragmentActivity {

    private ViewPager2 mPager;
    private BillingManager billingManager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private ScreenSlidePagerAdapter pagerAdapter;
    /**
     * Firebase stuffs:
     */
    protected FirebaseAuth mAuth;
    public FirebaseUser user;

    /**
     * Decorations for margins: adjusts the horizontal margins of each page
     */
    static class Decorator extends RecyclerView.ItemDecoration {

        /**
         * Margin in pixels put on both the left and the right of every page; DepthPageTransformer
         * repeats the same 70 so its shift matches this gap.
         */
        int currentItemHorizontalMarginPx = 70;
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only horizontal offsets are set, so pages keep their full height and just gain side
            // gaps.
            outRect.set(currentItemHorizontalMarginPx, 0, currentItemHorizontalMarginPx, 0);
        }
    }
    /**
     * Transformations for pages
     */
    static class DepthPageTransformer implements ViewPager2.PageTransformer {
        int pageTranslationXPx = 60;
        int currentItemHorizontalMarginPx = 70;
        /**
         * Total shift per page step: 60 + 70 = 130 px.
         */
        int pageTranslationX = pageTranslationXPx + currentItemHorizontalMarginPx;
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Position is 0 for the centred page and ±1 for its neighbours. A page at +1 moves
            // -130 px, toward the centre, so its edge shows beside the current page; the centred
            // page does not move.
            page.setTranslationX(-pageTranslationX * position);
            // Neighbours shrink vertically by 10% per page of distance: at ±1 the scale is 0.9, at
            // 0 it is 1.
            page.setScaleY(1 - Math.abs(position) * .1f);
        }
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    public String getUserUid(){
        // Null when no Firebase user was signed in at onCreate.
        return user == null ? null : user.getUid();
    }

    @Override
    public void onBackPressed() {
        // mPager is null until the billing callback has run, so back then behaves as usual.
        if (mPager == null || mPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        billingManager = new BillingManager(this);

        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        // Pager setup waits for the billing connection, and the view work is posted to the UI
        // thread because views may only be touched there.
        billingManager.startServiceConnectionIfNeeded(() -> runOnUiThread(() -> {

            // The ViewPager widget.
            mPager = findViewById(R.id.pager);
            mPager.setClipToPadding(false);
            // Show one pages to the right and another of the left.
            mPager.setOffscreenPageLimit(1);
            mPager.setPageTransformer(new DepthPageTransformer());
            // The margin decoration - same for all pages
            mPager.addItemDecoration(new Decorator());

            // The pager adapter, which provides the pages to the view pager widget.
            pagerAdapter = new ScreenSlidePagerAdapter(this);
            mPager.setAdapter(pagerAdapter);
        }));

    }

    private static class ScreenSlidePagerAdapter extends FragmentStateAdapter {

        /**
         * Keys are the contiguous positions 0 to 3, so the map size is also the page count.
         */
        private final Map<Integer, String> planSKUByIndex = new HashMap<>();
        public ScreenSlidePagerAdapter(FragmentActivity fa) {
            super(fa);

            planSKUByIndex.put(0, "free_na");
            planSKUByIndex.put(1, "one_week_unlimited");
            planSKUByIndex.put(2, "one_month_unlimited");
            planSKUByIndex.put(3, "one_year_unlimited");
        }

        @Override
        public Fragment createFragment(int position) {
          // Each position gets the fragment for its SKU; position 0 is the free plan entry.
          return PlanPageFragment.newInstance(planSKUByIndex.get(position));
        }

        @Override
        public int getItemCount() {
            return planSKUByIndex.size();
        }
    }
}
