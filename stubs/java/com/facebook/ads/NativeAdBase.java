// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

/** What native ads of both formats show; with nothing loaded, they hold no texts. */
public abstract class NativeAdBase implements Ad {

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Always false here; the SDK answers from the loaded ad.
     */
    public boolean hasCallToAction() {
        return false;
    }
}
