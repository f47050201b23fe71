// Stand-in for the Google Mobile Ads SDK type AdView, used because no registry serves it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view: no ad is loaded or shown, and the listener is never called. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Google Mobile Ads throws IllegalStateException here when size or unit id is unset; this stub
     * needs neither.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener listener) {
    }
}
