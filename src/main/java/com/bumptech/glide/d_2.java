package com.bumptech.glide;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics: width o and height p in pixels and density q, read by o(context). r is the
 * hidden-resource key decoder, which decodes nothing.
 */
public final class d_2 {
    public static int o;

    public static int p;

    public static float q;

    public static void o(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        o = metrics.widthPixels;
        p = metrics.heightPixels;
        q = metrics.density;
    }

    /** Screen width in pixels. */
    public static int n(Context context) {
        o(context);
        return o;
    }

    /** Screen height in pixels. */
    public static int l(Context context) {
        o(context);
        return p;
    }

    /** Pixels per dp. */
    public static float j(Context context) {
        o(context);
        return q;
    }

    public static String r(String key, String name) {
        return "";
    }
}
