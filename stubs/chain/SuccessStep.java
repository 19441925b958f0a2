// Stand-in for Remote Config's success continuations that drop a result (after the defaults are
// stored, after a fetch): each gives a task already completed with null. kind only names the step.
package chain;

import com.google.android.gms.internal.measurement.v1_2;

import v2.h_2;
import v2.i_2;

public final class SuccessStep implements h_2 {
    public SuccessStep(int kind) {
    }

    @Override
    public final i_2 f(Object result) {
        return v1_2.h(null);
    }
}
