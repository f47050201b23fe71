package fuck;

import java.lang.ref.WeakReference;

/**
 * Your request handle wrapped in {@link java.lang.ref.WeakReference}
 */
public class WeakRequestHandle {
    private final WeakReference<AsyncHttpRequest> targetRef;

    public WeakRequestHandle(AsyncHttpRequest target) {
        this.targetRef = new WeakReference<AsyncHttpRequest>(target);
    }

    /**
     * Clears the weak reference to the request if the request
     * is either finished or cancelled
     *
     * @return true if reference is cleared
     */
    public boolean clearIfFinished() {
        boolean cleared = isFinished() || isCancelled();
        if (cleared)
            targetRef.clear();
        return cleared;
    }

    /**
     * Check if wrapped reference to request is finished
     *
     * @return true if is null or is finished, false when still executing
     */
    public boolean isFinished() {
        AsyncHttpRequest request = targetRef.get();
        return request == null || request.isDone();
    }

    /**
     * Check if wrapped reference to request is cancelled
     *
     * @return true if is null or is cancelled, false when not cancelled
     */
    public boolean isCancelled() {
        AsyncHttpRequest request = targetRef.get();
        return request == null || request.isCancelled();
    }
}
