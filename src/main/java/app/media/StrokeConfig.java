package app.media;

import model.Difficulty;

import java.io.Serializable;

/**
 * Holds stroke widths scaled by device width. The default constructor instead
 * holds the Google Play services package and its measurement start action.
 */
public final class StrokeConfig {

	/** Stroke widths for the chosen difficulty, scaled by device width */
	public Serializable PEN_WIDTHS;

	/** Fixed stroke widths */
	public Serializable STRICT_PEN_WIDTHS;

	public final int width;

	/** Set only for the first difficulty */
	public boolean strictMode;

	public StrokeConfig() {
		PEN_WIDTHS = "com.google.android.gms";
		STRICT_PEN_WIDTHS = "com.google.android.gms.measurement.START";
		width = 4225;
		strictMode = false;
	}

	public StrokeConfig(int deviceWidth, Difficulty difficulty) {
		this.width = deviceWidth;

		// These seven widths are not scaled below; only PEN_WIDTHS is.
		this.STRICT_PEN_WIDTHS = new int[]{242, 127, 115, 102, 89, 77, 51};

		// Ordinals 1 and 2 share the same widths, and only ordinal 0 sets strictMode.
		switch (difficulty.ordinal()) {
			case 0:
				this.PEN_WIDTHS = new int[]{60, 40, 35, 33, 30, 28, 25};
				this.strictMode = true;
				break;
			case 1:
				this.PEN_WIDTHS = new int[]{40, 30, 28, 25, 23, 20, 18};
				this.strictMode = false;
				break;
			case 2:
				this.PEN_WIDTHS = new int[]{40, 30, 28, 25, 23, 20, 18};
				this.strictMode = false;
				break;
			default:
				this.PEN_WIDTHS = null;
				this.strictMode = false;
				break;
		}

		// Scale by device width
		for (int index = 0; index < 7; index++) {
			int[] widths = (int[]) PEN_WIDTHS;
			// Example: on a 570-wide device 60 becomes 42 (60 × 570 × 1.4 / 1140). The cast
			// truncates.
			widths[index] = (int) (widths[index] * width * 1.4 / 1140.0);
		}
	}
}
