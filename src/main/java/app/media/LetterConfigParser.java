/*
 * Reads letter-group JSON objects, letting the RemoteFlags setting isARmFrCaIa override which
 * letters and groups are free, and gates haptic feedback on another setting.
 */
package app.media;

import android.view.View;

import appconfig.RemoteFlags;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LetterConfigParser {

	public final RemoteFlags settings;

	public LetterConfigParser(RemoteFlags settings) {

		this.settings = settings;
	}

	public final HashSet parseFreeLetters(JSONObject letterGroup) throws JSONException {

		if (settings.isARmFrCaIa()) {

			Object name = letterGroup.getString("name");
			HashSet hashSet;
			// Under that setting both alphabet groups get the fixed set 1 to 5, ignoring any
			// freeLetters array in the JSON.
			if (name.equals("Small Letters") || name.equals("Capital Letters")) {

				Object obj = Arrays.asList("1", "2", "3", "4", "5");
				hashSet = new HashSet((Collection) obj);

				return hashSet;
			}
		}

		HashSet hashSet2 = new HashSet();

		// Without a freeLetters key the set is empty; duplicate entries collapse to one.
		if (letterGroup.has("freeLetters")) {

			Object object = letterGroup.getJSONArray("freeLetters");
			JSONArray lettersArray = (JSONArray) object;

			for (int i = 0; i < lettersArray.length(); i++) {

				String letter = lettersArray.getString(i);

				hashSet2.add(letter);
			}
		}

		return hashSet2;
	}

	public final boolean isLetterFree(JSONObject letterGroup) throws JSONException {

		boolean reply;

		// Only Small Letters is forced to false; other groups, Capital Letters included, read
		// "free", which throws JSONException when absent.
		if (settings.isARmFrCaIa() && letterGroup.getString("name").equals("Small Letters")) {

			reply = false;
		}
		else {

			reply = letterGroup.getBoolean("free");
		}

		return reply;
	}

	public final void perform(View view, int hapticType) {

		if (settings.isHapticsEnabled()) {

			view.performHapticFeedback(hapticType);
		}
	}
}
