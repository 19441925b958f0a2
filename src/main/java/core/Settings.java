package core;

import data.LetterQuizFlag;

/**
 * The flags of the lessons screen and the purchase popup, under the names they read them by.
 */
public interface Settings extends LetterQuizFlag {
    boolean isAFvCoLeMe();

    boolean isIapPackImgEnabled();

    boolean isIapUitTEnabled();

    boolean isAIaAlnuCo();

    /** Five grid columns instead of the count the gridview style gives. */
    default boolean useDefaultColumns() {
        return isAFvCoLeMe();
    }

    default boolean showPackImages() {
        return isIapPackImgEnabled();
    }

    default boolean shouldPostToUiThread() {
        return isIapUitTEnabled();
    }

    default boolean needsUiThread() {
        return isIapUitTEnabled();
    }

    /** With nothing bought yet, offer the bundle of all letters and numbers first. */
    default boolean isAlphanumericFirst() {
        return isAIaAlnuCo();
    }
}
