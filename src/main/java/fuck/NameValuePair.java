/*
 * Read-only pair of a name and a value, both strings.
 */
package fuck;

public interface NameValuePair {

    String getName();

    String getValue();

}
