/*
 * Each attempt opens a fresh HttpURLConnection with the connection's default method, GET, and
 * reads status, headers and body fully into an HttpResponse. Callbacks are posted to
 * callbackHandler in a fixed order. If the request is cancelled before starting, only onCancel is
 * posted. Otherwise the order is onStart, any onRetry calls, handleResponse or onFailure, then
 * onFinish. done becomes true once the final callbacks are posted, not once they have run.
 */
package fuck;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request, run on a background thread with {@link HttpURLConnection}. A failed attempt
 * is executed again while the {@link HttpRequestRetryHandler} says so; the result is handed
 * to the {@link ResponseHandler} through the given handler (the main thread's).
 */
public class AsyncHttpRequest implements Runnable {

    private static final int TIMEOUT_MS = 10 * 1000;

    private final HttpContext context = new HttpContext();
    private final HttpUriRequest request;
    private final ResponseHandler responseHandler;
    private final HttpRequestRetryHandler retryHandler;
    private final Handler callbackHandler;
    /**
     * volatile because run sets it on a pool thread while isDone may be read on another.
     */
    private volatile boolean done;

    public AsyncHttpRequest(HttpUriRequest request, ResponseHandler responseHandler,
                            HttpRequestRetryHandler retryHandler, Handler callbackHandler) {
        this.request = Preconditions.checkNotNull(request, "request");
        this.responseHandler = Preconditions.checkNotNull(responseHandler, "responseHandler");
        this.retryHandler = Preconditions.checkNotNull(retryHandler, "retryHandler");
        this.callbackHandler = Preconditions.checkNotNull(callbackHandler, "callbackHandler");
        context.setAttribute("http.request", request);
    }

    @Override
    public void run() {
        // Checked once before any attempt. A request cancelled later still delivers its response,
        // and cancellation then only stops further retries.
        if (isCancelled()) {
            post(new Runnable() {
                @Override
                public void run() {
                    responseHandler.onCancel();
                }
            });
            done = true;
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onStart();
            }
        });
        try {
            final HttpResponse response = makeRequestWithRetries();
            post(new Runnable() {
                @Override
                public void run() {
                    // An IOException from handleResponse becomes onFailure with that response's
                    // status, headers and body, still on the handler's thread.
                    try {
                        responseHandler.handleResponse(response);
                    } catch (IOException e) {
                        responseHandler.onFailure(response.getStatusCode(), response.getAllHeaders(), response.getBody(), e);
                    }
                }
            });
        } catch (final Exception e) {
            // an IOException not retried, or a URL that cannot be opened
            post(new Runnable() {
                @Override
                public void run() {
                    // Status 0 with null headers and body marks a failure that has no response.
                    responseHandler.onFailure(0, null, null, e);
                }
            });
        } finally {
            // Posted from finally, so onFinish follows success and failure alike, and comes after
            // onFailure because posts run in order.
            post(new Runnable() {
                @Override
                public void run() {
                    responseHandler.onFinish();
                }
            });
            done = true;
        }
    }

    public boolean isDone() {
        return done;
    }

    public boolean isCancelled() {
        return responseHandler.isCancelled();
    }

    private HttpResponse makeRequestWithRetries() throws IOException {
        // Counts failed attempts: retryRequest sees 1 after the first failure, 2 after the second,
        // and so on.
        int executionCount = 0;
        while (true) {
            try {
                return makeRequest();
            } catch (IOException e) {
                executionCount++;
                // Cancellation is checked before the retry handler, so a cancelled request
                // rethrows its last error at once.
                if (isCancelled() || !retryHandler.retryRequest(e, executionCount, context)) {
                    throw e;
                }
                final int retryNo = executionCount;
                post(new Runnable() {
                    @Override
                    public void run() {
                        responseHandler.onRetry(retryNo);
                    }
                });
            }
        }
    }

    private HttpResponse makeRequest() throws IOException {
        // Reset for each attempt, so the context passed to the retry handler tells whether this
        // attempt, not an earlier one, got past connect.
        context.setAttribute("http.request_sent", Boolean.FALSE);
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Header header : request.getAllHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            connection.connect();
            context.setAttribute("http.request_sent", Boolean.TRUE);

            int statusCode = connection.getResponseCode();
            // getResponseCode gives -1 when the answer is not valid HTTP.
            if (statusCode == -1) {
                throw new NoHttpResponseException("No valid HTTP response from " + request.getURI());
            }
            // Statuses of 400 and up are read from the error stream, so a 404 still yields an
            // HttpResponse carrying its body instead of an exception. A null error stream becomes
            // a null body in readBody.
            InputStream body = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(statusCode, readHeaders(connection), readBody(body));
        } finally {
            connection.disconnect();
        }
    }

    private static Header[] readHeaders(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; skipping it keeps only
            // real headers.
            if (field.getKey() == null) {
                continue; // the status line
            }
            // A header with several values becomes several entries with the same name; two
            // Set-Cookie lines give two headers.
            for (String value : field.getValue()) {
                headers.add(new BasicHeader(field.getKey(), value));
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Every callback goes through here, so all of them run on the handler's thread in the order
     * they were posted.
     */
    private void post(Runnable runnable) {
        callbackHandler.post(runnable);
    }

}
