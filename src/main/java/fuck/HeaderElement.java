package fuck;

public interface HeaderElement {

    String getName();

    String getValue();

    NameValuePair[] getParameters();

    NameValuePair getParameterByName(String name);

    int size();

    NameValuePair getParameter(int index);

}
