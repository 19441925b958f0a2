package app.media;

import android.content.Context;
import android.net.Uri;

import f1.s_2;
import f1.u_2;
import f1.v_2;

import i1.f0_2;

import z0.n_2;

public final class UriLoaderFactory implements v_2 {

	public final Context context;

	public final int kind;

	/**
	 * Both branches keep the application context, whatever the kind.
	 */
	public UriLoaderFactory(Context context, int kind) {

		this.kind = kind;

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
	 * Keeps the context as given. F() builds kinds 0 and 1 this way.
	 */
	public UriLoaderFactory(Context context, int kind, int flag) {

		this.kind = kind;

		this.context = context;
	}

	/**
	 * Kind 0 takes an asset path string, and every other kind takes a Uri. A mismatched obj fails
	 * the cast.
	 */
	@Override
	public final u_2 a(Object obj, int width, int height, n_2 options) {

		switch (kind) {

			case 0:

				String resourceName = (String) obj;

				q1.b_2 key = new q1.b_2(resourceName);

				ResourceDataFetcher fetcher = new ResourceDataFetcher(0, context, resourceName);

				return new u_2(key, fetcher);

			case 1:
			case 2:
			case 3:
			default:

				obj = buildLoadData((Uri) obj, width, height, options);

				return (u_2) obj;
		}
	}

	@Override
	public final boolean b(Object obj) {

		switch (kind) {

			case 0:

				String s = (String) obj;

				// Every string is accepted for kind 0.
				return true;

			case 1:
			case 2:
			case 3:
			default:

				return isSupportedUri((Uri) obj);
		}
	}

	public final u_2 buildLoadData(Uri uri, int i, int i2, n_2 options) {

		u_2 loadData = null;

		switch (kind) {

			case 1:

				q1.b_2 mediaStoreKey = new q1.b_2(uri);

				s_2 thumbnailStreamOpener = new s_2(context, uri);

				return new u_2(mediaStoreKey, thumbnailStreamOpener);

			case 2:

				// Thumbnails only serve small, known target sizes
				if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {

					q1.b_2 key = new q1.b_2(uri);

					a1.a_2 queryProvider = new a1.a_2(context.getContentResolver());

					loadData = new u_2(key, a1.c_2.d(context, uri, queryProvider));
				}

				return loadData;

			default:

				if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {

					Object obj = options.c(f0_2.d);
					Long l = (Long) obj;

					// Only a requested frame of -1 is served from the thumbnail
					if (l != null && l.longValue() == -1L) {

						q1.b_2 videoKey = new q1.b_2(uri);

						a1.b_2 queryProvider2 = new a1.b_2(context.getContentResolver());

						loadData = new u_2(videoKey, a1.c_2.d(context, uri, queryProvider2));
					}
				}

				return loadData;
		}
	}

	public final boolean isSupportedUri(Uri uri) {

		boolean result;

		switch (kind) {

			// Kind 1 accepts any Uri passing o2.a_2.m. Kind 2 accepts only those without a "video"
			// path segment, and other kinds only those with one.
			case 1:

				result = o2.a_2.m(uri);

				return result;

			case 2:

				result = o2.a_2.m(uri) && ! uri.getPathSegments().contains("video");

				return result;

			default:

				result = o2.a_2.m(uri) && uri.getPathSegments().contains("video");

				return result;
		}
	}
}
