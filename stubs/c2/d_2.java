// Stand-in for the transport runtime's event store.
package c2;

public interface d_2 {
}
