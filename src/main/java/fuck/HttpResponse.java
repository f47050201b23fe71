package fuck;

/**
 * A received HTTP response: status code, headers and body bytes.
 */
public class HttpResponse {

    private final int statusCode;
    private final Header[] headers;
    private final byte[] body;

    public HttpResponse(int statusCode, Header[] headers, byte[] body) {
        this.statusCode = statusCode;
        // The array is stored as passed, so later changes by the caller show through
        // getAllHeaders.
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Header[] getAllHeaders() {
        return headers;
    }

    /**
     * @return the body, or null when the response had none
     */
    public byte[] getBody() {
        return body;
    }

}
