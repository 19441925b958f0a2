/*
 * Runs one delayed step chosen by kind, and target must have the type that kind expects or the
 * cast throws when the step runs. The two-argument constructor leaves ref null, which fits only
 * the kinds that never read it.
 */
package quizflow;

import session.ObjectHolder;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.QuizPresenter;

import java.lang.ref.WeakReference;

/**
 * Quiz steps run later on a handler. Kind 3 moves to the next question. Kind 6 does the same only
 * while the view held in ref is still alive. Kind 4 scrolls the results list of an ObjectHolder
 * back to its start.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object ref;

    public DelayedAction(int kind, Object target) {
        this(target, null, kind);
    }

    public DelayedAction(Object target, Object ref, int kind) {
        this.kind = kind;
        this.target = target;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Needs an ObjectHolder whose view is a RecyclerView, as in the kind 2 results holder
            // that ResultsPanel builds.
            case 4:
                ((RecyclerView) ((ObjectHolder) target).view).smoothScrollToPosition(0);
                break;
            case 6:
                // Kind 6 needs a WeakReference in ref; once the referenced view is collected, the
                // step is dropped and nothing loads.
                if (((WeakReference) ref).get() == null) {
                    return;
                }
                ((QuizPresenter) target).loadNextQuestion();
                break;
            // Kind 3, and any kind not listed, lands here without a liveness check.
            default:
                ((QuizPresenter) target).loadNextQuestion();
        }
    }
}
