/*
 * One click listener class serves several buttons: kind picks the branch and also the type that
 * target must have. ResultsPanel creates kinds 3, 4 and 5, and any kind other than 1, 4 or 5 falls
 * through to the finish branch.
 */
package quizui;

import android.app.Activity;
import android.view.View;

import session.ObjectHolder;

import app.quiz.QuizPresenter;
import data.QuizLetter;
import ui.ResultBinding;

/**
 * Clicks of the quiz screen, chosen by kind: 1 the speaker row (ObjectHolder) asks the question
 * again, 3 the back and done buttons close the activity, and on the results panel (ResultBinding)
 * 4 retry starts a new run and 5 more offers the category's pack.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // target must be the kind 1 quiz views holder; when its presenter is null, the tap
                // does nothing.
                QuizPresenter presenter = (QuizPresenter) ((ObjectHolder) target).presenter;
                // Only while a question is open, so a tap cannot reopen one already answered.
                if (presenter != null && presenter.answered) {
                    // Replays the current question through recordAnswer, the same call
                    // ShowAnswerTask makes when a round is first asked.
                    QuizPresenter.recordAnswer(presenter, presenter.session.currentQuestion.answer);
                }
                break;
            }
            case 4: {
                ResultBinding results = (ResultBinding) target;
                // Hides the results panel before the new run starts.
                results.upgradeLayout.setVisibility(View.GONE);
                ((QuizPresenter) results.listener).startQuiz();
                break;
            }
            case 5: {
                QuizPresenter presenter = (QuizPresenter) ((ResultBinding) target).listener;
                presenter.hideShareView();
                // askedItems must hold at least one item, because the first asked item's id is
                // what the dialog gets.
                presenter.showShareDialog(presenter.category, ((QuizLetter) presenter.session.askedItems.get(0)).id);
                // However the popup closes, more comes back if there are letters left to offer.
                presenter.getFragment().viewModel.popup.popupWindow.setOnDismissListener(presenter::updateShareVisibility);
                break;
            }
            default:
                ((Activity) target).finish();
        }
    }
}
