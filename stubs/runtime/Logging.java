// Stand-in for the transport runtime's Logging: log lines under "TRuntime." tags.
package runtime;

import android.os.Build;
import android.util.Log;

public final class Logging {

	public static String getTag(String tag) {

		String fullTag = "TRuntime." + tag;

		// Tags longer than 23 characters are refused before API 26.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
	}

	public static void d(Object arg, String tag, String format) {

		String fullTag = getTag(tag);

		if (Log.isLoggable(fullTag, Log.DEBUG)) {

			Log.d(fullTag, String.format(format, arg));
		}
	}

	public static void e(String tag, String message, Throwable error) {

		String fullTag = getTag(tag);

		if (Log.isLoggable(fullTag, Log.ERROR)) {

			Log.e(fullTag, message, error);
		}
	}
}
