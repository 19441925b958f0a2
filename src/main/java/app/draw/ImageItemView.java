/*
 * Draws the letter image for item, scaled to the square size taken from config.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import app.compat.BaseFragmentActivity;
import app.compat.SettingKeys;
import app.media.ViewHelper;
import app.model.LetterData;
import pool.SimplePool;

public final class ImageItemView extends View {
    public final LetterData item;
    public final SimplePool config;

    public ImageItemView(BaseFragmentActivity activity, SimplePool config, LetterData item) {
        super(activity);
        this.config = config;
        this.item = item;
        int size = config.size;
        this.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Context context = this.getContext();
        String name = item.letter;
        String folder = item.category;
        // The asset name is built from the category and the letter plus .png, and the image is
        // loaded and scaled again on every onDraw call.
        Bitmap bitmap = ViewHelper.loadBitmap(context, SettingKeys.buildKey(folder, name) + ".png");
        int size = config.size;
        // Scaled to size by size without filtering, which ignores the source aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, false);
        Paint paint = new Paint();

        canvas.drawBitmap(scaled, 0.0F, 0.0F, paint);
    }
}
