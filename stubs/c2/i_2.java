// Stand-in for the transport event store's Function: maps a database, cursor or request to a result.
package c2;

public interface i_2 {
    Object d(Object argument);
}
