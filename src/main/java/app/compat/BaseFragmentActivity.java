/*
 * Hosts AndroidX fragments on a ComponentActivity by hand. A FragmentController built in the
 * constructor receives the activity's lifecycle, menu, view-inflation and state callbacks, and
 * each public final onX override forwards to a matching handleX method that calls super and the
 * controller in a fixed order. A second LifecycleRegistry, fragmentLifecycle, is stepped through
 * ON_CREATE to ON_DESTROY in line with those dispatches. Fragment state is saved and restored
 * through the saved-state registry under one key, and before saving or stopping, every started
 * fragment is pushed back to CREATED. Back presses go first to the topmost BaseFragment, and
 * onCreate also runs session setup and a screen-metrics check.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentController;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.loader.app.LoaderManager;

import app.media.ViewHelper;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import util.ScreenMetrics;

import session.SessionFlags;

import ui.BaseFragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;

public abstract class BaseFragmentActivity extends ComponentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Receives the lifecycle, menu, view-inflation and state calls for the hosted fragments.
     * getSupportFragmentManager returns this controller's manager, so all fragment access goes
     * through it.
     */
    public final FragmentController controller;

    /**
     * Registry kept apart from the activity's own lifecycle and moved only by the handle methods:
     * ON_CREATE in handleCreate, ON_START in onStartFragments, ON_RESUME in handlePostResume,
     * ON_PAUSE in handlePause, ON_STOP in onStopFragments and on state save, and ON_DESTROY in
     * handleDestroy.
     */
    public final LifecycleRegistry fragmentLifecycle;

    /**
     * Set on the first onStart and never cleared, so dispatchActivityCreated runs once per
     * instance.
     */
    public boolean created;

    /**
     * True between onResume and onPause. In this class it is read only by dumpState.
     */
    public boolean resumed;

    /**
     * Starts true, is cleared by each onStart and is set again by each onStop.
     */
    public boolean stopped;

    /**
     * Read once in onCreate and false by default, so it must be set before onCreate runs for
     * session.initialize to be called.
     */
    public boolean sessionCheckEnabled;

    public BaseFragmentActivity() {
        FragmentHost hostCallbacks = new FragmentHost(this);
        this.controller = FragmentController.createController(hostCallbacks);
        this.fragmentLifecycle = new LifecycleRegistry(this);
        this.stopped = true;
        // Runs when the activity saves its state. Fragments are forced down to CREATED until a
        // pass changes nothing, ON_STOP goes to fragmentLifecycle, and the controller's saved
        // state is returned under the same key that the restore listener reads.
        getSavedStateRegistry().registerSavedStateProvider("android:support:fragments", () -> {
            do {
            } while (moveFragmentsToCreated(getSupportFragmentManager()));
            this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            Bundle state = new Bundle();
            state.putParcelable("android:support:fragments", this.controller.saveAllState());
            return state;
        });
        addOnContextAvailableListener(context -> {
            // The host is attached before restoreSaveState, because restoring rebuilds fragments
            // into it. On a fresh start the bundle is null and nothing is restored.
            this.controller.attachHost(null);
            Bundle state = getSavedStateRegistry().consumeRestoredStateForKey("android:support:fragments");
            if (state != null) {
                this.controller.restoreSaveState(state.getParcelable("android:support:fragments"));
            }
        });
    }

    /** Moves every started fragment (and its view) back to CREATED; returns whether anything changed. */
    public static boolean moveFragmentsToCreated(FragmentManager fragmentManager) {
        boolean changed = false;
        // Child managers are walked depth-first, and only for fragments that have a host.
        for (Object item : fragmentManager.getFragments()) {
            Fragment fragment = (Fragment) item;
            if (fragment != null) {
                Object host = fragment.getHost();
                if (host != null) {
                    changed |= moveFragmentsToCreated(fragment.getChildFragmentManager());
                }
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwnerLiveData().getValue();
                Lifecycle.State started = Lifecycle.State.STARTED;
                Lifecycle.State createdState = Lifecycle.State.CREATED;
                // The view lifecycle is lowered before the fragment's own and is skipped when no
                // view exists. Example: a RESUMED fragment with a RESUMED view has both set to
                // CREATED and the call returns true. The next call finds nothing at STARTED or
                // above and returns false, which ends the caller's do-while loop.
                if (viewLifecycleOwner != null) {
                    if (viewLifecycleOwner.getLifecycle().getCurrentState().compareTo(started) >= 0) {
                        // Lowering a state needs LifecycleRegistry.setCurrentState. The cast
                        // throws ClassCastException if the owner's lifecycle is some other kind.
                        LifecycleRegistry viewLifecycle = (LifecycleRegistry) viewLifecycleOwner.getLifecycle();
                        viewLifecycle.setCurrentState(createdState);
                        changed = true;
                    }
                }
                if (fragment.getLifecycle().getCurrentState().compareTo(started) >= 0) {
                    LifecycleRegistry lifecycle = (LifecycleRegistry) fragment.getLifecycle();
                    lifecycle.setCurrentState(createdState);
                    changed = true;
                }
            }
        }
        return changed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        handleActivityResult(requestCode, resultCode, intent);
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        this.controller.noteStateNotSaved();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reading the field makes sure ViewHelper is initialized.
        Hashtable cache = ViewHelper.cache;
        int size = fragmentManager.getBackStackEntryCount();
        BaseFragment baseFragment = null;
        if (size > 0) {
            // The fragment that the top back-stack entry's name resolves to must be a BaseFragment,
            // or the cast throws.
            FragmentManager.BackStackEntry backStackRecord = fragmentManager.getBackStackEntryAt(size - 1);
            baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(backStackRecord.getName());
        } else {
            List fragments = fragmentManager.getFragments();
            // Scanning from the end of getFragments picks the last-listed fragment that is added,
            // not hidden, attached to a window and VISIBLE (0). If that fragment is not a
            // BaseFragment, the cast throws.
            for (int index = fragments.size() - 1; index >= 0; index--) {
                Fragment fragment = (Fragment) fragments.get(index);
                if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                    View view = fragment.getView();
                    if (view.getWindowToken() != null && view.getVisibility() == 0) {
                        baseFragment = (BaseFragment) fragment;
                        break;
                    }
                }
            }
        }
        // With no candidate fragment, back handling goes straight to the default. A candidate can
        // block it by returning false from onBackPressed.
        if (baseFragment == null || baseFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        handleConfigurationChanged(configuration);
    }

    public final void handleConfigurationChanged(Configuration configuration) {
        FragmentController fragmentController = this.controller;
        fragmentController.noteStateNotSaved();
        super.onConfigurationChanged(configuration);
        // Fragments are told of the change only after super has applied it.
        fragmentController.dispatchConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Reading the field makes sure MPAppSession is initialized.
        int counter = MPAppSession.counter;
        // The Application must be an MPAppSession, or the cast throws.
        MPAppSession session = (MPAppSession) getApplication();
        if (this.sessionCheckEnabled) {
            session.initialize();
        }
        handleCreate(bundle);
        Context applicationContext = getApplicationContext();
        // Only activities other than MainActivity can raise the metrics flag.
        Boolean notMainActivity = !(this instanceof MainActivity);
        SessionFlags sessionFlags = session.getSessionFlags();
        // The screen metrics are read before the ScreenMetrics.update(applicationContext) call
        // below. The flag is therefore set from their values as they were before that call.
        if (notMainActivity && (ScreenMetrics.width < 1 || ScreenMetrics.height < 1 || ScreenMetrics.density < 1.0f)) {
            sessionFlags.set("dsp_mt_0");
        }
        ScreenMetrics.update(applicationContext);
    }

    public final void handleCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ON_CREATE reaches fragmentLifecycle before the fragments are dispatched to CREATED.
        // handleDestroy undoes these steps in reverse order.
        this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        this.controller.dispatchCreate();
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return handleCreatePanelMenu(featureId, menu);
    }

    public final boolean handleCreatePanelMenu(int featureId, Menu menu) {
        // Only Window.FEATURE_OPTIONS_PANEL includes the fragment menus. Every other
        // panel goes to super unchanged.
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return super.onCreatePanelMenu(featureId, menu);
        }
        boolean created = super.onCreatePanelMenu(featureId, menu);
        getMenuInflater();
        // The non-short-circuit | makes dispatchCreateOptionsMenu run even when super already
        // returned true. The panel is created if either side reports a menu.
        return created | this.controller.dispatchCreateOptionsMenu(menu, getMenuInflater());
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return handleCreateView(parent, name, context, attributeSet);
    }

    public final View handleCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        FragmentController fragmentController = this.controller;
        // Fragments get the first chance to build the view for a tag, such as a fragment element
        // in a layout. A null result falls back to the platform inflater.
        View view = fragmentController.onCreateView(parent, name, context, attributeSet);
        return view == null ? super.onCreateView(parent, name, context, attributeSet) : view;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return handleCreateViewNoParent(name, context, attributeSet);
    }

    public final View handleCreateViewNoParent(String name, Context context, AttributeSet attributeSet) {
        // Same as handleCreateView, but the view has no parent.
        View view = this.controller.onCreateView(null, name, context, attributeSet);
        return view == null ? super.onCreateView(name, context, attributeSet) : view;
    }

    @Override
    public final void onDestroy() {
        handleDestroy();
    }

    public final void handleDestroy() {
        super.onDestroy();
        this.controller.dispatchDestroy();
        this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public final void onLowMemory() {
        handleLowMemory();
    }

    public final void handleLowMemory() {
        super.onLowMemory();
        this.controller.dispatchLowMemory();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        return handleMenuItemSelected(featureId, menuItem);
    }

    public final boolean handleMenuItemSelected(int featureId, MenuItem menuItem) {
        // Fragments are offered only the items that the activity's own handling did not consume.
        // Options-panel items go to the fragments' options handlers and feature 6 goes to their
        // context-item handlers. Every other feature returns false.
        if (super.onMenuItemSelected(featureId, menuItem)) {
            return true;
        }
        FragmentController fragmentController = this.controller;
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return featureId != 6 ? false : fragmentController.dispatchContextItemSelected(menuItem);
        }
        return fragmentController.dispatchOptionsItemSelected(menuItem);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        handleMultiWindowModeChanged(isInMultiWindowMode);
    }

    public final void handleMultiWindowModeChanged(boolean isInMultiWindowMode) {
        this.controller.dispatchMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        handleNewIntent(intent);
    }

    public final void handleNewIntent(Intent intent) {
        this.controller.noteStateNotSaved();
        super.onNewIntent(intent);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        handlePanelClosed(featureId, menu);
    }

    public final void handlePanelClosed(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            // Fragments hear that the options menu closed before super handles the close.
            this.controller.dispatchOptionsMenuClosed(menu);
        }
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public final void onPause() {
        handlePause();
    }

    public final void handlePause() {
        super.onPause();
        // The flag is cleared after super and before the fragments pause, and ON_PAUSE reaches
        // fragmentLifecycle last.
        this.resumed = false;
        this.controller.dispatchPause();
        this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        handlePictureInPictureModeChanged(isInPictureInPictureMode);
    }

    public final void handlePictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        this.controller.dispatchPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public final void onPostResume() {
        handlePostResume();
    }

    public final void handlePostResume() {
        super.onPostResume();
        // The order here is the reverse of handlePause: ON_RESUME reaches fragmentLifecycle before
        // the fragments are resumed.
        this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        this.controller.dispatchResume();
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return handlePreparePanel(featureId, view, menu);
    }

    public final boolean handlePreparePanel(int featureId, View view, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return super.onPreparePanel(featureId, view, menu);
        }
        // As in handleCreatePanelMenu, the | always runs dispatchPrepareOptionsMenu. Super is
        // passed 0, the options-panel id that featureId holds in this branch.
        return super.onPreparePanel(0, view, menu) | this.controller.dispatchPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.controller.noteStateNotSaved();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Unlike most overrides here, this one is not final. A subclass that overrides it must
        // call super, or fragment pending actions and the resumed flag are skipped.
        onResumeFragments();
    }

    public final void onResumeFragments() {
        this.controller.noteStateNotSaved();
        super.onResume();
        // dispatchResume happens later, in handlePostResume, after super.onPostResume.
        this.resumed = true;
        // Fragment transactions queued while the activity was not resumed run here.
        this.controller.execPendingActions();
    }

    @Override
    public final void onStart() {
        onStartFragments();
    }

    public final void onStartFragments() {
        FragmentController fragmentController = this.controller;
        fragmentController.noteStateNotSaved();
        super.onStart();
        this.stopped = false;
        boolean wasCreated = this.created;
        if (!wasCreated) {
            this.created = true;
            fragmentController.dispatchActivityCreated();
        }
        // Pending transactions run before ON_START and dispatchStart, so fragments they add are
        // started along with the rest.
        fragmentController.execPendingActions();
        this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        fragmentController.dispatchStart();
    }

    @Override
    public final void onStop() {
        onStopFragments();
    }

    public final void onStopFragments() {
        super.onStop();
        this.stopped = true;
        // Each pass lowers any fragment or view still at STARTED or above. The loop repeats until
        // a pass finds none.
        do {
        } while (moveFragmentsToCreated(getSupportFragmentManager()));
        // dispatchStop runs first, and ON_STOP is dispatched only after fragments
        // have been moved.
        this.controller.dispatchStop();
        this.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public final void onStateNotSaved() {
        handleStateNotSaved();
    }

    public final void handleStateNotSaved() {
        // The handlers for activity results, new intents, permission results, configuration
        // changes, start and resume call this before their super call, so that the controller no
        // longer treats its state as saved.
        this.controller.noteStateNotSaved();
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        dumpState(prefix, fileDescriptor, printWriter, args);
    }

    public final void dumpState(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        // Writes a header line holding the prefix and this instance's identity hash in hex, then
        // the three flags indented two spaces past the prefix.
        printWriter.print(prefix);
        printWriter.print("Local FragmentActivity ");
        printWriter.print(Integer.toHexString(System.identityHashCode(this)));
        printWriter.println(" State:");
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append("  ");
        String innerPrefix = sb.toString();
        printWriter.print(innerPrefix);
        printWriter.print("mCreated=");
        printWriter.print(this.created);
        printWriter.print(" mResumed=");
        printWriter.print(this.resumed);
        printWriter.print(" mStopped=");
        printWriter.print(this.stopped);
        // Loader output is written only when an Application is attached. The fragment manager dump
        // uses the outer prefix, not the indented one.
        if (getApplication() != null) {
            LoaderManager.getInstance(this).dump(innerPrefix, fileDescriptor, printWriter, args);
        }
        getSupportFragmentManager().dump(prefix, fileDescriptor, printWriter, args);
    }

    public final FragmentManager getSupportFragmentManager() {
        return this.controller.getSupportFragmentManager();
    }
}
