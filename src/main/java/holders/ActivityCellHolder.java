/*
 * Looks up a quiz row's views once, when the holder is created, and styles them there, so later
 * binds reuse the found views instead of searching again. The given tile becomes the panel's
 * background. The caption gets the app font and a text size that the ScreenScaler scales from the
 * base of 24.
 */
package holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewHelper;

import ui.ScreenScaler;

import com.lorvoro.portuguese101.R;

/**
 * A quiz row: a wooden panel with four sample letters of its range, a caption in the app font
 * sized to the screen width, and a lock.
 */
public final class ActivityCellHolder extends RecyclerView.ViewHolder {
    public final View panel;
    public final View imageGrid;
    public final TextView caption;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView lock;

    public ActivityCellHolder(View view, Context context, Drawable tile, ScreenScaler screenScaler) {
        super(view);
        // The layout must contain every id looked up here: a missing one leaves a null field that
        // fails on first use, and a view of another type makes its cast throw.
        this.panel = view.findViewById(R.id.activity_panel);
        this.panel.setBackground(tile);
        this.imageGrid = view.findViewById(R.id.activity_image_grid);
        this.caption = (TextView) view.findViewById(R.id.activity_caption);
        ViewHelper.applyFont(context, this.caption);
        screenScaler.scaleTextSize(this.caption, 24);
        this.firstImage = (ImageView) view.findViewById(R.id.activity_image_1);
        this.secondImage = (ImageView) view.findViewById(R.id.activity_image_2);
        this.thirdImage = (ImageView) view.findViewById(R.id.activity_image_3);
        this.fourthImage = (ImageView) view.findViewById(R.id.activity_image_4);
        this.lock = (ImageView) view.findViewById(R.id.activity_lock_image_view);
    }
}
