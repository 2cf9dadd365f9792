// Stand-in for the Google Mobile Ads interstitial: no ad ever loads, so there is never one to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed; the library's is true once an ad loads.
        return false;
    }

    public void show() {
    }
}
