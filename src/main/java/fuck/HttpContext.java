package fuck;

import java.util.HashMap;

/**
 * Attributes of one request's execution, e.g. "http.request" and "http.request_sent".
 */
public class HttpContext {

    private final HashMap<String, Object> attributes = new HashMap<String, Object>();

    public Object getAttribute(String id) {
        return attributes.get(id);
    }

    public void setAttribute(String id, Object obj) {
        // A later set under the same id replaces the earlier value; getting an unset id gives
        // null.
        attributes.put(id, obj);
    }

}
