package app.audio;

import android.content.Context;

/**
 * The screen sizer of audio.AudioPlayer, under the name the draw, lessons and settings screens use.
 */
public final class AudioPlayer extends audio.AudioPlayer {
    public AudioPlayer(Context context) {
        super(context);
    }
}
