/*
 * Sets the tile on the whole cell view, whereas ActivityCellHolder puts it on an inner panel, and
 * then finds the letter image and the lock overlay.
 */
package holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvoro.portuguese101.R;

/**
 * A letter cell on its wooden tile: the letter image and the lock shown while it is locked.
 */
public final class LetterCellHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final ImageView lock;

    public LetterCellHolder(View view, Drawable tile) {
        super(view);
        view.setBackground(tile);
        // Both ids must exist in the cell layout, or these fields stay null.
        this.image = (ImageView) view.findViewById(R.id.letter_image_view);
        this.lock = (ImageView) view.findViewById(R.id.lock_image_view);
    }
}
