// Stand-in for Remote Config's fetch-then-activate step: activates once the fetch succeeded.
package flags;

import v2.i_2;
import v2.h_2;

public final class ActivateStep implements h_2 {
    public final FlagStore store;

    public ActivateStep(FlagStore store) {
        this.store = store;
    }

    @Override
    public final i_2 f(Object fetchResult) {
        return store.activate();
    }
}
