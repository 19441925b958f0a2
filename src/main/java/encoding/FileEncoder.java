package encoding;

import java.io.File;

/**
 * Writes data to a file; false when writing failed.
 */
public interface FileEncoder {
    boolean writeStreamToFile(Object data, File target, EncodeOptions options);
}
