/*
 * Parses one category entry into its name, its free flags and a LetterData for every key under
 * "letters", added in the order the keys are returned. Each letter's free flag is worked out here
 * once, so the letters carry it without needing the parser later.
 */
package model;

import app.media.LetterConfigParser;
import app.model.LetterData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category of the lessons grid, read from its entry in the letter config: its letters in
 * config order, whether the whole category is free, and whether its quizzes are free
 * ("freeActivities"). A letter with "groupStart" begins a new group; "skipActivity" on it leaves
 * out the quiz of the group before.
 */
public final class Category {
    public final String id;
    public final String title;
    public final boolean unlocked;
    public final boolean activityUnlocked;
    public final ArrayList letters = new ArrayList();

    /**
     * Throws JSONException when "name" or "letters" is missing or a letter entry is not an object;
     * each optBoolean read gives false when its key is absent.
     */
    public Category(JSONObject entry, LetterConfigParser parser) throws JSONException {
        this.id = entry.getString("name");
        // The title is the id itself; no separate title is read from the entry.
        this.title = this.id;
        this.unlocked = parser.isLetterFree(entry);
        this.activityUnlocked = entry.optBoolean("freeActivities");
        HashSet freeLetters = parser.parseFreeLetters(entry);
        JSONObject letterEntries = entry.getJSONObject("letters");
        Iterator keys = letterEntries.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            JSONObject letterEntry = letterEntries.getJSONObject(key);
            LetterData letter = new LetterData();
            letter.category = this.id;
            letter.letter = key;
            // A letter is free when the whole category is free or its key is in the free set: with
            // the category locked and a free set of {"1"}, letter "1" is free and "2" is not.
            letter.free = this.unlocked || freeLetters.contains(key);
            letter.groupStart = letterEntry.optBoolean("groupStart");
            letter.skipActivity = letterEntry.optBoolean("skipActivity");
            this.letters.add(letter);
        }
    }
}
