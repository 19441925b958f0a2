/*
 * Sizes cells in the lessons grid. Positions whose adapter view type is 3 or 4 fill a whole row of
 * spanCount columns, and every other position takes one column, read from owner.adapter on each
 * call.
 */
package app.ui.lessons;

import androidx.recyclerview.widget.GridLayoutManager;

public final class LessonSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;
    public final LessonsMenuFragment owner;

    public LessonSpanSizeLookup(LessonsMenuFragment owner, int spanCount) {
        super();
        this.owner = owner;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        int viewType = owner.adapter.getItemViewType(position);
        if (viewType == 3 || viewType == 4) {
            return spanCount;
        }
        return 1;
    }
}
