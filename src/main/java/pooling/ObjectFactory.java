package pooling;

/**
 * Makes a new instance for a pool.
 */
public interface ObjectFactory {
    Object createFactory();
}
