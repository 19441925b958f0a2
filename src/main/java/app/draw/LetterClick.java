/*
 * Handles two kinds of click on the draw screen. Kind 0 shows the share popup anchored on a root
 * view. Every other kind logs an analytics event for a neighbouring letter and then opens that
 * letter in the same fragment.
 */
package app.draw;

import android.view.View;
import util.CollectionUtils;

/**
 * Kind 0 is the share button: it opens the share popup over the screen's root view. Any other
 * kind is a neighbour preview: it logs the event and opens that letter.
 */
public final class LetterClick implements View.OnClickListener {
	public final DrawFragment fragment;
	/**
	 * The analytics event name for a neighbour click; kind 0 does not read it.
	 */
	public final Object first;
	/**
	 * The root view to show the share popup over for kind 0, otherwise the letter to open.
	 */
	public final Object second;
	public final int kind;

	public LetterClick(DrawFragment fragment, Object first, Object second, int kind) {
		this.fragment = fragment;
		this.first = first;
		this.second = second;
		this.kind = kind;
	}

	@Override
	public final void onClick(View view) {
		// Returns after showing the popup, so kind 0 logs nothing here and opens no letter.
		if (kind == 0) {
			fragment.sharePopup.show((View) second);
			return;
		}
		String letter = (String) second;
		// The parameter joins category and letter with an underscore. For example, category "cat"
		// and letter "b" log "cat_b".
		fragment.analytics.logEvent((String) first, CollectionUtils.mapOf("letter_name",
				fragment.letterData.category + "_" + letter));
		// Logging comes first, while letterData still names the category of the current screen.
		DrawFragment.openLetter(fragment, letter);
	}
}
