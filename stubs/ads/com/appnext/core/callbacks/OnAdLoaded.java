// Stand-in for the Appnext SDK type OnAdLoaded, used because no registry serves it.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded();
}
