package fuck;

import java.io.IOException;
import java.net.URI;

/**
 * {@link ResponseHandler} giving the response body as UTF-8 text: a 2xx response goes to
 * {@link #onSuccessResponse}, any other status or a failed request to {@link #onFailureResponse}.
 */
public abstract class TextResponseHandler implements ResponseHandler {

    /**
     * Set only after a callback returns, so a callback that throws leaves the handler unfinished.
     */
    private volatile boolean finished;

    public abstract void onSuccessResponse(int statusCode, Header[] headers, String responseBody);

    /**
     * @param statusCode the status code, or 0 when no response was received
     * @param headers the response headers, or null
     * @param responseBody the body, or null
     * @param error the failure
     */
    public abstract void onFailureResponse(int statusCode, Header[] headers, String responseBody, Throwable error);

    @Override
    public void handleResponse(HttpResponse response) throws IOException {
        int statusCode = response.getStatusCode();
        // The body is decoded before either callback runs; a null body reaches them as null.
        String body = toText(response.getBody());
        // Only 200 to 299 count as success: 204 goes to onSuccessResponse, 304 to
        // onFailureResponse.
        if (statusCode >= 200 && statusCode < 300) {
            onSuccessResponse(statusCode, response.getAllHeaders(), body);
        } else {
            onFailureResponse(statusCode, response.getAllHeaders(), body, new HttpException("HTTP status " + statusCode));
        }
        finished = true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        onFailureResponse(statusCode, headers, toText(responseBody), throwable);
        finished = true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isCancelled() {
        // Always false: this handler never reports itself cancelled.
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRetry(int retryNo) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void preProcessResponse(ResponseHandler instance, HttpResponse response) {
    }

    @Override
    public void postProcessResponse(ResponseHandler instance, HttpResponse response) {
    }

    @Override
    public void onHeaders(Header[] headers) {
    }

    @Override
    public void setRequestUri(URI requestUri) {
    }

    private static String toText(byte[] body) {
        return body == null ? null : new String(body, Charsets.UTF_8);
    }

}
