package a4;

/**
 * String helpers.
 */
public final class j {
    /** The text followed by the number, as in "Bad id: " + id. */
    public static String d(String text, int number) {
        return text + number;
    }

    /**
     * The cast of a billing flow's product details entry to Play Billing's product details params,
     * a type this app never builds: null passes, anything else fails the cast.
     */
    public static void j(Object productDetails) {
        if (productDetails != null) {
            throw new ClassCastException(productDetails.getClass().getName() + " is not product details params");
        }
    }
}
