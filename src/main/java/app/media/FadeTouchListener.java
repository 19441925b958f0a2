package app.media;

import android.view.MotionEvent;
import android.view.View;

/**
 * When pressed, fades the button down to 80% opacity.
 * When released, returns the button back to normal opacity.
 */
public final class FadeTouchListener implements View.OnTouchListener {

	public final View view;

	public float originalAlpha;

	public FadeTouchListener(View view) {

		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// Saved on each press so release restores it exactly. Example: 1.0 dims to 0.8.
				originalAlpha = view.getAlpha();

				view.setAlpha(originalAlpha * 0.8f);

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				view.setAlpha(originalAlpha);
		}

		// Returning false lets the view still handle clicks.
		return false;
	}
}
