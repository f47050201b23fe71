// Stand-in for the Facebook Audience Network SDK type AdView, used because no registry serves it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view: loadAd does nothing and no ad is ever shown. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
