/*
 * A single factory method; each loader it builds can reach the other loaders through multiFactory.
 */
package loaders;

/**
 * Builds a loader; multiFactory gives access to the other registered loaders.
 */
public interface LoaderFactory {
    Loader createLoader(MultiLoaderFactory multiFactory);
}
