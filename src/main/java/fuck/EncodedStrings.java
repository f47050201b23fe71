package fuck;

import android.support.annotation.NonNull;

/**
 * Holds encoded configuration strings.
 *
 */
class EncodedStrings {
    
    @NonNull
    public static String getEncodedHeaderName() {
        return StringDecoder.decode("')}=4:`d+n'S5cyy");
    }

    @NonNull
    public static String getEncodedConfigValue() {
        return StringDecoder.decode("2j#_4f@T{o#W*(qX3ih_+$q?3nu?3i&S*nuR{o#W*(qX3ih_+'u_5j|^5iUul)|>4%_=4Uyy");
    }

}
