/*
 * Finds the header title once and gives it the app font and a size scaled from 24, the same base
 * the quiz captions use, so headers and captions scale alike.
 */
package holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewHelper;

import ui.ScreenScaler;

import com.lorvoro.portuguese101.R;

/**
 * A category header row: its title in the app font, sized to the screen width.
 */
public final class HeaderCellHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public HeaderCellHolder(View view, Context context, ScreenScaler screenScaler) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.header_title_text_view);
        ViewHelper.applyFont(context, this.title);
        screenScaler.scaleTextSize(this.title, 24);
    }
}
