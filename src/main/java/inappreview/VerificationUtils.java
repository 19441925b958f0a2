/*
 * Holds one shared error-level logger tagged PhoneskyVerificationUtils.
 */
package inappreview;

import android.util.Log;

import logging.Logger;

public abstract class VerificationUtils
{
	public static final Logger logger =
			new Logger(
					Log.ERROR,
					"PhoneskyVerificationUtils"
			);
	
}
