// Stand-in for the Facebook Audience Network SDK type AdError, used because no registry serves it.
package com.facebook.ads;

public class AdError {
}
