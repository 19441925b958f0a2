/*
 * Converts layout sizes given in width units to pixels. The unit is fixed when the scaler is made,
 * and every sizing method multiplies by it, rounding to whole pixels for everything except text.
 */
package ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.ScreenMetrics;

/**
 * Sizes a screen to the device: paddings, text sizes, margins and heights are given in units of
 * 1/360 of the screen width, so a layout keeps its proportions on any width.
 */
public class ScreenScaler {
    /** Pixels per unit. */
    public final float unit;

    public ScreenScaler(Context context) {
        // The width is read once here, so a scaler kept across a rotation goes on using the old
        // width. For example, a 1080-pixel-wide screen gives 3.0 pixels per unit.
        this.unit = ScreenMetrics.getWidth(context) / 360.0f;
    }

    public final int px(float units) {
        // Rounds to the nearest pixel: with a unit of 3.0, px(10) is 30 and px(0.2f) is 1.
        return Math.round(units * unit);
    }

    /** Gives the screen's root view the app's paper background. */
    public final void styleRoot(View root) {
        root.setBackgroundColor(0xFFFFF8E7);
    }

    public final void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(px(left), px(top), px(right), px(bottom));
    }

    public final void scaleTextSize(TextView textView, float size) {
        // The size is set in raw pixels and left unrounded, so the user's font scale does not
        // enlarge it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * unit);
    }

    /** Keeps a margin of the given units on every side of the view. */
    public final void scaleLayout(View view, int margin) {
        // The view must already have margin-capable layout params; otherwise the cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(px(margin), px(margin), px(margin), px(margin));
        // Setting the params back makes the view request a new layout with the changed values.
        view.setLayoutParams(params);
    }

    public final void scaleHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = px(height);
        view.setLayoutParams(params);
    }
}
