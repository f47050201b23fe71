package fuck;

import java.io.IOException;

/**
 * Consulted after each failed execution; returning false ends the executions of that request.
 */
public interface HttpRequestRetryHandler {

    /**
     * Decides whether a request that failed with the given exception is executed again.
     *
     * @param exception the failure of the last execution
     * @param executionCount how many times the request has failed so far (1 after the first)
     * @param context the request's context
     * @return true to execute the request again
     */
    boolean retryRequest(IOException exception, int executionCount, HttpContext context);

}
