// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

/** An ad of any format, as handed to the listeners. */
public interface Ad {
}
