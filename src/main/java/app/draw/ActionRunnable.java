package app.draw;

import android.content.Context;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.mozhi101.shared.AppStore;

/**
 * Delayed step posted by the drawing code. Kind 0 ends TraceView's pulse, and any other kind
 * advances the HintController.
 */
public final class ActionRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public ActionRunnable(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				TraceView action = (TraceView) target;
				action.animating = false;
				action.invalidate();
				break;
			}
			default: {
				HandHintController action = (HandHintController) target;
				DrawFragment fragment = (DrawFragment) action.listener.screen;
				// The letter sound plays only while fragment.isAdded() holds and the stored flag is
				// "Yes", which is also the default when unset. The hint advances either way.
				if (fragment.isAdded() && MPAppSession.get(fragment.getHostActivity()).getStore().context
						.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("store_key_rep_pro", "Yes").equals("Yes")) {
					fragment.saveProgress();
				}
				action.animateNextPoint();
			}
		}
	}
}
