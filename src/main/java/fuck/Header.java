package fuck;

public interface Header {

    String getName();

    String getValue();

    HeaderElement[] getElements();

}
