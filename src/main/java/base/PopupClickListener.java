/*
 * Dismisses a BasePopup's window on any click.
 */
package base;

import android.view.View;

/**
 * Click on a popup's dimmed background (kind 0): it dismisses the popup.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final BasePopup popup;

    public PopupClickListener(BasePopup popup, int kind) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // The kind given to the constructor is not stored, so every click dismisses.
        popup.popupWindow.dismiss();
    }
}
