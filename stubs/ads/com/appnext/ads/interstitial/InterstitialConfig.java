// Stand-in for the Appnext SDK type InterstitialConfig, used because no registry serves it.
package com.appnext.ads.interstitial;

public class InterstitialConfig {
    public void setAutoPlay(boolean autoPlay) {
    }
}
