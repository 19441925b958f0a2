package inappreview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import logging.Logger;

public abstract class VerificationUtils
{
	/**
	 * The one shared logger, reachable without an instance of the abstract class.
	 */
	public static final Logger logger =
			new Logger(
					Log.ERROR,
					"PhoneskyVerificationUtils"
			);
	
	/**
	 * Whether the Play Store app is installed and enabled.
	 */
	public static boolean isPlayStoreInstalled(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			logger.error("Play Store package is not found.");
			return false;
		}
	}
}
