// Stand-in for the mobile ads library (not served with these calls): the result of loading an interstitial.
package com.google.android.gms.ads;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
