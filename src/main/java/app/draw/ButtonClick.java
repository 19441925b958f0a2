/*
 * Handles the draw screen's buttons by kind. Kind 0 presses back, kind 1 reopens the same letter,
 * and kind 2 cycles the brush colour. Any other kind saves progress. changeBrushColor reads the
 * stored colour, steps to the next entry of BRUSH_COLORS, writes it back to preferences, and
 * repaints the preview swatch and the live drawing views.
 */
package app.draw;

import android.content.Context;
import android.view.View;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.mozhi101.shared.AppStore;

import java.util.ArrayList;

/**
 * The draw screen's buttons: kind 0 back, 1 retry, 2 brush colour, 3 play the letter's sound.
 */
public final class ButtonClick implements View.OnClickListener {
	/** Brush colours, stepped through in this order by the brush button. */
	public static final int[] BRUSH_COLORS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};

	/**
	 * The fragment whose controller, letter data and host activity the buttons act on.
	 */
	public final DrawFragment fragment;
	/**
	 * Chooses the action in onClick.
	 */
	public final int kind;

	public ButtonClick(DrawFragment fragment, int kind) {
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public final void onClick(View view) {
		// Only kinds 0, 1 and 2 have their own branch.
		switch (kind) {
			case 0:
				fragment.getHostActivity().onBackPressed();
				break;
			case 1:
				// A fresh fragment for the same letter starts the tracing over.
				DrawFragment.openLetter(fragment, fragment.letterData.letter);
				break;
			case 2:
				changeBrushColor();
				break;
			// Kind 3 and every kind not listed above call the fragment's saveProgress.
			default:
				fragment.saveProgress();
				break;
		}
	}

	/**
	 * Cycles the brush to the colour after the stored one and applies it.
	 */
	public final void changeBrushColor() {
		// Reads the stored colour from the application's shared store.
		AppStore settings = MPAppSession.get(fragment.getHostActivity()).getStore();
		// Stays 0 when the stored colour is not in the list, so the cycle starts again at the
		// first colour.
		int index = 0;
		// The loop runs through the whole list; if a colour appeared twice, the last match would
		// win.
		for (int i = 0; i < BRUSH_COLORS.length; i++) {
			if (BRUSH_COLORS[i] == settings.getBrushColor()) {
				index = i + 1;
			}
		}
		// The modulo wraps the end of the list. Stored 0xFFE53935 at index 1 gives index 2,
		// 0xFF43A047. Stored 0xFF8E24AA at index 4 gives 5 % 5 = 0, 0xFF1E88E5.
		int color = BRUSH_COLORS[index % BRUSH_COLORS.length];
		// Writes under the same file and key that AppStore.getBrushColor reads. commit stores it
		// synchronously, so the next read sees the new colour.
		settings.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putInt(AppStore.BRUSH_COLOR_KEY, color).commit();
		DrawController controller = fragment.controller;
		// The preview swatch always shows the chosen colour, whichever drawing mode is active.
		controller.colorPreview.setBackgroundColor(color);
		// The freestyle board exists only in freestyle mode.
		if (controller.freestyleBoard != null) {
			// Only strokes drawn from now on take the new colour.
			controller.freestyleBoard.paint.setColor(color);
		}
		// In trace mode the trace view is recoloured and redrawn at once, and every guide stroke
		// gets the colour too.
		if (controller.traceView != null) {
			controller.traceView.paint.setColor(color);
			controller.traceView.invalidate();
			// The strokes list is raw, so each element is cast to PointSink.
			for (Object stroke : (ArrayList) controller.guideView.strokes) {
				((PointSink) stroke).setStrokeColor(color);
			}
		}
	}
}
