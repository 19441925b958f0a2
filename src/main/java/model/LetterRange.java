/*
 * An inclusive range check over the letter numbers a quiz asks.
 */
package model;

import data.QuizLetters;

/**
 * The letters from start to end, both included, that one quiz of a category asks.
 */
public final class LetterRange implements QuizLetters {
    public final long start;
    public final long end;

    public LetterRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(long letter) {
        // With start 4 and end 6, the range holds 4, 5 and 6 but not 7; when start is above end,
        // nothing is contained.
        return letter >= start && letter <= end;
    }
}
