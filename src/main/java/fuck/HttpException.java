/*
 * Checked exception carrying only a message, such as "HTTP status 404".
 */
package fuck;

public class HttpException extends Exception {

    public HttpException(String s) {
        super(s);
    }

}
