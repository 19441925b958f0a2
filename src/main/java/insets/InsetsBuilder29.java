package insets;

/**
 * Insets builder picked on SDK 29.
 */
public class InsetsBuilder29 extends InsetsBuilderBase {
}
