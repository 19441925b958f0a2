/*
 * Holds the views and counters for the tracing score: five star images, the score text and the
 * stars container, all looked up in view and scaled with ScreenScaler. The constructor leaves the
 * text hidden and the stars dimmed. AnimationEndListener later formats percent into scoreText.
 * controller is not set here and stays null until it is assigned from outside.
 */
package app.draw;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.ScreenScaler;
import app.compat.BaseFragmentActivity;
import com.lorvoro.portuguese101.R;

public final class ProgressTracker {
    public DrawController controller;
    public final Context context;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final TextView scoreText;
    public final View stars;
    public final int total;
    public int milestone;
    public int traced;
    /**
     * Read by AnimationEndListener as the score that drives the label and both prompts.
     */
    public int percent;

    public ProgressTracker(BaseFragmentActivity activity, View view, int draw, ScreenScaler screenScaler) {
        this.context = activity;

        this.star1 = (ImageView) view.findViewById(R.id.star1);
        this.star2 = (ImageView) view.findViewById(R.id.star2);
        this.star3 = (ImageView) view.findViewById(R.id.star3);
        this.star4 = (ImageView) view.findViewById(R.id.star4);
        this.star5 = (ImageView) view.findViewById(R.id.star5);

        view.findViewById(R.id.progress_stars_view).setVisibility(View.VISIBLE);

        View scoreView = view.findViewById(R.id.score_view);
        // Negative heights such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) also fall back to 35.
        int height = scoreView.getLayoutParams().height;
        // Fall back to a default height when the layout does not set one
        screenScaler.scaleHeight(scoreView, height <= 0 ? 35 : height);

        this.scoreText = (TextView) view.findViewById(R.id.score_text_view);
        // Text size 23 goes through the same scaler as the height.
        screenScaler.scaleTextSize(this.scoreText, 23);
        this.stars = view.findViewById(R.id.stars_view);

        this.scoreText.setTypeface(Typeface.create("serif", Typeface.BOLD));

        this.scoreText.setVisibility(View.INVISIBLE);
        // Alpha 0.2 shows all five stars dimmed at the start.
        this.star1.setAlpha(0.2F);
        this.star2.setAlpha(0.2F);
        this.star3.setAlpha(0.2F);
        this.star4.setAlpha(0.2F);
        this.star5.setAlpha(0.2F);
        // The third constructor argument is stored as total; the counters start at zero.
        this.total = draw;
        this.milestone = 0;
        this.traced = 0;
        this.percent = 0;
    }
}
