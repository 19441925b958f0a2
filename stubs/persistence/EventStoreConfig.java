// Stand-in for the transport event store's settings: how long events are kept (ms).
package persistence;

public final class EventStoreConfig {
    /**
     * Only the clean-up age is kept; the real config also sets the storage size limit and load
     * batch size.
     */
    public final long maxEventAgeMillis;

    public EventStoreConfig(long d) {
        this.maxEventAgeMillis = d;
    }
}
