package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.g_2;
import androidx.fragment.app.a1_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.p_2;
import androidx.fragment.app.q_2;
import androidx.fragment.app.r_2;
import androidx.fragment.app.s_2;
import androidx.fragment.app.t_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.z;

import app.media.ViewHelper;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.p3_2;

import draw.DrawScreen;

import loader.LoaderState;

import session.SessionFlags;

import share.SharePopup;

import ui.BaseFragment;

import util.Checks;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base activity that relays each activity callback and menu callback to the fragment host reached
 * through controller. Each final override calls a public handle or on*Fragments method of the same
 * shape. The created, resumed and stopped flags are tracked here and printed by dumpState.
 */
public abstract class BaseFragmentActivity extends g_2 implements SharePopup {

    public final t_2 controller;

    public final n_2 fragmentLifecycle;

    public boolean created;

    public boolean resumed;

    public boolean stopped;

    public boolean initializeSession;

    public BaseFragmentActivity() {
        s_2 hostCallbacks = new s_2(this);
        this.controller = new t_2(1, hostCallbacks);
        this.fragmentLifecycle = new n_2(this);
        // Starts true and stays true until onStartFragments runs, so a dump taken before the first
        // start shows the activity as stopped.
        this.stopped = true;
        m.b.b("android:support:fragments", new q_2(this));
        d(new r_2(this));
    }

    /** Moves every started fragment (and its view) back to CREATED; returns whether anything changed. */
    public static boolean moveFragmentsToCreated(j0_2 fragmentManager) {
        boolean changed = false;
        for (Object item : fragmentManager.c.f()) {
            p_2 fragment = (p_2) item;
            if (fragment != null) {
                s_2 host = fragment.B;
                // The loop recurses into a child manager only when the fragment's host exists and
                // its v is non-null, so fragments that are not attached have no children visited.
                if ((host == null ? null : host.v) != null) {
                    changed |= moveFragmentsToCreated(fragment.l());
                }
                a1_2 viewLifecycleOwner = fragment.W;
                h_2 started = h_2.STARTED;
                h_2 createdState = h_2.CREATED;
                if (viewLifecycleOwner != null) {
                    viewLifecycleOwner.d();
                    // This only lowers lifecycles that are at or above STARTED, and nothing is
                    // ever raised. Repeated passes therefore reach a point where the method
                    // returns false.
                    if (viewLifecycleOwner.k.l.compareTo(started) >= 0) {
                        n_2 viewLifecycle = fragment.W.k;
                        viewLifecycle.o("setCurrentState");
                        viewLifecycle.q(createdState);
                        changed = true;
                    }
                }
                // The fragment's own lifecycle is lowered after its view lifecycle, so at no point
                // is the view left at a higher state than its fragment.
                if (fragment.V.l.compareTo(started) >= 0) {
                    n_2 lifecycle = fragment.V;
                    lifecycle.o("setCurrentState");
                    lifecycle.q(createdState);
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
        this.controller.f();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        j0_2 fragmentManager = getSupportFragmentManager();
        // Reading the field makes sure ViewHelper is initialized.
        Hashtable cache = ViewHelper.cache;
        // A null back stack counts as empty, and the search then falls through to the
        // visible-fragment branch below.
        ArrayList backStack = fragmentManager.d;
        int size;
        if (backStack != null) {
            size = backStack.size();
        } else {
            size = 0;
        }
        BaseFragment baseFragment = null;
        if (size > 0) {
            // The fragment that the top back-stack record's h resolves to must be a BaseFragment,
            // or the cast throws.
            androidx.fragment.app.a_2 backStackRecord = (androidx.fragment.app.a_2) fragmentManager.d.get(size - 1);
            baseFragment = (BaseFragment) fragmentManager.A(backStackRecord.h);
        } else {
            List fragments = fragmentManager.c.f();
            // The search runs from the end of the list, so the most recently added fragment that
            // qualifies is the one asked.
            for (int index = fragments.size() - 1; index >= 0; index--) {
                p_2 fragment = (p_2) fragments.get(index);
                if (fragment != null && fragment.s() && !fragment.H && fragment.N != null) {
                    View view = fragment.N;
                    // A fragment qualifies only if its view is attached to a window (non-null
                    // token) and its visibility is 0, which is View.VISIBLE.
                    if (view.getWindowToken() != null && fragment.N.getVisibility() == 0) {
                        baseFragment = (BaseFragment) fragment;
                        break;
                    }
                }
            }
        }
        // With no candidate fragment, back handling goes straight to the default. A candidate can
        // block it by returning false from allowBackPress.
        if (baseFragment == null || baseFragment.allowBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        handleConfigurationChanged(configuration);
    }

    public final void handleConfigurationChanged(Configuration configuration) {
        t_2 fragmentController = this.controller;
        fragmentController.f();
        // Fragments receive the new configuration only after the activity itself has handled it.
        super.onConfigurationChanged(configuration);
        ((s_2) fragmentController.k).u.h(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Reading the field makes sure MPAppSession is initialized.
        int counter = MPAppSession.counter;
        MPAppSession session = (MPAppSession) getApplication();
        // The default is false. A subclass has to set the flag before this runs for
        // session.initialize() to happen before any fragment is created.
        if (this.initializeSession) {
            session.initialize();
        }
        handleCreate(bundle);
        Context applicationContext = getApplicationContext();
        // MainActivity is exempt, so the flag below is never set on its behalf.
        Boolean notMainActivity = !(this instanceof MainActivity);
        SessionFlags sessionFlags = session.getSessionFlags();
        // The o, p and q values are read before the d_2.o(applicationContext) call below. The flag
        // is therefore set from their values as they were before that call.
        if (notMainActivity && (d_2.o < 1 || d_2.p < 1 || d_2.q < 1.0f)) {
            sessionFlags.set("dsp_mt_0");
        }
        d_2.o(applicationContext);
    }

    public final void handleCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fragmentLifecycle.p(androidx.lifecycle.g_2.ON_CREATE);
        j0_2 fragmentManager = ((s_2) this.controller.k).u;
        // A, B and H.g are cleared before every forward s() move in this class. onStopFragments
        // sets B and H.g to true instead.
        fragmentManager.A = false;
        fragmentManager.B = false;
        fragmentManager.H.g = false;
        fragmentManager.s(1);
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return handleCreatePanelMenu(featureId, menu);
    }

    public final boolean handleCreatePanelMenu(int featureId, Menu menu) {
        // Only featureId 0, Window.FEATURE_OPTIONS_PANEL, includes the fragment menus. Every other
        // panel goes to super unchanged.
        if (featureId != 0) {
            return super.onCreatePanelMenu(featureId, menu);
        }
        boolean created = super.onCreatePanelMenu(featureId, menu);
        getMenuInflater();
        // The non-short-circuit | makes the fragment call run even when super has already returned
        // true.
        return created | ((s_2) this.controller.k).u.j();
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return handleCreateView(parent, name, context, attributeSet);
    }

    public final View handleCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        t_2 fragmentController = this.controller;
        // The fragment manager's view factory is tried first. Super creates the view only when
        // that factory returns null.
        View view = ((s_2) fragmentController.k).u.f.onCreateView(parent, name, context, attributeSet);
        return view == null ? super.onCreateView(parent, name, context, attributeSet) : view;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return handleCreateViewNoParent(name, context, attributeSet);
    }

    public final View handleCreateViewNoParent(String name, Context context, AttributeSet attributeSet) {
        View view = ((s_2) this.controller.k).u.f.onCreateView(null, name, context, attributeSet);
        return view == null ? super.onCreateView(name, context, attributeSet) : view;
    }

    @Override
    public final void onDestroy() {
        handleDestroy();
    }

    public final void handleDestroy() {
        // Fragments are torn down after super.onDestroy, and ON_DESTROY is dispatched last.
        super.onDestroy();
        ((s_2) this.controller.k).u.k();
        this.fragmentLifecycle.p(androidx.lifecycle.g_2.ON_DESTROY);
    }

    @Override
    public final void onLowMemory() {
        handleLowMemory();
    }

    public final void handleLowMemory() {
        super.onLowMemory();
        ((s_2) this.controller.k).u.l();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        return handleMenuItemSelected(featureId, menuItem);
    }

    public final boolean handleMenuItemSelected(int featureId, MenuItem menuItem) {
        // The activity's own handling wins. Fragments see the item only when super did not consume
        // it.
        if (super.onMenuItemSelected(featureId, menuItem)) {
            return true;
        }
        t_2 fragmentController = this.controller;
        if (featureId != 0) {
            // Id 6 is Window.FEATURE_CONTEXT_MENU. Any other non-zero feature returns false
            // without asking fragments.
            return featureId != 6 ? false : ((s_2) fragmentController.k).u.i(menuItem);
        }
        return ((s_2) fragmentController.k).u.n();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        handleMultiWindowModeChanged(isInMultiWindowMode);
    }

    public final void handleMultiWindowModeChanged(boolean isInMultiWindowMode) {
        ((s_2) this.controller.k).u.m(isInMultiWindowMode);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        handleNewIntent(intent);
    }

    public final void handleNewIntent(Intent intent) {
        this.controller.f();
        super.onNewIntent(intent);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        handlePanelClosed(featureId, menu);
    }

    public final void handlePanelClosed(int featureId, Menu menu) {
        if (featureId == 0) {
            ((s_2) this.controller.k).u.o();
        }
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public final void onPause() {
        handlePause();
    }

    public final void handlePause() {
        // The order is: super, then the resumed flag is cleared, then fragments are moved, then
        // ON_PAUSE is dispatched last.
        super.onPause();
        this.resumed = false;
        ((s_2) this.controller.k).u.s(5);
        this.fragmentLifecycle.p(androidx.lifecycle.g_2.ON_PAUSE);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        handlePictureInPictureModeChanged(isInPictureInPictureMode);
    }

    public final void handlePictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        ((s_2) this.controller.k).u.q(isInPictureInPictureMode);
    }

    @Override
    public final void onPostResume() {
        handlePostResume();
    }

    public final void handlePostResume() {
        super.onPostResume();
        this.fragmentLifecycle.p(androidx.lifecycle.g_2.ON_RESUME);
        j0_2 fragmentManager = ((s_2) this.controller.k).u;
        fragmentManager.A = false;
        fragmentManager.B = false;
        fragmentManager.H.g = false;
        fragmentManager.s(7);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return handlePreparePanel(featureId, view, menu);
    }

    public final boolean handlePreparePanel(int featureId, View view, Menu menu) {
        if (featureId != 0) {
            return super.onPreparePanel(featureId, view, menu);
        }
        // The | operator is not short-circuiting, so fragments always get to prepare the menu.
        return super.onPreparePanel(0, view, menu) | ((s_2) this.controller.k).u.r();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.controller.f();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // This override is not final. A subclass that overrides onResume must call super, or none
        // of the resume steps run.
        onResumeFragments();
    }

    public final void onResumeFragments() {
        this.controller.f();
        super.onResume();
        // The s(7) move happens later, in handlePostResume, after super.onPostResume.
        this.resumed = true;
        ((s_2) this.controller.k).u.w(true);
    }

    @Override
    public final void onStart() {
        onStartFragments();
    }

    public final void onStartFragments() {
        t_2 fragmentController = this.controller;
        fragmentController.f();
        super.onStart();
        this.stopped = false;
        // created is never reset, so the s(4) move runs only on the first start of this instance.
        // Later starts go straight to w(true) and s(5).
        boolean wasCreated = this.created;
        Object host = fragmentController.k;
        if (!wasCreated) {
            this.created = true;
            j0_2 fragmentManager = ((s_2) host).u;
            fragmentManager.A = false;
            fragmentManager.B = false;
            fragmentManager.H.g = false;
            fragmentManager.s(4);
        }
        ((s_2) host).u.w(true);
        // ON_START is dispatched before fragments receive the s(5) move.
        this.fragmentLifecycle.p(androidx.lifecycle.g_2.ON_START);
        j0_2 fragmentManager2 = ((s_2) host).u;
        fragmentManager2.A = false;
        fragmentManager2.B = false;
        fragmentManager2.H.g = false;
        fragmentManager2.s(5);
    }

    @Override
    public final void onStop() {
        onStopFragments();
    }

    public final void onStopFragments() {
        super.onStop();
        this.stopped = true;
        // Passes repeat until one changes nothing, and nested managers are handled by the
        // recursion. This ends because states are only ever lowered.
        do {
        } while (moveFragmentsToCreated(getSupportFragmentManager()));
        j0_2 fragmentManager = ((s_2) this.controller.k).u;
        // B and H.g are set before the s(4) move, and ON_STOP is dispatched only after fragments
        // have been moved.
        fragmentManager.B = true;
        fragmentManager.H.g = true;
        fragmentManager.s(4);
        this.fragmentLifecycle.p(androidx.lifecycle.g_2.ON_STOP);
    }

    @Override
    public final void onStateNotSaved() {
        handleStateNotSaved();
    }

    public final void handleStateNotSaved() {
        this.controller.f();
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        dumpState(prefix, fileDescriptor, printWriter, args);
    }

    public final void dumpState(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        printWriter.print(prefix);
        printWriter.print("Local FragmentActivity ");
        printWriter.print(Integer.toHexString(System.identityHashCode(this)));
        printWriter.println(" State:");
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append("  ");
        // The activity's fields are printed indented two spaces past the caller's prefix. The
        // fragment manager gets the original prefix.
        String innerPrefix = sb.toString();
        printWriter.print(innerPrefix);
        printWriter.print("mCreated=");
        printWriter.print(this.created);
        printWriter.print(" mResumed=");
        printWriter.print(this.resumed);
        printWriter.print(" mStopped=");
        printWriter.print(this.stopped);
        if (getApplication() != null) {
            z viewModelStore = b();
            DrawScreen loaders = ((LoaderState) new p3_2(1, viewModelStore, LoaderState.factory).q(LoaderState.class)).loaders;
            if (loaders.size > 0) {
                printWriter.print(innerPrefix);
                printWriter.println("Loaders:");
                if (loaders.size > 0) {
                    Checks.check(loaders.values[0]);
                    printWriter.print(innerPrefix);
                    printWriter.print("  #");
                    printWriter.print(loaders.keys[0]);
                    printWriter.print(": ");
                    throw null;
                }
            }
        }
        ((s_2) this.controller.k).u.t(prefix, fileDescriptor, printWriter, args);
    }

    public final j0_2 getSupportFragmentManager() {
        return ((s_2) this.controller.k).u;
    }
}
