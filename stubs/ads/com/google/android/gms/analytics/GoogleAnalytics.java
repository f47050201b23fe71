// Stand-in for the Google Analytics SDK type GoogleAnalytics, used because no registry serves it.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/** Reports nothing. */
public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
