/*
 * The fields mean different things for each kind, so every reader casts them to the type its kind
 * implies. The static progressBar and answerTiles are shared by every instance rather than held
 * per holder.
 */
package session;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.analytics.AnalyticsHelper;
import app.draw.TaskDispatcher;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import common.QuizProgressBar;
import quizui.LetterTile;

import java.util.ArrayList;

/**
 * One class playing several roles.
 * Quiz views holder (kind 1): presenter the QuizPresenter, view the speaker row, content the answer
 * grid, owner the MPAppSession; the quiz's progressBar and answerTiles are shared statics. Results
 * holder (kind 2): view the results list, content its ResultsAdapter.
 * Update checker (kind 3, analytics): owner the analytics the in-app update check reports to;
 * checkForUpdate(activity) starts the check. Hidden-resource decoder (ObjectHolder(key)): decodes
 * nothing, decodeText and decodeBytes give empty results.
 */
public final class ObjectHolder implements UpdateChecker {
    public static QuizProgressBar progressBar;
    /**
     * Must be filled with LetterTiles before showAnswerResult is called, since positions index the
     * list directly.
     */
    public static ArrayList answerTiles;
    public int kind;
    public Object presenter;
    public Object view;
    public Object content;
    public Object owner;

    /** Set once the update flow has been started, so later launches do not start it again. */
    public boolean updateStarted;

    /**
     * Used for the quiz views and results holders; owner stays null.
     */
    public ObjectHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Used for the update checker, whose owner is the analytics helper that checkForUpdate casts.
     */
    public ObjectHolder(int kind, Object m) {
        this.kind = kind;
        this.owner = m;
    }

    /**
     * Leaves kind at 0 and every field null; the decode methods read no state.
     */
    public ObjectHolder(String key) {
    }

    /** Marks the answer tile at position as a right or a wrong choice. */
    public static void showAnswerResult(int position, boolean correct) {
        ((LetterTile) answerTiles.get(position)).showResult(correct);
    }

    /** Pulses the speaker row once while the question is asked. */
    public final void pulseView() {
        // Scales from 100% to 115% around the view's centre.
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(250);
        // One reverse repeat makes the view grow for 250 ms and shrink back for 250 ms.
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        ((View) view).startAnimation(pulse);
    }

    /** Asks the Play Store for an update when the in_app_update_enabled flag is on. */
    @Override
    public final void checkForUpdate(Activity activity) {
        // updateStarted is checked first, so after markUpdateStarted the flag is not read and no
        // update info is requested.
        if (!updateStarted && ((AnalyticsHelper) owner).isInAppUpdateEnabled()) {
            // The info request is asynchronous; the kind 0 TaskDispatcher receives the result
            // together with this holder and the activity.
            AppUpdateManagerFactory.create(activity).getAppUpdateInfo()
                    .addOnSuccessListener(new TaskDispatcher(0, this, activity));
        }
    }

    public final void markUpdateStarted() {
        updateStarted = true;
    }

    /**
     * Returns the same result for any input, null included.
     */
    public final String decodeText(byte[] data) {
        return "";
    }

    public final byte[] decodeBytes(byte[] data) {
        return new byte[0];
    }
}
