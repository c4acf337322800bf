// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/** A native ad as NativeAdsManager hands it out; the stand-in's manager hands out none. */
public class NativeAd extends NativeAdBase {

    /**
     * Binds no clicks, unlike the SDK.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }

    public String getAdBodyText() {
        return null;
    }
}
