// Stand-in for Play Core's review and install exceptions: an error code and its message.
package errors;

import java.util.Locale;

/**
 * Failure reported by the Play Store services: kind 1 for the review flow, kind 0 for app updates.
 */
public final class ReviewError extends Exception {
    public ReviewError(int errorCode, int kind) {
        super(String.format(Locale.ROOT, "%s Error(%d): %s", kind == 1 ? "Review" : "Install", errorCode,
                errorCode == -1 || errorCode == -9
                        ? "The Play Store app is either not installed or not the official version."
                        : "Internal error."));
    }
}
