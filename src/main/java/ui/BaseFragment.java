package ui;

import android.content.Context;
import android.content.Intent;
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
 * short hooks are called from the lifecycle: y on create, z for the view, D on start, u on resume,
 * C on stop. onBackPressed says whether the activity may handle back.
 */
public class BaseFragment extends Fragment {
    public AnalyticsHelper analytics;
    public Bundle arguments;
    public String screenName;

    public final void initScreen(Bundle savedInstanceState, String name) {
        super.onCreate(savedInstanceState);
        this.screenName = name;
        this.arguments = getArguments();
        this.analytics = MPAppSession.get(getContext()).getAnalytics();
    }

    public final void setupScreen(Bundle savedInstanceState, String name) {
        initScreen(savedInstanceState, name);
    }

    public final void setScreenName(Bundle savedInstanceState, String name) {
        initScreen(savedInstanceState, name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        y(savedInstanceState);
    }

    public void y(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return z(inflater, container);
    }

    /** The screen's view; none by default. */
    public View z(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        D();
    }

    public void D() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenName != null) {
            analytics.setCurrentScreen2(k(), screenName);
        }
        u();
    }

    public void u() {
    }

    @Override
    public void onStop() {
        super.onStop();
        C();
    }

    public void C() {
    }

    /** Fragment's own version asks for a FragmentActivity, which the app's activities are not. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        k().onCreateContextMenu(menu, view, menuInfo);
    }

    public boolean onBackPressed() {
        return true;
    }

    public final boolean allowBackPress() {
        return onBackPressed();
    }

    public final BaseFragmentActivity k() {
        return (BaseFragmentActivity) getHost();
    }

    public final BaseFragmentActivity getHostActivity() {
        return k();
    }

    public final Context m() {
        return getContext();
    }

    public final Context getHostContext() {
        return getContext();
    }

    public final boolean s() {
        return isAdded();
    }

    public final boolean isActive() {
        return isAdded();
    }

    public final void T(Bundle arguments) {
        setArguments(arguments);
    }

    public final void U(Intent intent) {
        startActivity(intent);
    }

    public final void startHostActivity(Intent intent) {
        startActivity(intent);
    }
}
