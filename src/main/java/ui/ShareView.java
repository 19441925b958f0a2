/*
 * Two no-argument hooks the results panel calls to hide or refresh sharing.
 */
package ui;

/** The quiz results panel's hooks for its more button. */
public interface ShareView {
    void hideShareView();

    void updateShareVisibility();
}
