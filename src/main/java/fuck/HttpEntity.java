package fuck;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface HttpEntity {

    boolean isRepeatable();
    
    Header getContentType();

    Header getContentEncoding();

    boolean isChunked();

    boolean isStreaming();

    @Deprecated void consumeContent() throws IOException;

    long getContentLength();

    InputStream getContent() throws IOException;

    void writeTo(OutputStream outstream) throws IOException;
    
}
