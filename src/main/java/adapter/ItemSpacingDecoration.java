/*
 * Sets the spacing around grid items according to what each adapter item is. Items whose LessonRef
 * position is 4 get top padding on the view itself, activity items get no offset, and all other
 * items get 4dp on every side. The RecyclerView's adapter must be a LetterGridAdapter.
 */
package adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.lessons.LessonRef;


import app.media.ViewHelper;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public ItemSpacingDecoration(Context context) {
        this.context = context;
        // The base gap is 20dp, converted to pixels once for each decoration.
        this.spacing = ViewHelper.dpToPx(context, 20.0F);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        LetterGridAdapter adapter = (LetterGridAdapter) parent.getAdapter();
        if (adapter == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

        // The value stays -1 when no holder is found; -1 fails every range check below, so such a
        // view falls through to the 4dp case.
        int position = -1;
        if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
        }

        ArrayList items = adapter.items;
        boolean isCategoryHeader = items != null && position >= 0 && position < items.size()
                && ((LessonRef) items.get(position)).position == 4;
        if (isCategoryHeader) {
            if (position == 0) {
                // The first header gets no top gap, so the list starts flush with the top.
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
            } else {
                // Headers that follow an activity cell get a smaller top gap.
                boolean prevIsActivity = adapter.isActivityItem(position - 1);
                // Integer arithmetic truncates: a spacing of 61px gives 61*2/3 = 40px.
                int top = prevIsActivity ? spacing * 2 / 3 : spacing;
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
            }
        } else if (adapter.isActivityItem(position)) {
            rect.set(0, 0, 0, 0);
        } else {
            int padding = ViewHelper.dpToPx(context, 4.0F);
            rect.set(padding, padding, padding, padding);
        }
    }

    public final Context context;
    public final int spacing;
}
