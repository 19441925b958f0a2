/*
 * Builds and shows the draw screen's share popup. The constructor inflates the popup layout and
 * makes this object the click listener of both of its buttons. show logs an event and centres the
 * window. Either button dismisses the window; only the send button then logs a second event and
 * starts a chooser for a plain-text share intent. The letter named in both events comes from the
 * controller's current letter data.
 */
package app.draw;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.analytics.AnalyticsHelper;
import app.compat.BaseFragmentActivity;
import com.lorvoro.portuguese101.R;
import util.CollectionUtils;

/**
 * The draw screen's share popup: it offers to share the app's invitation text through a chooser.
 * It is not focusable, so the back key reaches the fragment, which dismisses it.
 */
public final class SharePopup implements View.OnClickListener {
	public final BaseFragmentActivity activity;
	public final DrawController controller;
	public final AnalyticsHelper eventLogger;
	public final PopupWindow popupWindow;

	public SharePopup(BaseFragmentActivity activity, DrawController controller, View root, AnalyticsHelper eventLogger) {
		this.activity = activity;
		this.controller = controller;
		this.eventLogger = eventLogger;
		// root supplies layout parameters for inflation, but attachToRoot is false, so the content
		// is not added to the screen.
		View content = LayoutInflater.from(activity).inflate(R.layout.popup_share, (ViewGroup) root, false);
		content.findViewById(R.id.share_send_button).setOnClickListener(this);
		content.findViewById(R.id.share_close_button).setOnClickListener(this);
		// Full width and wrapping height. Built without the focusable flag, so the window does not
		// take key events.
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Called each time the share button is clicked; every call logs draw_share again.
	 */
	public final void show(View root) {
		eventLogger.logEvent("draw_share", CollectionUtils.mapOf("letter_name",
				controller.letterData.category + "_" + controller.letterData.letter));
		popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
	}

	@Override
	public final void onClick(View view) {
		// Dismisses first, so both the close and the send button close the popup.
		popupWindow.dismiss();
		// Any click that is not the send button ends after the dismiss.
		if (view.getId() == R.id.share_send_button) {
			eventLogger.logEvent("draw_share_send", CollectionUtils.mapOf("letter_name",
					controller.letterData.category + "_" + controller.letterData.letter));
			// ACTION_SEND with type text/plain offers apps that accept plain text; subject and
			// body come from string resources.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_body));
			// Wrapping the intent in createChooser shows the picker under the invite_title string.
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.invite_title)));
		}
	}
}
