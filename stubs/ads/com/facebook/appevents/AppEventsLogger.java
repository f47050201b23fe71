// Stand-in for the Facebook SDK type AppEventsLogger, used because no registry serves it.
package com.facebook.appevents;

import android.content.Context;

/** Logs nothing. */
public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
