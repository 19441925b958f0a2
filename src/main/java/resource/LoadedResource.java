package resource;

/**
 * A loaded value that can give back what it holds once it is no longer used.
 */
public interface LoadedResource {

    Object get();

    void recycle();
}
