/*
 * Fills its bounds with a bitmap tiled in both directions and clips the fill to a rounded
 * rectangle of fixed corner radius. Alpha and colour filter are applied to the shared paint.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A pattern bitmap repeated over the bounds, clipped to a rectangle with rounded corners.
 */
public class RoundedBitmapDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float cornerRadius;
    public final RectF rect = new RectF();

    public RoundedBitmapDrawable(Bitmap bitmap, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // REPEAT in both directions tiles the bitmap, so a small pattern covers any size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are read on each draw, so a resize needs no other call.
        rect.set(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the rounded corners and any alpha leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
