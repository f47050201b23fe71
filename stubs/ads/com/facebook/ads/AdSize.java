// Stand-in for the Facebook Audience Network SDK type AdSize, used because no registry serves it.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
