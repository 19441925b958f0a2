package loaders;

/**
 * A LoaderFactory whose loaders read the model's own bytes.
 */
public interface SourceLoaderFactory extends LoaderFactory {
}
