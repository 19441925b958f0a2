package loaders;

/**
 * A loader built by a LoaderFactory for one kind of model.
 */
public interface Loader {
}
