/*
 * Applies each seek-bar progress change directly as the music stream volume index; flags 0 show no
 * system volume panel, and the touch callbacks do nothing.
 */
package app.settings;

import android.media.AudioManager;
import android.widget.SeekBar;

public final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioManager audioManager;

    public VolumeChangeListener(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, since fromUser is not checked.
        this.audioManager.setStreamVolume(3, progress, 0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
