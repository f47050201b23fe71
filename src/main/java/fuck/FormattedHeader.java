package fuck;

public interface FormattedHeader extends Header {

    CharArrayBuffer getBuffer();
    int getValuePos();

}
