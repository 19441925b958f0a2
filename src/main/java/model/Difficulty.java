/*
 * Values are stored under their constant names, so renaming a constant loses the saved choices.
 */
package model;

/**
 * The three ways to play a letter: traced with help, traced, or drawn freely. The constant name is
 * what the preferences store.
 */
public enum Difficulty {
    EASY,
    NORMAL,
    FREESTYLE
}
