/*
 * Wraps a Throwable as a serializable value whose equality and hash follow the wrapped exception.
 */
package app.util;

import java.io.Serializable;

public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(final Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(final Object obj) {
        // Two failures are equal when both hold null or their exceptions are equal by
        // Throwable.equals, which is identity unless a subclass overrides it.
        return ((obj instanceof Failure) && (this.exception == null
                ? ((Failure)obj).exception == null
                : this.exception.equals(((Failure)obj).exception)));
    }

    @Override
    public int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.exception + ")";
    }

}
