/*
 * An immutable value that LetterItemAdapter reads to build each sample image's path.
 */
package grid;

/**
 * One sample letter in the purchase popup's grid: its name and category.
 */
public final class LetterItem {
    public final String name;
    public final String category;

    public LetterItem(String name, String category) {
        this.name = name;
        this.category = category;
    }
}
