/*
 * IOException subtype with a message, passed where I/O failures are expected.
 */
package fuck;

import java.io.IOException;

public class NoHttpResponseException extends IOException {

    public NoHttpResponseException(String s) {
        super(s);
    }

}
