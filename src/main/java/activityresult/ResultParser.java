/*
 * Subclasses turn an activity's result intent and result code into one value through parseResult.
 */
package activityresult;

import android.content.Intent;

/**
 * Base of the activity result parsers: parseResult turns a result into a value.
 */
public abstract class ResultParser {

	/**
	 * The result is returned as a plain Object, so callers cast it to the type their parser
	 * yields.
	 */
	public abstract Object parseResult(Intent intent, int resultCode);
}

