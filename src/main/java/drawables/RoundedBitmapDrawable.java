package drawables;

import android.graphics.Bitmap;

/**
 * The rounded pattern drawable of common.RoundedBitmapDrawable, under the name the lessons grid uses.
 */
public final class RoundedBitmapDrawable extends common.RoundedBitmapDrawable {
    public RoundedBitmapDrawable(Bitmap bitmap, float cornerRadius) {
        super(bitmap, cornerRadius);
    }
}
