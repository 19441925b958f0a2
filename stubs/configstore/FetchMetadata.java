// Stand-in for Remote Config's metadata client: fetch settings and fetch status in preferences.
package configstore;

import android.content.SharedPreferences;

public class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
