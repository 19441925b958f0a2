/*
 * Groups the drawing screen's collaborators into one object whose public fields other code reads
 * and assigns directly. The constructor fills in the fragment, letter data, screen and scaler,
 * takes the activity from the fragment and creates its own notification prompt, so each controller
 * gets a separate prompt.
 */
package app.draw;

import android.view.View;
import android.widget.RelativeLayout;

import ui.ScreenScaler;
import app.compat.BaseFragmentActivity;
import app.model.LetterData;

/**
 * Holds the drawing screen's parts. The activity comes from the fragment. The views, trackers
 * and controllers stay null until assigned outside the constructor.
 */
public final class DrawController {

    public final BaseFragmentActivity activity;
    public final DrawFragment fragment;
    public final DrawScreen screen;

    public final LetterData letterData;
    public RelativeLayout drawView;
    public final ScreenScaler screenScaler;
    public SignatureView freestyleBoard;

    public ProgressTracker progressTracker;
    public HandHintController hintController;
    public final app.notification.NotificationPrompt notificationPrompt;
    public TraceView traceView;

    public DrawingController guideView;
    public View colorPreview;
    public int size;

    public DrawController(DrawFragment fragment, LetterData letterData, DrawScreen screen, ScreenScaler screenScaler) {
        this.fragment = fragment;
        // fragment.getHostActivity() is called during construction, so the fragment must already
        // be able to supply its host activity when this controller is built.
        activity = fragment.getHostActivity();

        this.letterData = letterData;
        this.screen = screen;
        this.screenScaler = screenScaler;

        notificationPrompt = new app.notification.NotificationPrompt();
    }
}
