/*
 * Draws one smoothed stroke. Each added point is stored, the path is extended with curves through
 * all points collected so far, and the view is invalidated. onDraw then strokes the path with a
 * round-capped paint in the store's brush color.
 */
package app.draw;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.lorvoro.mozhi101.shared.MPAppSession;
import pool.SimplePool;

import java.util.ArrayList;

public final class StrokeView extends View implements PointSink {
    public final ArrayList points;
    public final Path path;
    public final Paint paint;

    public StrokeView(Activity activity, SimplePool pool) {
        super(activity.getApplicationContext());
        this.points = new ArrayList();
        this.path = new Path();

        paint = new Paint();
        MPAppSession session = (MPAppSession) activity.getApplication();
        paint.setColor(session.getStore().getBrushColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The width is 50/1140 of the pool size before pool.scale is applied; size 1140 gives 50.
        float size = (float) pool.size * 50.0F / 1140.0F;
        paint.setStrokeWidth(pool.scale(size));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void setStrokeColor(int color) {
        this.paint.setColor(color);
        this.invalidate();
    }

    @Override
    public final void addPoint(PointF point) {
        points.add(point);
        int n = points.size();
        // The path is never reset, so each call starts a new subpath at the first point and draws
        // the whole curve again over the earlier ones.
        path.moveTo(((PointF) points.get(0)).x, ((PointF) points.get(0)).y);
        // Three or more points use curves. A single point draws a 0.01 pixel line so that the
        // round cap shows a dot, and two points draw a straight line.
        if (n > 2) {
            PointF[] all = (PointF[]) points.toArray(new PointF[points.size()]);
            int count = points.size();
            ArrayList controls = new ArrayList();

            // For every inner point, add a control point before it, the point itself and a control point after it
            for (int idx = 1; idx < count - 1; idx++) {
                PointF prev = all[idx - 1];
                PointF cur = all[idx];
                PointF next = all[idx + 1];
                // Example: prev (0,0), cur (10,0) and next (20,0) give distances 10 and 10,
                // factors 0.25, and controls (5,0) and (15,0). If all three points coincide, total
                // is 0 and both factors become NaN.
                double dxBefore = Math.pow(cur.x - prev.x, 2.0);
                float before = (float) Math.sqrt(Math.pow(cur.y - prev.y, 2.0) + dxBefore);
                double dxAfter = Math.pow(next.x - cur.x, 2.0);
                float after = (float) Math.sqrt(Math.pow(next.y - cur.y, 2.0) + dxAfter);
                float total = before + after;
                float beforeFactor = before * 0.5F / total;
                float afterFactor = after * 0.5F / total;
                float dx = next.x - prev.x;
                float dy = next.y - prev.y;
                PointF[] pair = {
                        new PointF(cur.x - beforeFactor * dx, cur.y - beforeFactor * dy),
                        new PointF(dx * afterFactor + cur.x, afterFactor * dy + cur.y)
                };
                controls.add(pair[0]);
                controls.add(all[idx]);
                controls.add(pair[1]);
            }

            PointF[] cps = (PointF[]) controls.toArray(new PointF[controls.size()]);
            int length = cps.length;
            // The first segment is a quadratic from the first point, using the control before
            // point 1, to point 1.
            path.quadTo(cps[0].x, cps[0].y, cps[1].x, cps[1].y);

            // Each cubic uses the control after one inner point and the control before the next to
            // reach that next point. For 4 points, the 6 entries give one quadratic, one cubic
            // starting at index 2 and a closing quadratic.
            for (int idx = 2; idx < length - 1; idx += 3) {
                path.cubicTo(cps[idx].x, cps[idx].y, cps[idx + 1].x, cps[idx + 1].y, cps[idx + 2].x, cps[idx + 2].y);
            }

            PointF last = (PointF) points.get(n - 1);
            // The last segment is a quadratic through the final inner point's after-control to the
            // last point.
            path.quadTo(cps[length - 1].x, cps[length - 1].y, last.x, last.y);
        } else if (n == 1) {
            path.lineTo(point.x + 0.01F, point.y + 0.01F);
        } else {
            for (int idx = 1; idx < n; ++idx) {
                PointF next = (PointF) points.get(idx);
                path.lineTo(next.x, next.y);
            }
        }

        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.path, this.paint);
    }
}
