package fuck;

/**
 * Character buffer holding a formatted header line; see {@link FormattedHeader#getBuffer()}.
 */
public final class CharArrayBuffer {

}
