/*
 * Builds one quiz run from the shared letter config. The constructor reads the named category's
 * letters in numeric key order, keeps those the range holds, and shuffles a copy of them as the
 * asking order. The question index starts before the first item. missedQuestions stores positions
 * in the shuffled items, and getMissedItems turns those positions back into letters, so items
 * keeps the one order set in the constructor.
 */
package session;

import android.content.Context;

import com.lorvoro.mozhi101.shared.AppStore;
import com.lorvoro.mozhi101.shared.MPAppSession;

import data.QuizLetter;
import data.QuizLetters;
import round.QuestionRound;
import state.QuizState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One run of the quiz: every letter of the category (content), the letters of the range in config
 * order (askedItems), the same letters in the order they are asked (items), and the questions
 * answered wrongly at least once.
 */
public final class QuizSession implements QuizState {
    public final MPAppSession appSession;
    public final AppStore content;
    public final List askedItems = new ArrayList();
    public final List items;
    public final List missedQuestions = new ArrayList();
    public QuestionRound currentQuestion;
    public Set selected = new HashSet();
    // Advanced before each question, so the first question is 0.
    public int index = -1;

    public QuizSession(Context context, MPAppSession appSession, String category, QuizLetters range) {
        this.appSession = appSession;
        ArrayList letters = new ArrayList();
        // The config is static and shared, so it is loaded here only when no earlier caller has
        // loaded it.
        if (AppStore.letterConfig == null) {
            new AppStore(context).loadLetterConfig();
        }
        try {
            JSONArray categories = AppStore.letterConfig.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject categoryObject = categories.getJSONObject(i);
                // Every category whose name matches adds its letters, so two entries with the same
                // name would both be read.
                if (category.equals(categoryObject.getString("name"))) {
                    ArrayList ids = new ArrayList();
                    Iterator keys = categoryObject.getJSONObject("letters").keys();
                    while (keys.hasNext()) {
                        // Letter keys are numeric strings, and parsing them lets the sort put "10"
                        // after "9" instead of after "1". A non-numeric key throws
                        // NumberFormatException, which the catch below does not take.
                        ids.add(Integer.valueOf((String) keys.next()));
                    }
                    Collections.sort(ids);
                    for (Object id : ids) {
                        letters.add(new QuizLetter(category, String.valueOf(id)));
                        // The range is tested on the numeric id as a long, and askedItems gets the
                        // same QuizLetter object that was just added to letters.
                        if (range.contains(((Integer) id).longValue())) {
                            askedItems.add(letters.get(letters.size() - 1));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed config is only logged, and the session is still built from whatever
            // letters were read before the failure, possibly none.
            e.printStackTrace();
        }
        this.content = new AppStore(letters);
        // items is a copy, so the shuffle leaves askedItems in config order. For example, ids 1 to
        // 5 with range 2 to 4 give askedItems [2, 3, 4] and items in some order such as [4, 2, 3].
        this.items = new ArrayList(askedItems);
        Collections.shuffle(items);
    }

    /** Takes the asked item itself out of the candidate choices. */
    public final void filterChoices(QuizLetter asked, ArrayList choices) {
        // The loop runs backwards so a removal never shifts an entry not yet checked. Every choice
        // with the asked key is removed, not only the first, and the match is by key rather than
        // by identity.
        for (int i = choices.size() - 1; i >= 0; i--) {
            if (((QuizLetter) choices.get(i)).getKey().equals(asked.getKey())) {
                choices.remove(i);
            }
        }
    }

    /** The items of the questions in missedQuestions, in the order they were missed. */
    public final List getMissedItems() {
        ArrayList missed = new ArrayList();
        for (Object question : missedQuestions) {
            // Each entry is an Integer position in items, the shuffled order, so the same position
            // entered twice returns its item twice.
            missed.add(items.get((Integer) question));
        }
        return missed;
    }
}
