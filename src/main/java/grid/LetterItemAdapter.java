/*
 * Backs a GridView with LetterItems: the grid asks for the count, then for a view per position,
 * and getView sizes each ImageView to one column's width and loads its bitmap from the item's
 * category and name. The list is read on every call rather than kept in a copy, so changes show
 * once the adapter is notified.
 */
package grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.media.ViewHelper;

import java.util.List;

/**
 * Shows the popup's sample letters as square images, one per grid column.
 */
public final class LetterItemAdapter extends BaseAdapter {
    public final Context context;
    public final List<LetterItem> items;

    public LetterItemAdapter(Context context, List<LetterItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The parent must be a GridView. Math.max keeps a zero or negative column count from
        // dividing by zero or giving a negative side; a grid 500 pixels wide with 5 columns gives
        // squares of 100 pixels.
        int side = parent.getWidth() / Math.max(1, ((GridView) parent).getNumColumns());
        imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LetterItem item = items.get(position);
        imageView.setImageBitmap(ViewHelper.loadBitmap(context, ViewHelper.imagePath(item.category, item.name)));
        return imageView;
    }
}
