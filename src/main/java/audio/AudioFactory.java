package audio;

import android.content.Context;

/**
 * Makes the screen sizer for an activity.
 */
public class AudioFactory {
    public static AudioPlayer create(Context context) {
        return new AudioPlayer(context);
    }
}
