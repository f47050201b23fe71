package fuck;

import java.io.IOException;

public interface HttpClientConnection extends HttpConnection {

    void flushRequest() throws IOException;

    HttpResponse receiveResponse() throws HttpException, IOException;

    void sendRequestHeader(HttpRequest request) throws HttpException;

    void sendRequestEntity(HttpEntityEnclosingRequest request) throws IOException;

    void receiveResponseEntity(HttpResponse response) throws HttpException, IOException;

    boolean isDataAvailable(int timeout) throws IOException;

}
