// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

/** The callbacks that every ad format's listener shares. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
