package insets;

/**
 * Insets builder picked on SDK 30 and up.
 */
public final class InsetsBuilder30 extends InsetsBuilder29 {
}
