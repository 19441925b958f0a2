/*
 * Gives the app's screens a shared lifecycle. initScreen stands in for super.onCreate and stores
 * the name, the arguments and the session's analytics. onResume reports the name before the
 * subclass hook runs, and start, stop and view creation are routed to simpler overridable methods.
 * The host is always cast to BaseFragmentActivity, so these screens work only inside such an
 * activity.
 */
package ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsHelper;
import app.compat.BaseFragmentActivity;

import com.lorvoro.mozhi101.shared.MPAppSession;

/**
 * Base of the app's screens. A screen names itself in onCreate (initScreen), which also gives it
 * its arguments and analytics; the name is sent to analytics each time the screen resumes. The
 * screen hooks are called from the lifecycle: onScreenStart on start, onScreenResume on resume,
 * onScreenStop on stop. onBackPressed says whether the activity may handle back.
 */
public class BaseFragment extends Fragment {
    public AnalyticsHelper analytics;
    public Bundle arguments;
    public String screenName;

    public final void initScreen(Bundle savedInstanceState, String name) {
        // Subclasses call this from their own onCreate in place of super.onCreate; without it,
        // analytics and screenName stay null.
        super.onCreate(savedInstanceState);
        this.screenName = name;
        this.arguments = getArguments();
        this.analytics = MPAppSession.get(getContext()).getAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is dropped here, so a screen that needs it must override the
        // three-argument form instead.
        return onCreateView(inflater, container);
    }

    /** The screen's view; none by default. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        onScreenStart();
    }

    public void onScreenStart() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen that never named itself skips reporting, which also keeps the unset analytics
        // field from being used.
        if (screenName != null) {
            analytics.setCurrentScreen(getHostActivity(), screenName);
        }
        onScreenResume();
    }

    public void onScreenResume() {
    }

    @Override
    public void onStop() {
        super.onStop();
        onScreenStop();
    }

    public void onScreenStop() {
    }

    /** Fragment's own version asks for a FragmentActivity, which the app's activities are not. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        getHostActivity().onCreateContextMenu(menu, view, menuInfo);
    }

    public boolean onBackPressed() {
        // Returning true by default lets the activity handle every back press unless a screen
        // overrides this.
        return true;
    }

    public final BaseFragmentActivity getHostActivity() {
        // getHost returns null while the fragment is detached, and a host of any other class
        // throws ClassCastException.
        return (BaseFragmentActivity) getHost();
    }
}
