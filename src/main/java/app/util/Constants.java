/*
 * Holds a single shared integer constant, zero, in a serializable abstract class.
 */
package app.util;

import java.io.Serializable;

public abstract class Constants implements Serializable {

    public static final int ZERO = 0;

}
