package session;

import android.view.View;

import appconfig.RemoteFlags;

/**
 * Haptic feedback on taps, when the a_hap_en flag allows it.
 */
public final class Haptics {
    public final RemoteFlags flags;

    public Haptics(RemoteFlags flags) {
        this.flags = flags;
    }

    /** type is a HapticFeedbackConstants value, such as 1 (virtual key), 16 (confirm) or 17 (reject). */
    public void perform(View view, int type) {
        if (flags.isAHapEn()) {
            view.performHapticFeedback(type);
        }
    }
}
