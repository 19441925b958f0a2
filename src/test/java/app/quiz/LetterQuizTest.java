/*
 * Drives LetterQuizActivity under Robolectric through whole quizzes. open starts a quiz on a
 * category and letter range. play answers each round once it takes taps after 600 ms, with an
 * optional wrong tap first, then waits 1000 ms for the next round. Tiles and their colours are
 * read from ObjectHolder.answerTiles, and sounds are recognised by the raw-resource offset that
 * the @Before hook records. Results come from the fragment's ResultBinding and the last matching
 * analytics event.
 */
package app.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import session.ObjectHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.activities.letterquiz.LetterQuizActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import answers.Answer;
import data.QuizLetter;
import quizui.LetterTile;
import round.QuestionRound;
import ui.ResultBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LetterQuizTest {
    /**
     * Holds every source the shadow players asked media info for, in order, so the last entry is
     * the latest sound.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void sounds() {
        // Robolectric's MediaPlayer takes a source only with media info; a raw sound is named by its offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Media info is what lets a shadow player accept a source, so recording it here captures
        // each sound as it is set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @Test
    public void quizFromLessonsGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        LessonsMenuActivity menu = Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = menu.findViewById(R.id.lessons_recycler_view);
        layout(grid);
        View cell = null;
        // The scan runs from the last child down, so the cell kept is the first child with view
        // type 4.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            if (grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType() == 4) {
                cell = grid.getChildAt(i);
            }
        }
        cell.performClick();
        LetterQuizActivity quiz = Robolectric.buildActivity(LetterQuizActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        QuizPresenter presenter = quiz.quizFragment.presenter;
        // play(quiz, 1) gives a wrong tap only in the last of the six rounds, so item 5 is the one
        // that ends up missed.
        QuizLetter missed = (QuizLetter) presenter.session.items.get(5);

        play(quiz, 1);

        ResultBinding results = quiz.quizFragment.getController();
        // One miss out of six leaves 100 × 5/6 ≈ 83, so retry is shown and the perfect view is
        // not.
        assertEquals("Score: 83 out of 100", results.scoreText.getText().toString());
        assertEquals(View.VISIBLE, results.retryView.getVisibility());
        assertEquals(View.GONE, results.perfectView.getVisibility());
        RecyclerView list = (RecyclerView) results.resultViews.view;
        // Laying out with a tall height creates every result row, so all six are children.
        layout(list);
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            boolean wrong = ((QuizLetter) presenter.session.askedItems.get(i)).getKey().equals(missed.getKey());
            int colour = ((GradientDrawable) list.getChildAt(i).getBackground()).getColor().getDefaultColor();
            // The row of the missed letter is red-tinted and every other row green.
            assertEquals(wrong ? Color.rgb(255, 205, 210) : Color.rgb(200, 230, 201), colour);
        }
        // The score is also logged as the a_le_qz_sc param of the last m_le_qz_re event.
        assertEquals("83", lastEvent(quiz, "m_le_qz_re").getString("a_le_qz_sc"));
    }

    @Test
    public void tapsCountOncePerRoundAndNotWhileSettling() {
        LetterQuizActivity quiz = open("Small Letters", 1, 6);
        QuizPresenter presenter = quiz.quizFragment.presenter;
        int right = presenter.session.currentQuestion.correctIndex;
        // Two different wrong tiles, offset from the right index modulo 4; for example, right = 3
        // gives 0 and 1.
        int wrong = (right + 1) % 4;
        int other = (right + 2) % 4;
        // Before the round is asked a tap does nothing.
        tile(wrong).performClick();
        assertTrue(presenter.session.missedQuestions.isEmpty());
        assertEquals(Color.WHITE, colour(wrong));

        // After 600 ms the round takes taps: repeated wrong taps record round 0 as missed only
        // once, the tapped tile turns red and the negative sound plays.
        idle(600);
        tile(wrong).performClick();
        tile(wrong).performClick();
        tile(other).performClick();
        assertEquals(Arrays.asList(0), presenter.session.missedQuestions);
        assertEquals(Color.rgb(229, 115, 115), colour(other));
        assertEquals(sound(R.raw.negative), played.get(played.size() - 1));

        // The right tap turns its tile green and plays the positive sound.
        tile(right).performClick();
        assertEquals(Color.rgb(129, 199, 132), colour(right));
        assertEquals(sound(R.raw.positive), played.get(played.size() - 1));
        // While the round settles, taps on the choices and on the speaker row do nothing.
        int heard = played.size();
        tile((right + 3) % 4).performClick();
        ((View) quiz.quizFragment.adapter.view).performClick();
        assertEquals(Color.WHITE, colour((right + 3) % 4));
        assertEquals(heard, played.size());
        assertEquals(1, presenter.session.missedQuestions.size());

        // The next round loads 1000 ms after the right tap: the index is still 0 at 999 ms and
        // becomes 1 at 1000 ms, with the tile reset to white.
        idle(999);
        assertEquals(0, presenter.session.index);
        idle(1);
        assertEquals(1, presenter.session.index);
        assertEquals(Color.WHITE, colour(right));
    }

    @Test
    public void scoreIsHundredLessMissedShareAndRetryStartsOver() {
        LetterQuizActivity quiz = open("Small Letters", 1, 6);
        QuizPresenter presenter = quiz.quizFragment.presenter;
        ResultBinding results = quiz.quizFragment.getController();
        // Four of six rounds missed leave 100 × 2/6 ≈ 33; a score below 100 runs no score
        // animation and plays no success sound.
        play(quiz, 4);
        assertEquals("Score: 33 out of 100", results.scoreText.getText().toString());
        assertEquals("33", lastEvent(quiz, "m_le_qz_re").getString("a_le_qz_sc"));
        assertTrue(shadowOf(results.scoreText).getAnimations().isEmpty());
        assertFalse(played.contains(sound(R.raw.success_high)));

        // Retry builds a new session object at round 0 and shows the quiz content again with the
        // upgrade layout hidden.
        Object first = presenter.session;
        results.retryView.performClick();
        assertNotSame(first, presenter.session);
        assertEquals(0, presenter.session.index);
        assertEquals(View.GONE, results.upgradeLayout.getVisibility());
        assertEquals(View.VISIBLE, ((View) quiz.quizFragment.adapter.content).getVisibility());

        // A clean run scores 100, shows the perfect view instead of retry, animates the score once
        // and plays success_high.
        play(quiz, 0);
        assertEquals("Score: 100 out of 100", results.scoreText.getText().toString());
        assertEquals("100", lastEvent(quiz, "m_le_qz_re").getString("a_le_qz_sc"));
        assertEquals(View.VISIBLE, results.perfectView.getVisibility());
        assertEquals(View.GONE, results.retryView.getVisibility());
        assertEquals(1, shadowOf(results.scoreText).getAnimations().size());
        assertTrue(played.contains(sound(R.raw.success_high)));
    }

    @Test
    public void choicesLeaveOutSameGroupLettersAndOtherNumberRanges() {
        // Letter ids in the same set must never be offered as choices for one another.
        List<Set<Integer>> groups = Arrays.asList(new HashSet<>(Arrays.asList(1, 15, 21)),
                new HashSet<>(Arrays.asList(2, 4, 16, 20, 22)), new HashSet<>(Arrays.asList(13, 14)));
        Set<Integer> positions = new HashSet<>();
        // Three runs over items 0 to 26 in each category let the random correct position fall on
        // all four tiles.
        for (String category : new String[] {"Small Letters", "Numbers"}) {
            QuizPresenter presenter = open(category, 0, 26).quizFragment.presenter;
            for (int run = 0; run < 3; run++) {
                presenter.startQuiz();
                for (QuestionRound round; (round = presenter.session.currentQuestion) != null
                        && presenter.session.index < presenter.session.items.size(); presenter.loadNextQuestion()) {
                    int asked = Integer.parseInt(round.answer.item.id);
                    Set<Integer> ids = new HashSet<>();
                    for (Object option : round.options) {
                        ids.add(Integer.parseInt(((Answer) option).item.id));
                    }
                    // Each round offers four distinct ids, with the asked item at correctIndex.
                    assertEquals(4, ids.size());
                    assertEquals(round.answer.item.getKey(), ((Answer) round.options.get(round.correctIndex)).item.getKey());
                    positions.add(round.correctIndex);
                    ids.remove(asked);
                    for (int id : ids) {
                        if (category.equals("Numbers")) {
                            // For numbers, id 0 may be offered only when 0 is itself the asked
                            // item.
                            assertTrue(asked + " offered " + id, asked == 0 || id != 0);
                        } else {
                            for (Set<Integer> group : groups) {
                                assertFalse(asked + " offered " + id, group.contains(asked) && group.contains(id));
                            }
                        }
                    }
                }
            }
        }
        // Across all rounds the correct answer has appeared at each of the four positions.
        assertEquals(4, positions.size());
    }

    @Test
    public void categoryTooSmallForFourChoicesShowsResults() throws Exception {
        // letterConfig is static and may not be loaded yet in this test, so it is loaded before
        // being changed.
        if (AppStore.letterConfig == null) {
            new AppStore(RuntimeEnvironment.getApplication()).loadLetterConfig();
        }
        JSONArray categories = AppStore.letterConfig.getJSONArray("categories");
        // Adds a three-letter category, one short of the four choices a round needs, so the quiz
        // shows its results straight away.
        categories.put(new JSONObject("{\"name\":\"Three\",\"letters\":{\"1\":{},\"2\":{},\"3\":{}}}"));
        try {
            ResultBinding results = open("Three", 1, 3).quizFragment.getController();
            assertEquals(View.VISIBLE, results.scoreText.getVisibility());
        } finally {
            // The static config outlives this test, so the added category is removed even when the
            // assert fails.
            categories.remove(categories.length() - 1);
        }
    }

    @Test
    public void moreOpensPurchasePopupCancelClosesItDoneCloses() {
        LetterQuizActivity quiz = open("Small Letters", 1, 6);
        ResultBinding results = quiz.quizFragment.getController();
        play(quiz, 0);
        // More opens the purchase popup and hides itself; cancel closes the popup and shows More
        // again without finishing the activity.
        results.moreView.performClick();
        assertTrue(quiz.quizFragment.viewModel.popup.popupWindow.isShowing());
        assertEquals(View.GONE, results.moreView.getVisibility());
        quiz.quizFragment.viewModel.popup.cancelButton.performClick();
        assertFalse(quiz.quizFragment.viewModel.popup.popupWindow.isShowing());
        assertEquals(View.VISIBLE, results.moreView.getVisibility());
        assertFalse(quiz.isFinishing());
        results.doneView.performClick();
        assertTrue(quiz.isFinishing());

        LetterQuizActivity other = open("Small Letters", 1, 6);
        // Back finishes the quiz just as Done does.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    private static LetterQuizActivity open(String category, long start, long end) {
        // The letter bounds are passed as long extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterQuizActivity.class)
                .putExtra("category", category).putExtra("start_letter", start).putExtra("end_letter", end);
        return Robolectric.buildActivity(LetterQuizActivity.class, intent).setup().get();
    }

    /** Answers every round, the last wrongRounds after one wrong tap each. */
    private static void play(LetterQuizActivity quiz, int wrongRounds) {
        QuizPresenter presenter = quiz.quizFragment.presenter;
        int rounds = presenter.session.items.size();
        for (int r = 0; r < rounds; r++) {
            idle(600);
            int right = presenter.session.currentQuestion.correctIndex;
            // Only the last wrongRounds rounds get one wrong tap each; with six rounds and
            // wrongRounds = 1, only round 5 gets one.
            if (r >= rounds - wrongRounds) {
                tile((right + 1) % 4).performClick();
            }
            tile(right).performClick();
            idle(1000);
        }
    }

    private static View tile(int i) {
        // Tiles come from the static ObjectHolder list rather than from the activity.
        return (View) ObjectHolder.answerTiles.get(i);
    }

    private static int colour(int i) {
        return ((LetterTile) ObjectHolder.answerTiles.get(i)).background.getColor().getDefaultColor();
    }

    /**
     * Advances the main looper's clock by ms and runs everything that falls due, which is how the
     * round delays are stepped.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void layout(View view) {
        // A 20000-pixel height lets every row be laid out at once, so getChildCount sees all of
        // them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private static DataSource sound(int raw) {
        AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw);
        // Matches the @Before transform, which names a raw sound by its start offset.
        return DataSource.toDataSource(String.valueOf(fd.getStartOffset()));
    }

    /**
     * Returns the params of the latest event with that name, or null when none was logged.
     */
    private static Bundle lastEvent(Activity activity, String name) {
        Bundle params = null;
        for (MeasurementClient.Event event : FirebaseAnalytics.getInstance(activity).measurementClient.events) {
            if (event.name.equals(name)) {
                params = event.params;
            }
        }
        return params;
    }
}
