/*
 * Handles clicks for three unrelated buttons by the kind given at construction, casting target to
 * the type that kind expects. Kind 3 finishes an activity, kind 4 dismisses the purchase popup's
 * window, and kind 5 sends a back press to the lessons menu's host activity.
 */
package app.common;

import android.app.Activity;
import android.view.View;

import app.ui.lessons.LessonsMenuFragment;
import app.ui.lessons.PurchasePopup;

/**
 * One click listener for several buttons, chosen by kind: 3 is the settings screen's close button,
 * which finishes its activity, 4 is the purchase popup's cancel link,
 * which dismisses it, and 5 is the lessons menu's back button, which acts as the back key.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; it must match the type of target.
     */
    public final int kind;
    /**
     * An Activity for kind 3, a PurchasePopup for kind 4 or a LessonsMenuFragment for kind 5. Any
     * other type throws ClassCastException on click.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // For a kind other than 3, 4 or 5 the click does nothing.
        switch (kind) {
            case 3:
                ((Activity) target).finish();
                return;
            case 4:
                ((PurchasePopup) target).popupWindow.dismiss();
                return;
            // Goes through the host activity's onBackPressed, so the click behaves exactly like
            // the back key.
            case 5:
                ((LessonsMenuFragment) target).getHostActivity().onBackPressed();
                return;
        }
    }
}
