// Stand-in for the Facebook Audience Network SDK type InterstitialAd, used because no registry serves it.
package com.facebook.ads;

import android.content.Context;

/** Does nothing: no ad is loaded or shown, and the listener is never called. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }
}
