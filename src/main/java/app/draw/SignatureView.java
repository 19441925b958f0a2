/*
 * Freehand drawing view that keeps each touch gesture as a smoothed Path paired with its own copy
 * of the brush Paint, and repaints by drawing every stored pair in order. onTouch edits the
 * current path and calls invalidate, so onDraw shows the stroke while it is being drawn.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.lorvoro.mozhi101.shared.AppStore;

import app.compat.BaseFragmentActivity;
import pool.SimplePool;

import java.util.ArrayList;

public final class SignatureView extends View implements View.OnTouchListener {

	public final ArrayList<Pair<Path, Paint>> strokes = new ArrayList<Pair<Path, Paint>>();
	public float lastX;
	public float lastY;
	public Canvas canvas;
	public Paint paint;
	public Path path;

	public SignatureView(BaseFragmentActivity act, AppStore settings, SimplePool scale) {
		super(act);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(settings.getBrushColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(scale.scale(40.0f));

		canvas = new Canvas();
		path = new Path();
		// The list holds the same Path object that onTouch edits, so changes to path appear on the
		// next onDraw without being added again.
		strokes.add(new Pair<Path, Paint>(path, new Paint(paint)));

	}

	@Override
	public final void onSizeChanged(int neww, int newh, int oldw, int oldh) {
		super.onSizeChanged(neww, newh, oldw, oldh);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		for (Pair<Path, Paint> x : strokes) {
			canvas.drawPath(x.first, x.second);
		}
	}

	private static final float TOUCH_TOLERANCE = 4;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Each pair gets its own Paint copy, so later changes to the shared paint leave
				// stored strokes unchanged.
				strokes.add(new Pair<Path, Paint>(path, new Paint(paint)));
				path.reset();
				// Starting a tenth of a pixel away gives the path a nonzero segment, so a tap with
				// no movement still paints a round dot.
				path.moveTo(x - 0.1f, y - 0.1f);
				path.lineTo(x, y);
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float dx = Math.abs(x - lastX);
				float dy = Math.abs(y - lastY);
				// Moves under 4 pixels on both axes are skipped and lastX/lastY stay put, so small
				// jitters add up until one axis reaches 4. Example: from (10,10), a move to
				// (12,13) is ignored and (14,13) adds a curve.
				if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
					// The previous point is the control point and the midpoint is the end, which
					// smooths the line; last (0,0) and new (10,4) end the segment at (5,2).
					path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
					lastX = x;
					lastY = y;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				path.lineTo(lastX, lastY);
				canvas.drawPath(path, paint);
				// A new Path is appended so the finished stroke keeps its shape while the next
				// gesture draws into a different object.
				path = new Path();
				strokes.add(new Pair<Path, Paint>(path, new Paint(paint)));
				break;
			}
			default:
				// Other actions return here, skipping invalidate, so they cause no redraw.
				return true;
		}
		invalidate();
		return true;
	}

}
