// Stand-in for the Google Mobile Ads SDK type AdListener, used because no registry serves it.
package com.google.android.gms.ads;

/** Never called by the stand-in AdView. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
