/*
 * Receives stroke points in pixels and a stroke color; StrokeView is one implementation.
 */
package app.draw;

import android.graphics.PointF;

public interface PointSink {
    void addPoint(PointF point);

    void setStrokeColor(int color);
}
