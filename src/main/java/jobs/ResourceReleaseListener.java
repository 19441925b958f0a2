package jobs;

/**
 * Told when a loaded resource is released.
 */
public interface ResourceReleaseListener {
}
