/*
 * Draws freehand input as a trail of filled circles. Each point given to addPoint is kept and
 * triggers a redraw, which paints every stored point at one fixed radius in the brush colour.
 */
package app.draw;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.lorvoro.mozhi101.shared.MPAppSession;

import pool.SimplePool;

import java.util.ArrayList;

public final class FreestyleView extends View implements PointSink {
	public final ArrayList<PointF> points = new ArrayList<PointF>();
	public final float radius;
	public final Paint paint;

	public FreestyleView(Activity activity, SimplePool simplePool) {
		super(activity.getApplicationContext());
		// The radius is 60 units per 1140 of view size, computed in integer maths before scaling:
		// a 1026-pixel view gives 54.
		radius = simplePool.scale(60 * simplePool.size / 1140);
		paint = new Paint();
		paint.setColor(((MPAppSession) activity.getApplication()).getStore().getBrushColor());
		paint.setStrokeWidth(5.0f);
		setLayoutParams(new ViewGroup.LayoutParams(simplePool.size, simplePool.size));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (PointF point : points) {
			float x = point.x, y = point.y;
			canvas.drawCircle(x, y, radius, paint);
		}
	}

	@Override
	public final void addPoint(PointF point) {
		points.add(point);
		invalidate();
	}

	@Override
	public final void setStrokeColor(int color) {
		paint.setColor(color);
		invalidate();
	}
}
