/*
 * Collects static helpers the screens share. Typefaces are loaded once per asset path and kept in
 * cache. The style methods apply that font with fixed colours, backgrounds or press listeners.
 * dpToPx scales by the display density. Letter images are found through a key built by SettingKeys
 * and decoded from asset bytes read by ImageAssets.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lorvoro.portuguese101.R;

import app.compat.SettingKeys;

import common.RoundedBitmapDrawable;

import java.util.Hashtable;

/**
 * Fonts, text and button looks, pixel sizes and letter images shared by the screens.
 */
public final class ViewHelper {
    /** Typefaces already loaded, by asset path. */
    public static final Hashtable cache = new Hashtable();

    /**
     * The asset path of the app font, used by applyFont.
     */
    public static final String FONT = "fonts/SpectralSC-Bold.ttf";

    public static Typeface getTypeface(Context context, String path) {
        // A lookup first, so each font file is read from assets only on its first request.
        Typeface typeface = (Typeface) cache.get(path);
        // Hashtable holds no null values, so null here always means not loaded yet.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }

    public static void applyFont(Context context, TextView textView) {
        textView.setTypeface(getTypeface(context, FONT));
    }

    /** The app font in dark gray, as an option that is not chosen. */
    public static void styleText(Context context, TextView textView) {
        applyFont(context, textView);
        // Dark gray, RGB 51, 51, 51. The background is left as it was.
        textView.setTextColor(Color.argb(255, 51, 51, 51));
    }

    /** The chosen option: black on the selected background. */
    public static void styleSelected(Context context, TextView textView) {
        applyFont(context, textView);
        textView.setTextColor(Color.BLACK);
        // Unlike styleText, this also sets a background drawable.
        textView.setBackgroundResource(R.drawable.options_select);
    }

    /** The wooden background of the play button. */
    public static void styleBackground(Context context, View view) {
        // The wood bitmap is decoded again on every call and drawn tiled, with 10-pixel rounded
        // corners.
        Bitmap wood = BitmapFactory.decodeResource(context.getResources(), R.drawable.pat_wood_32);
        view.setBackground(new RoundedBitmapDrawable(wood, 10.0f));
    }

    /** A text button darkens while pressed. */
    public static void styleButton(View button) {
        button.setOnTouchListener(new HighlightTouchListener(button));
    }

    /** An image button fades while pressed. */
    public static void setupButton(View button) {
        button.setOnTouchListener(new FadeTouchListener(button));
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. Density 2.0 turns 10 dp into 20 px; density 1.5 turns 3 dp
        // into 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The image asset of a letter, such as images/Capital_Letters_1.png. */
    public static String imagePath(String category, String letter) {
        return SettingKeys.buildKey(category, letter) + ".png";
    }

    /** An image from the assets, or null when there is none. */
    public static Bitmap loadBitmap(Context context, String path) {
        byte[] bytes = ImageAssets.readBytes(context, path);
        // An unreadable asset yields zero bytes, and decodeByteArray returns null for those.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
