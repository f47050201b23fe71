package fuck;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Small asynchronous HTTP client: each request runs on a background thread and its
 * {@link ResponseHandler} is called on the main thread.
 */
public class AsyncHttpClient {

    /** Failed attempts retried at most this many times (see {@link RetryHandler}). */
    private static final int MAX_RETRIES = 2;
    /**
     * Pause between attempts, in ms.
     */
    private static final int RETRY_INTERVAL_MS = 200;

    /**
     * LinkedHashMap keeps the headers in the order they were added; a header set twice keeps its
     * last value.
     */
    private final Map<String, String> clientHeaderMap = new LinkedHashMap<String, String>();
    private final HttpRequestRetryHandler retryHandler = new RetryHandler(MAX_RETRIES, RETRY_INTERVAL_MS);
    /**
     * Callbacks are posted to the main looper, whatever thread calls get.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool: each request takes an idle thread or a new one, with no upper limit on the
     * number of threads.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // daemon threads: idle pool threads do not keep the process alive
            Thread thread = new Thread(r, "AsyncHttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    public AsyncHttpClient() {
    }

    /**
     * Sets a header sent with every request made after this call.
     *
     * @param header the header name
     * @param value the header value
     */
    public void addHeader(String header, String value) {
        clientHeaderMap.put(header, value);
    }

    /**
     * Performs a GET request in the background.
     *
     * @param url the absolute URL to get
     * @param responseHandler notified on the main thread
     * @return a handle on the running request
     */
    public WeakRequestHandle get(String url, ResponseHandler responseHandler) {
        // The headers are copied for each request, so a later addHeader call does not change
        // requests already made.
        Header[] headers = new Header[clientHeaderMap.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : clientHeaderMap.entrySet()) {
            headers[i++] = new BasicHeader(entry.getKey(), entry.getValue());
        }
        // The request is queued at once. A bad URL does not throw here; it shows up as a failure
        // on the pool thread.
        AsyncHttpRequest request = new AsyncHttpRequest(new HttpGet(url, headers), responseHandler, retryHandler, mainHandler);
        threadPool.execute(request);
        return new WeakRequestHandle(request);
    }

    private static final class HttpGet implements HttpUriRequest {
        private final String url;
        private final Header[] headers;

        HttpGet(String url, Header[] headers) {
            this.url = url;
            this.headers = headers;
        }

        @Override
        public URI getURI() {
            // parsed on the request's thread, so a bad URL ends as a failure
            return URI.create(url);
        }

        @Override
        public Header[] getAllHeaders() {
            return headers;
        }
    }

}
