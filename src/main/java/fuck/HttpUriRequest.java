/*
 * Request that also reports its target URI, besides its inherited headers.
 */
package fuck;

import java.net.URI;

public interface HttpUriRequest extends HttpRequest {

    URI getURI();

}
