/*
 * Reads a whole file from the app's assets into memory, returning an empty array instead of
 * failing.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads image files packed in the app's assets.
 */
public final class ImageAssets {

	/**
	 * The whole file at path, or no bytes when it cannot be read.
	 */
	public static byte[] readBytes(Context context, String path) {

		// Collects the file in memory, since the asset's length is not known in advance.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		// try-with-resources closes the asset stream whether reading succeeds or fails.
		try (InputStream input = context.getAssets().open(path)) {

			byte[] buffer = new byte[8192];

			int read;

			// read returns -1 at end of file; each pass copies only the bytes that this read
			// filled.
			while ((read = input.read(buffer)) != -1) {

				bytes.write(buffer, 0, read);
			}
		}
		catch (IOException error) {

			Log.w("ImageAssets", "Cannot read asset " + path, error);

			// Callers never get null. A zero-length array makes ViewHelper.loadBitmap's decode
			// return null.
			return new byte[0];
		}

		return bytes.toByteArray();
	}
}
