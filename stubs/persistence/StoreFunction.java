// Stand-in for the transport event store's Function: maps a database, cursor or request to a result.
package persistence;

public interface StoreFunction {
    Object apply(Object argument);
}
