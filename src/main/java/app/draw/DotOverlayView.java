/*
 * Draws each StrokePoint in points as a small filled circle on a square view of size pixels,
 * converting its coordinates from a 500 by 500 grid.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import app.compat.BaseFragmentActivity;
import app.model.StrokePoint;

import java.util.List;
import util.ScreenMetrics;

public final class DotOverlayView extends View {
    public final int size;
    public final List points;
    public final Context context;

    public DotOverlayView(BaseFragmentActivity activity, int size, List points) {
        super(activity);
        this.context = activity;
        this.size = size;
        this.points = points;
        this.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Weight is the screen density when that is below 2 and 3 otherwise, so 1.5 stays 1.5
        // while 2.75 becomes 3. It is used as both the stroke width and the circle radius.
        float weight = ScreenMetrics.getDensity(context);
        if (!(weight < 2.0F)) {
            weight = 3.0F;
        }

        Paint paint = new Paint();
        paint.setColor(-3355444);
        paint.setStrokeWidth(weight);

        // Point coordinates are stored on a 500 x 500 grid
        for (StrokePoint stroke : (List<StrokePoint>) points) {
            // With size 1000, a point at x 250 lands at 500 pixels.
            float xPos = stroke.x * (float) size / 500.0F;
            float yPos = stroke.y * (float) size / 500.0F;
            canvas.drawCircle(xPos, yPos, weight, paint);
        }
    }
}
