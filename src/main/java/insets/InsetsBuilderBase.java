/*
 * Each instance creates its own WindowInsetsCompat.Builder when it is constructed; InsetsBuilder29
 * and InsetsBuilder30 inherit it unchanged.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Builds window insets; the subclasses name the SDK level they were picked for.
 */
public class InsetsBuilderBase {
    public final WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder();
}
