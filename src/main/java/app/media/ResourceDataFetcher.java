package app.media;

import android.content.Context;

import app.analytics.AnalyticsHelper;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.DataSource;

/**
 * Type 0 reads an asset image by path. Any other type delivers the byte array in first, as a
 * ByteBuffer or an InputStream depending on the kind of the converter in second.
 */
public final class ResourceDataFetcher implements DataFetcher {

	public final Object first;

	public final Object second;

	public final int type;

	public ResourceDataFetcher(int type, Object first, Object second) {

		this.type = type;

		this.first = first;

		this.second = second;
	}

	@Override
	public final void loadData(Priority priority, DataCallback callback) {

		switch (type) {

		case 0:

			Context context = (Context) first;

			String path = (String) second;

			byte[] data = ImageAssets.readBytes(context, path);

			// An empty result is reported as a failure with an exception, not delivered as an
			// empty stream.
			if (data.length == 0) {

				callback.onLoadFailed(new Exception("Failed to load image bytes for: " + path));
			}
			else {
				// Return the image bytes directly
				callback.onDataReady(new ByteArrayInputStream(data));
			}

			return;

		default:

			AnalyticsHelper converter = (AnalyticsHelper) second;

			ByteBuffer finalByteBuffer = ByteBuffer.wrap((byte[]) first);
			InputStream finalInputStream = new ByteArrayInputStream((byte[]) first);

			Object object;

			// Kind 14 must pick the same type as getDataClass(), or the delivered object would not
			// match the declared data class.
			switch (converter.kind) {
			case 14:
				object = finalByteBuffer;
				break;
			default:
				object = finalInputStream;
				break;
			}

			callback.onDataReady(object);

			return;
		}
	}

	@Override
	public final void cleanup() {

		// no op; nothing to clean up
	}

	@Override
	public final DataSource getDataSource() {

		return DataSource.LOCAL;
	}

	@Override
	public final void cancel() {

		// no op; nothing to cancel
	}

	@Override
	public final Class getDataClass() {

		Class dataClass = InputStream.class;

		// Must agree with loadData(): type 0 always yields InputStream, and kind 14 yields ByteBuffer.
		switch (type) {

		case 0: return InputStream.class;
		default:

			Class ret;

			switch (((AnalyticsHelper) second).kind) {

			case 14:
				ret = ByteBuffer.class;
				break;
			default:
				ret = dataClass;
				break;
			}

			return ret;
		}
	}
}
