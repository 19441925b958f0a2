/*
 * Base for popups that cover an activity's whole screen. The constructor builds an empty
 * FrameLayout and a PopupWindow that shows it at full width and height; subclasses fill container
 * and show popupWindow over anchorView.
 */
package base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup window over the whole screen of an activity. Subclasses add their views to container;
 * the window is shown over anchorView, the screen's root view.
 */
public abstract class BasePopup {
    public final Activity context;
    public final View anchorView;
    /**
     * The popup window's content view. Children added to it fill the window, because the window
     * matches the parent in both directions.
     */
    public final FrameLayout container;
    public final PopupWindow popupWindow;

    public BasePopup(Activity activity, View anchorView) {
        this.context = activity;
        this.anchorView = anchorView;
        this.container = new FrameLayout(activity);
        // Built without the focusable flag; both dimensions match the parent.
        this.popupWindow = new PopupWindow(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
