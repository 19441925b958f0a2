/*
 * Declares the feature flags that the lessons grid and the purchase popup read; because it also
 * extends LetterQuizFlag, one Settings object can serve QuizEntryBuilder too.
 */
package core;

import data.LetterQuizFlag;

/**
 * The flags of the lessons screen and the purchase popup, under the names they read them by.
 */
public interface Settings extends LetterQuizFlag {
    /** Five grid columns instead of the count the gridview style gives. */
    boolean useDefaultColumns();

    boolean showPackImages();

    boolean shouldPostToUiThread();

    /** With nothing bought yet, offer the bundle of all letters and numbers first. */
    boolean isAlphanumericFirst();
}
