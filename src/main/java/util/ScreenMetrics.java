/*
 * Caches the display's width, height and density in static fields. Each getter refreshes all three
 * from the context's resources before returning one of them, so the fields always hold the values
 * read last, for example after a rotation.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics: width and height in pixels and density, read by update(context). decodeKey is
 * the hidden-resource key decoder, which decodes nothing.
 */
public final class ScreenMetrics {
    public static int width;

    public static int height;

    public static float density;

    public static void update(Context context) {
        // Needs a context with resources; the values come from the current configuration's display
        // metrics, in pixels.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        update(context);
        return width;
    }

    /** Screen height in pixels. */
    public static int getHeight(Context context) {
        update(context);
        return height;
    }

    /** Pixels per dp. */
    public static float getDensity(Context context) {
        update(context);
        return density;
    }

    public static String decodeKey(String key, String name) {
        return "";
    }
}
