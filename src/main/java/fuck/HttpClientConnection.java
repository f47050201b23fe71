package fuck;

import java.io.IOException;

public interface HttpClientConnection extends HttpConnection {

    void flushRequest() throws IOException;

    HttpResponse receiveResponse() throws HttpException, IOException;

    void sendRequestHeader(HttpResponse request) throws HttpException;

    void sendRequestEntity(HttpEntityEnclosingRequest request) throws IOException;

    void receiveResponseEntity(HttpRequest response) throws HttpException, IOException;

    boolean isDataAvailable(int timeout) throws IOException;

}
