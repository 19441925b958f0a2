package imaging;

import resource.LoadedResource;

/**
 * Holds encoded bytes; there is nothing to give back on recycle.
 */
public final class ByteArrayResource implements LoadedResource {

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public void recycle() {
    }
}
