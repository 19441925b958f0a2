/*
 * A view that draws a rounded grey track and a green fill whose width is the progress fraction of
 * the view's width. setProgress stores the fraction and asks for a redraw.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The quiz progress bar: a grey track filled from the left by the share of questions done. */
public final class QuizProgressBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * A fraction of the bar's width; it is clamped to 0 to 1 only when drawn.
     */
    public float progress;

    public QuizProgressBar(Context context) {
        super(context);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the bar redraws with the new value.
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A radius of half the height gives round ends at both sides.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Only the right edge changes; the rest of rect still spans the whole view. Width 200 at
        // progress 0.25 fills to 50; progress 1.4 fills to 200 and -0.1 fills nothing.
        rect.right = getWidth() * Math.max(0f, Math.min(1f, progress));
        // The fill is drawn after the track, so it covers the track's left part.
        paint.setColor(Color.rgb(76, 175, 80));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
