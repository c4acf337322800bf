// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. Loading fetches nothing, so it is never loaded and never shows. */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Reports neither load nor error; the SDK reports one.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
