/*
 * Owns one InterstitialAd that starts loading in the constructor. show displays the ad only once
 * isLoaded reports true, and can then start the next load.
 */
package com.melmetro.util_classes;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads one interstitial on creation and shows it when asked, if it has arrived by then.
 */
public class MelmetroInterstitialAd {

    private final InterstitialAd mInterstitialAd;

    public MelmetroInterstitialAd(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true only when an ad was shown. An interstitial shows once, so loadNext asks for
     * another one right after, for the next call.
     */
    public boolean show(boolean loadNext) {
        if (!mInterstitialAd.isLoaded()) {
            return false;
        }
        mInterstitialAd.show();
        if (loadNext) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return true;
    }
}
