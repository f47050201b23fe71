package fuck;

import java.io.IOException;

public class ProtocolException extends IOException {

    public ProtocolException(String s) {
        super(s);
    }

}
