// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;

/** A pool of native ads. Nothing loads, so nextNativeAd() has none to give. */
public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void loadAds() {
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
