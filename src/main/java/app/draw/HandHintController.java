/*
 * Animates a hand icon along a list of stroke points as a tracing hint. startSequence resets the
 * state and posts an ActionRunnable after 3 seconds. animateNextPoint moves the hand from
 * currentPoint to the next pending point, and HintAnimationListener calls it again at the end of
 * each move. When the points run out, the hint starts again from the saved copy.
 */
package app.draw;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.compat.BaseFragmentActivity;
import app.model.StrokePoint;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

import java.util.ArrayList;
import java.util.Locale;
import util.ScreenMetrics;

public final class HandHintController {

    /**
     * True when the default locale lays text out right to left; x positions are then corrected by
     * the hand's screen offset.
     */
    public final boolean rightToLeft;
    public final ImageView handView;
    public final DrawController listener;
    public final Handler handler;
    public final float offsetX;
    public final float offsetY;
    public final int sizePx;
    public StrokePoint currentPoint;
    public ArrayList pendingPoints;
    public ArrayList sequence;


    public HandHintController(BaseFragmentActivity activity, RelativeLayout layout, int size, DrawController listener) {
        this.sizePx = size;
        this.listener = listener;

        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());

        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            this.rightToLeft = true;
        } else {
            ((MPAppSession) activity.getApplication()).getAnalytics();
            this.rightToLeft = false;
        }

        float density = ScreenMetrics.getDensity(activity.getApplicationContext());

        // These offsets place the hand image relative to the point; density 2 gives -50 and -10
        // pixels.
        this.offsetX = -25.0F * density;
        this.offsetY = density * -5.0F;

        ImageView handImageView = new ImageView(activity);
        this.handView = handImageView;

        handImageView.setImageResource(R.drawable.icon_hand);
        // -2 is WRAP_CONTENT; the hand stays invisible until its first animation starts.
        handImageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        handImageView.setVisibility(View.INVISIBLE);
        layout.addView(handImageView);

        this.pendingPoints = new ArrayList();
        this.sequence = new ArrayList();
        this.handler = new Handler();
    }

    public final void startSequence(ArrayList strokePoints) {
        handView.setVisibility(View.INVISIBLE);
        // pendingPoints is the caller's own list and is emptied as points are used, while sequence
        // keeps a copy for restarting.
        pendingPoints = strokePoints;
        sequence = new ArrayList(strokePoints);
        // currentPoint is cleared before clearAnimation, so any end callback from the old
        // animation stops instead of chaining another step.
        currentPoint = null;
        handView.clearAnimation();
        // Removes pending messages with what 0 on this handler, which includes runnables posted
        // earlier, so only one delayed start is left waiting.
        handler.removeMessages(0);
        handler.postDelayed(new ActionRunnable(1, this), 3000);
    }

    public final void animateNextPoint() {
        if (pendingPoints.isEmpty()) {
            // Restart the hint from the first point
            startSequence(sequence);
            return;
        }

        long duration;
        // On the first step currentPoint and next are the same first point, so the hand waits 1000
        // ms there; each later step takes 250 ms.
        if (currentPoint == null) {
            currentPoint = (StrokePoint) pendingPoints.get(0);
            duration = 1000L;
        } else {
            duration = 250L;
        }

        StrokePoint next = (StrokePoint) pendingPoints.remove(0);
        ImageView hand = handView;
        float shiftX = 0.0F;
        // In right-to-left layouts, the hand's screen x minus its parent's left edge is subtracted
        // from both x positions.
        if (rightToLeft) {
            int[] location = new int[2];
            hand.getLocationOnScreen(location);
            ViewParent parent = hand.getParent();
            if (parent instanceof View) {
                shiftX = (float) (location[0] - ((View) parent).getLeft());
            }
        }

        float scale = (float) sizePx;
        // Example: sizePx 1000, a point at x 250 and offsetX -50 give 450 pixels.
        float fromX = currentPoint.x * scale / 500.0F + offsetX - shiftX;
        float toX = next.x * scale / 500.0F + offsetX - shiftX;
        float fromY = currentPoint.y * scale / 500.0F + offsetY;
        float toY = next.y * scale / 500.0F + offsetY;
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        // Fill-after keeps the hand at the end position, where the next step then starts.
        animation.setFillAfter(true);
        animation.setAnimationListener(new HintAnimationListener(this, next));
        hand.setVisibility(View.VISIBLE);
        hand.bringToFront();
        hand.startAnimation(animation);
    }
}
