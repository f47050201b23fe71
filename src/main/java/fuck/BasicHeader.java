/*
 * Header whose name and value are set once at construction and never change.
 */
package fuck;

/**
 * Header with a plain name and value.
 */
class BasicHeader implements Header {

    private final String name;
    private final String value;

    BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public HeaderElement[] getElements() {
        // Values are never parsed into elements, so each call returns a new, empty array.
        return new HeaderElement[0];
    }

}
