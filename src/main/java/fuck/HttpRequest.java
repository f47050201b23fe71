/*
 * Request seen only through its headers, returned together as one array.
 */
package fuck;

public interface HttpRequest {

    Header[] getAllHeaders();

}
