// Stand-in for Remote Config's success continuations that drop a result (after the defaults are
// stored, after a fetch): each gives a task already completed with null. kind only names the step.
package chain;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SuccessStep implements SuccessContinuation {
    public SuccessStep(int kind) {
    }

    @Override
    public final Task then(Object result) {
        return Tasks.forResult(null);
    }
}
