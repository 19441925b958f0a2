/*
 * Lets the fragment framework reach a BaseFragmentActivity for everything fragments need from
 * their host. Each callback forwards to the activity: view lookup, inflater, window state, view
 * models, back dispatcher and result registry. The lifecycle it reports is the activity's
 * fragmentLifecycle field, not the activity's own getLifecycle, so fragments follow whatever that
 * field is driven by.
 */
package app.compat;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The fragment host of a BaseFragmentActivity: fragments find their container views, inflater,
 * view models, back dispatcher and result registry through the activity.
 */
public final class FragmentHost extends FragmentHostCallback<BaseFragmentActivity>
        implements ViewModelStoreOwner, OnBackPressedDispatcherOwner, ActivityResultRegistryOwner {
    /**
     * The activity every callback forwards to; onGetHost returns it.
     */
    public final BaseFragmentActivity activity;

    public FragmentHost(BaseFragmentActivity activity) {
        // new Handler() binds to the looper of the constructing thread. The 0 asks
        // FragmentHostCallback for no window animations.
        super(activity, new Handler(), 0);
        this.activity = activity;
    }

    @Override
    public BaseFragmentActivity onGetHost() {
        return activity;
    }

    /** A clone, so each fragment can set its own view factory on it. */
    @Override
    public LayoutInflater onGetLayoutInflater() {
        return activity.getLayoutInflater().cloneInContext(activity);
    }

    @Override
    public View onFindViewById(int id) {
        // Fragment containers are looked up in the activity's whole view tree.
        return activity.findViewById(id);
    }

    @Override
    public boolean onHasView() {
        // peekDecorView reports the decor view without creating it, so this answers false before
        // the activity has set up its window content.
        return activity.getWindow() != null && activity.getWindow().peekDecorView() != null;
    }

    @Override
    public boolean onShouldSaveFragmentState(androidx.fragment.app.Fragment fragment) {
        // Fragment state is saved unless the activity is finishing; a finishing activity will not
        // be restored.
        return !activity.isFinishing();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return activity.getViewModelStore();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Fragments see the activity's fragmentLifecycle rather than its main lifecycle.
        return activity.fragmentLifecycle;
    }

    @Override
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return activity.getOnBackPressedDispatcher();
    }

    @Override
    public ActivityResultRegistry getActivityResultRegistry() {
        return activity.getActivityResultRegistry();
    }
}
