// Stand-in for the Appnext SDK type OnAdClosed, used because no registry serves it.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
