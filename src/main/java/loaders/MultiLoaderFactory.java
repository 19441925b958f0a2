package loaders;

/**
 * Gives a LoaderFactory access to the other registered loaders.
 */
public final class MultiLoaderFactory {
}
