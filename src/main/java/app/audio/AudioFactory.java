package app.audio;

import android.content.Context;

/**
 * Makes the screen sizer for an activity.
 */
public final class AudioFactory {
    public static AudioPlayer create(Context context) {
        return new AudioPlayer(context);
    }

    public static AudioPlayer forActivity(Context context) {
        return create(context);
    }

    public static AudioPlayer get(Context context) {
        return create(context);
    }
}
