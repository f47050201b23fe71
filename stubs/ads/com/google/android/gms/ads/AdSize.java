// Stand-in for the Google Mobile Ads SDK type AdSize, used because no registry serves it.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
