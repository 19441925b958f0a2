package common;

/**
 * Gives a decode job its disk cache.
 */
public interface DiskStoreProvider {
}
