// Stand-in for a transport backend registered under its name.
package backends;

/**
 * Declares no methods, unlike the library interface, which has decorate and send.
 */
public interface TransportBackend {
}
