package com.bumptech.glide;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Base of the activity result parsers (u turns a result into a value), with the transport log
 * helpers that callers use statically.
 */
public abstract class e_2 {

	public abstract Object u(Intent intent, int resultCode);

	public static String r(String tag) {

		String fullTag = "TRuntime." + tag;

		// Tags longer than 23 characters are refused before API 26.
		return Build.VERSION.SDK_INT < 26 && fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
	}

	public static void m(Object arg, String tag, String format) {

		String fullTag = r(tag);

		if (Log.isLoggable(fullTag, Log.DEBUG)) {

			Log.d(fullTag, String.format(format, arg));
		}
	}

	public static void o(String tag, String message, Throwable error) {

		String fullTag = r(tag);

		if (Log.isLoggable(fullTag, Log.ERROR)) {

			Log.e(fullTag, message, error);
		}
	}
}
