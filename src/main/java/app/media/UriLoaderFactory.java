/*
 * Glide model loader whose kind picks the source: kind 0 serves asset paths through
 * ResourceDataFetcher, kind 1 media-store files, kind 2 image thumbnails and other kinds video
 * thumbnails. handles() decides whether a model is accepted. buildLoadData() then returns a
 * LoadData, or null when a thumbnail kind cannot serve the requested size or frame.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.MediaStoreFileLoader;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;
import util.PlatformUtils;

public final class UriLoaderFactory implements ModelLoader {

	public final Context context;

	public final int kind;

	public UriLoaderFactory(Context context, int kind) {

		this.kind = kind;

		// Both branches store the application context, so a null context throws
		// NullPointerException.
		switch (kind) {

			case 3:

				this.context = context.getApplicationContext();

				return;
			default:

				this.context = context.getApplicationContext();

				return;
		}
	}

	/**
	 * Keeps the context as given. MeasurementServiceDelegate.build() builds kinds 0 and 1 this way.
	 */
	public UriLoaderFactory(Context context, int kind, int flag) {

		this.kind = kind;

		this.context = context;
	}

	@Override
	public final ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {

		switch (kind) {

			case 0:

				String resourceName = (String) obj;

				ObjectKey key = new ObjectKey(resourceName);

				// Fetcher type 0 reads the asset bytes for this name; the name itself is the cache
				// key.
				ResourceDataFetcher fetcher = new ResourceDataFetcher(0, context, resourceName);

				return new ModelLoader.LoadData(key, fetcher);

			case 1:
			case 2:
			case 3:
			default:

				// Kinds other than 0 expect a Uri model; any other object throws
				// ClassCastException here.
				return buildLoadData((Uri) obj, width, height, options);
		}
	}

	@Override
	public final boolean handles(Object obj) {

		switch (kind) {

			case 0:

				// Kind 0 accepts every String; the cast makes a non-String model throw
				// ClassCastException.
				String s = (String) obj;

				return true;

			case 1:
			case 2:
			case 3:
			default:

				return isSupportedUri((Uri) obj);
		}
	}

	public final ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, Options options) {

		// Stays null unless a thumbnail branch builds LoadData.
		ModelLoader.LoadData loadData = null;

		switch (kind) {

			case 1:

				return new MediaStoreFileLoader(context).buildLoadData(uri, width, height, options);

			case 2:

				// Thumbnails only serve small, known target sizes
				if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {

					ObjectKey key = new ObjectKey(uri);

					loadData = new ModelLoader.LoadData(key, ThumbFetcher.buildImageFetcher(context, uri));
				}

				return loadData;

			default:

				if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {

					// A missing TARGET_FRAME option gives null, which is not served.
					Object obj = options.get(VideoDecoder.TARGET_FRAME);
					Long l = (Long) obj;

					// Only a requested frame of -1 is served from the thumbnail
					if (l != null && l.longValue() == -1L) {

						ObjectKey videoKey = new ObjectKey(uri);

						loadData = new ModelLoader.LoadData(videoKey, ThumbFetcher.buildVideoFetcher(context, uri));
					}
				}

				return loadData;
		}
	}

	public final boolean isSupportedUri(Uri uri) {

		boolean result;

		switch (kind) {

			// Kind 1 accepts any Uri passing PlatformUtils.isMediaStoreUri. Kind 2 accepts only those
			// without a "video" path segment, and other kinds only those with one.
			case 1:

				result = PlatformUtils.isMediaStoreUri(uri);

				return result;

			case 2:

				result = PlatformUtils.isMediaStoreUri(uri) && ! uri.getPathSegments().contains("video");

				return result;

			default:

				result = PlatformUtils.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");

				return result;
		}
	}
}
