// Stand-in for the ad network SDK (com.facebook.ads), which cannot run here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view in the place of the ad's choices icon. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        // Ignores the ad and flag; the SDK's view shows the ad's choices icon.
        super(context);
    }
}
