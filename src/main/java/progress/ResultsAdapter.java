/*
 * Shows one ImageView cell per entry of askedIndices, so the list is askedIndices.size() long even
 * when letters is longer. A cell's image comes from the letter that its askedIndices entry points
 * to; its colour comes from whether its own list position is in missedIndices. The three lists are
 * public and are read on every bind.
 */
package progress;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewHelper;
import data.QuizLetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz results list: one cell per asked item (askedIndices are positions in letters), green
 * when answered right at the first try and red when its position is in missedIndices.
 */
public final class ResultsAdapter extends RecyclerView.Adapter {
    public List letters = new ArrayList();
    public List missedIndices = new ArrayList();
    public List askedIndices = new ArrayList();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(parent.getContext());
        // If dpToPx turns 56 into 112 pixels, each margin and padding is 14 pixels and the corner
        // radius is 28.
        int size = ViewHelper.dpToPx(parent.getContext(), 56.0F);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        cell.setLayoutParams(params);
        cell.setPadding(size / 8, size / 8, size / 8, size / 8);
        // An anonymous ViewHolder is enough, since the cell is the item view and binding reads it
        // back from itemView.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView cell = (ImageView) holder.itemView;
        // askedIndices holds Integers that index letters: with askedIndices [2, 0], position 0
        // shows letters[2] and position 1 shows letters[0].
        QuizLetter letter = (QuizLetter) letters.get((Integer) askedIndices.get(position));
        cell.setImageBitmap(ViewHelper.loadBitmap(cell.getContext(), ViewHelper.imagePath(letter.category, letter.id)));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cell.getLayoutParams().width / 4f);
        // position is boxed to an Integer here, so missedIndices must hold Integers for contains
        // to match; any other case leaves the cell green.
        background.setColor(missedIndices.contains(position) ? Color.rgb(255, 205, 210) : Color.rgb(200, 230, 201));
        cell.setBackground(background);
    }

    @Override
    public final int getItemCount() {
        return askedIndices.size();
    }
}
