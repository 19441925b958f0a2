/*
 * The two trace widths a letter category can have.
 */
package app.model;

/**
 * Trace width of a category: SMALL for "traceWidth": "small" in the letter config.
 */
public enum LineWidth {
    DEFAULT,
    SMALL
}
