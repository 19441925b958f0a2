package app.draw;

import android.view.View;
import android.widget.RelativeLayout;

import app.audio.AudioPlayer;
import app.compat.BaseFragmentActivity;
import app.data.LetterData;

/**
 * Holds the drawing screen's parts. The activity comes from the fragment. board, progress, hint,
 * trace, guide and view stay null until assigned outside the constructor.
 */
public final class DrawController {

    public final BaseFragmentActivity activity;
    public final DrawFragment fragment;
    public final DrawScreen screen;

    public final LetterData data;
    public RelativeLayout layout;
    public final AudioPlayer audio;
    public FreestyleBoard board;

    public ProgressTracker progress;
    public HintController hint;
    public final s3.e_2 scratch;
    public SignatureView trace;

    public GuideView guide;
    public View view;
    public int stage;

    public DrawController(DrawFragment link, LetterData cycle, DrawScreen board, AudioPlayer repeat) {
        fragment = link;
        activity = link.k();

        data = cycle;
        screen = board;
        audio = repeat;

        scratch = new s3.e_2(12);
    }
}
