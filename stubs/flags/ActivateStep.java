// Stand-in for Remote Config's fetch-then-activate step: activates once the fetch succeeded.
package flags;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class ActivateStep implements SuccessContinuation {
    public final FlagStore store;

    public ActivateStep(FlagStore store) {
        this.store = store;
    }

    @Override
    public final Task then(Object fetchResult) {
        return store.activate();
    }
}
