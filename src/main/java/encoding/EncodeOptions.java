package encoding;

/**
 * Options handed to a FileEncoder; the stream encoder reads none.
 */
public final class EncodeOptions {
}
