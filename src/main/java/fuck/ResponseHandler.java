package fuck;

import java.io.IOException;
import java.net.URI;

public interface ResponseHandler {

    void onStart();

    void onFinish();

    void onRetry(int retryNo);

    void onCancel();

    boolean isCancelled();

    void handleResponse(HttpResponse response) throws IOException;

    void preProcessResponse(ResponseHandler instance, HttpResponse response);

    void postProcessResponse(ResponseHandler instance, HttpResponse response);

    void onHeaders(Header[] headers);

    void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable);

    boolean isFinished();

    public void setRequestUri(URI requestUri);



}
