// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

/** Why an ad failed; the app only receives it. */
public class AdError {
}
