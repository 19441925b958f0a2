/*
 * Holds no views of its own: a separator cell needs only its root view.
 */
package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The cell that separates two letter groups.
 */
public final class SeparatorHolder extends RecyclerView.ViewHolder {
    public SeparatorHolder(View view) {
        super(view);
    }
}
