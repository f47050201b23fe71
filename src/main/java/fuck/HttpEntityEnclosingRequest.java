/*
 * Request type that adds no members beyond the header access it inherits.
 */
package fuck;

public interface HttpEntityEnclosingRequest extends HttpRequest {

}
