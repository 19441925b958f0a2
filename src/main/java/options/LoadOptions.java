package options;

/**
 * Options of one load. The transcoders here read none of them.
 */
public final class LoadOptions {
}
