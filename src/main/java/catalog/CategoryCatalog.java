/*
 * Picks the first letters of a lesson category for display as LetterItems. getItems asks the
 * AppStore for every category of the letter config, and takes up to count letters from each
 * category whose id equals the requested name.
 */
package catalog;

import android.content.Context;

import com.lorvoro.mozhi101.shared.AppStore;

import grid.LetterItem;

import java.util.ArrayList;
import java.util.List;

import app.model.LetterData;
import model.Category;

/**
 * Sample letters of a pack for the purchase popup, taken from the lesson categories; category is
 * the one the popup was opened for.
 */
public final class CategoryCatalog {
    public final Context context;
    public final AppStore lessons;
    /**
     * Kept for the caller; getItems takes the category name as a parameter instead.
     */
    public final String category;

    public CategoryCatalog(Context context, AppStore lessons, String category) {
        this.context = context;
        this.lessons = lessons;
        this.category = category;
    }

    /** The first count letters of the named category, or all of them when it has fewer. */
    public final List<LetterItem> getItems(int count, String categoryName) {
        ArrayList<LetterItem> items = new ArrayList<>();
        // lessons must be the letter config holder, whose data is the parser that getCategories
        // needs.
        for (Object entry : lessons.getCategories(context)) {
            Category lessonCategory = (Category) entry;
            // Every category with a matching id adds its letters, so a duplicate id would add
            // letters twice.
            if (lessonCategory.id.equals(categoryName)) {
                // count 3 with 5 letters gives 3 items; count 3 with 2 letters gives 2; count 0
                // gives none.
                for (int i = 0; i < count && i < lessonCategory.letters.size(); i++) {
                    items.add(new LetterItem(((LetterData) lessonCategory.letters.get(i)).letter, categoryName));
                }
            }
        }
        return items;
    }
}
