// Stand-in for the Appnext SDK type OnAdClicked, used because no registry serves it.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
