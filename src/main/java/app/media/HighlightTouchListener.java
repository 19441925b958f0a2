package app.media;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sets a semi-transparent gray background and when released, returns the button back to normal
 */
public final class HighlightTouchListener implements View.OnTouchListener {

	public final View view;

	public HighlightTouchListener(View view) {

		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// Alpha 50 of 255 gives a faint dark overlay. Release sets TRANSPARENT, clearing any
				// background set earlier.
				view.setBackgroundColor(Color.argb(50, 0, 0, 0));

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				view.setBackgroundColor(Color.TRANSPARENT);
		}

		// Returning false leaves the event to the view's own click handling.
		return false;
	}
}
