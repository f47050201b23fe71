package fuck;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

class RetryHandler implements HttpRequestRetryHandler {

    private static final HashSet<Class<?>> retryableExceptions = new HashSet<Class<?>>();
    private static final HashSet<Class<?>> nonRetryableExceptions = new HashSet<Class<?>>();

    private final int maxRetries;
    private final int retryIntervalMs;

    public RetryHandler(int maxRetries, int retryIntervalMs) {
        this.maxRetries = maxRetries;
        this.retryIntervalMs = retryIntervalMs;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean retry = true;

        Boolean b = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = (b != null && b);

        if (executionCount > maxRetries) {
            retry = false;
        } else if (containsInstanceOf(retryableExceptions, exception)) {
            retry = true;
        } else if (containsInstanceOf(nonRetryableExceptions, exception)) {
            retry = false;
        } else if (!sent) {
            retry = true;
        }

        // nothing to retry without a current request
        if (retry && context.getAttribute("http.request") == null) {
            return false;
        }

        if (retry) {
            SystemClock.sleep(retryIntervalMs);
        } else {
            exception.printStackTrace();
        }
        return retry;
    }

    protected boolean containsInstanceOf(HashSet<Class<?>> list, Throwable error) {
        for (final Class<?> aList : list) {
            if (aList.isInstance(error)) {
                return true;
            }
        }
        return false;
    }

    static {
        retryableExceptions.add(NoHttpResponseException.class);
        retryableExceptions.add(UnknownHostException.class);
        retryableExceptions.add(SocketException.class);

        nonRetryableExceptions.add(InterruptedIOException.class);
        nonRetryableExceptions.add(SSLException.class);
    }

}
