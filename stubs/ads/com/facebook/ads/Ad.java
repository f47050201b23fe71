// Stand-in for the Facebook Audience Network SDK type Ad, used because no registry serves it.
package com.facebook.ads;

public interface Ad {
}
