/*
 * Inflates the results layout against the container, so the container's layout params apply, and
 * then styles and wires its views. It puts the results list in a five-column grid backed by a
 * ResultsAdapter and appends the layout to the container last. The fields it fills are inherited
 * from ResultBinding, and ActionListener kinds 4 and 5 read them back.
 */
package quizui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import session.ObjectHolder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewHelper;
import ui.ScreenScaler;
import progress.ResultsAdapter;
import ui.ResultBinding;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

/**
 * Builds the quiz results panel at the end of the quiz container, hidden until QuizPresenter shows
 * the score: the score, a perfect label, the results list and the retry, more and done buttons.
 */
public final class ResultsPanel extends ResultBinding {

    public ResultsPanel(Context context, MPAppSession session, LinearLayout container, ScreenScaler screenScaler) {
        // attachToRoot is false because the view is added by hand at the end, after everything
        // else is set up.
        upgradeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_quiz_results, container, false);
        screenScaler.styleRoot(upgradeLayout);
        scoreText = (TextView) upgradeLayout.findViewById(R.id.quiz_score_text_view);
        perfectView = upgradeLayout.findViewById(R.id.quiz_perfect_view);
        retryView = upgradeLayout.findViewById(R.id.quiz_retry_view);
        moreView = upgradeLayout.findViewById(R.id.quiz_more_view);
        doneView = upgradeLayout.findViewById(R.id.quiz_done_view);
        ViewHelper.applyFont(context, scoreText);
        ViewHelper.applyFont(context, (TextView) perfectView);
        ViewHelper.styleButton(retryView);
        ViewHelper.styleButton(moreView);
        ViewHelper.styleButton(doneView);
        // Retry and more get this panel as their target, since their branches read upgradeLayout
        // and listener from it; done gets the context, which the finish branch casts to an
        // Activity.
        retryView.setOnClickListener(new ActionListener(4, this));
        moreView.setOnClickListener(new ActionListener(5, this));
        doneView.setOnClickListener(new ActionListener(3, context));

        RecyclerView list = (RecyclerView) upgradeLayout.findViewById(R.id.quiz_results_recycler_view);
        list.setLayoutManager(new GridLayoutManager(context, 5));
        ResultsAdapter resultsAdapter = new ResultsAdapter();
        list.setAdapter(resultsAdapter);
        // A kind 2 holder keeps the list and its adapter together, so a DelayedAction of kind 4
        // can scroll the list back to the top.
        resultViews = new ObjectHolder(2);
        resultViews.view = list;
        resultViews.content = resultsAdapter;
        container.addView(upgradeLayout);
    }
}
