/*
 * A tile built in code: rounded, outlined in grey, padded, and acting as its own click listener.
 * It keeps one GradientDrawable as its background, so showResult only changes that drawable's
 * colour and the tile redraws without getting a new background.
 */
package quizui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import app.analytics.AnalyticsHelper;
import app.media.ViewHelper;
import data.QuizLetter;
import ui.AnswerButton;

/**
 * One of the four answer tiles. A tap goes to the kind 3 AnalyticsHelper with this tile's index;
 * showResult colours the tile green for a right choice and red for a wrong one.
 */
public final class LetterTile extends ImageView implements AnswerButton, View.OnClickListener {
    public final AnalyticsHelper clickHandler;
    public final int index;
    public final GradientDrawable background = new GradientDrawable();

    public LetterTile(Context context, AnalyticsHelper clickHandler, int index) {
        super(context);
        this.clickHandler = clickHandler;
        this.index = index;
        int padding = ViewHelper.dpToPx(context, 12.0F);
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.FIT_CENTER);
        background.setCornerRadius(ViewHelper.dpToPx(context, 16.0F));
        background.setStroke(ViewHelper.dpToPx(context, 2.0F), Color.DKGRAY);
        setBackground(background);
        setOnClickListener(this);
        // The tile starts white, with no mark.
        showResult(null);
    }

    @Override
    public final void onClick(View view) {
        // Passes the view together with this tile's fixed index, so the handler learns which of
        // the four tiles was tapped without comparing views.
        clickHandler.onChoiceClicked(view, index);
    }

    /** Shows the item and clears the mark of the previous question. */
    @Override
    public final void setImageResource(QuizLetter item) {
        // The image path is built from the item's category and id, the same way the results list
        // builds it.
        setImageBitmap(ViewHelper.loadBitmap(getContext(), ViewHelper.imagePath(item.category, item.id)));
        showResult(null);
    }

    /** null clears the mark. */
    public final void showResult(Boolean correct) {
        // null gives white, true green and false red; the stroke set in the constructor stays in
        // place.
        background.setColor(correct == null ? Color.WHITE : correct ? Color.rgb(129, 199, 132) : Color.rgb(229, 115, 115));
    }
}
