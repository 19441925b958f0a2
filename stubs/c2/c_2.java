// Stand-in for the transport runtime's client health metrics store.
package c2;

public interface c_2 {
}
