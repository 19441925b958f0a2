/*
 * Holds one static check that returns on null and otherwise throws, naming the argument's runtime
 * class in the message.
 */
package util;

/**
 * Casts to types that this app never builds.
 */
public final class Casts {
    /**
     * The cast of a billing flow's product details entry to Play Billing's product details params,
     * a type this app never builds: null passes, anything else fails the cast.
     */
    public static void castToUnbuiltType(Object productDetails) {
        if (productDetails != null) {
            throw new ClassCastException(productDetails.getClass().getName() + " is not product details params");
        }
    }
}
