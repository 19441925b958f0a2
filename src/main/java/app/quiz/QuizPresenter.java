/*
 * Runs a four-choice letter quiz. startQuiz builds a fresh QuizSession and calls loadNextQuestion,
 * which advances the session index and then either builds a QuestionRound of four shuffled options
 * or switches the screen to the results view. The results view is shown when the items run out or
 * fewer than three other choices survive filtering. Other choices come from the session content
 * after removing the asked letter's whole group, narrowing numbers to their own range and applying
 * the session's filterChoices. Per-question state (answered, seenQuestions, the session's selected
 * set) is reset for each question. The shared Handler's pending tasks are cleared before the next
 * delayed ShowAnswerTask is posted, and billing callbacks hide the upgrade layout and restart the
 * quiz.
 */
package app.quiz;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import answers.Answer;
import billing.BillingListener;
import billing.PurchaseManager;
import app.compat.BaseFragmentActivity;
import data.QuizLetter;
import data.QuizLetters;
import app.listeners.DrawListener;
import progress.ResultsAdapter;
import round.QuestionRound;
import round.ShowAnswerTask;
import screen.QuizScreen;
import app.analytics.AnalyticsHelper;
import session.QuizSession;
import ui.AnswerButton;
import ui.ResultBinding;
import ui.ShareView;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import session.ObjectHolder;
import util.CollectionUtils;

/**
 * Every method here casts screen to LetterQuizFragment, so the QuizScreen passed in must be one.
 */
public final class QuizPresenter implements ShareView, BillingListener, DrawListener {
    public final Activity activity;
    public final MPAppSession appSession;
    /**
     * Set true by recordAnswer and reset to false at the start of every loadNextQuestion call.
     */
    public boolean answered;
    public final String category;
    public final Handler handler = new Handler();
    public final QuizLetters letterRange;
    public final QuizScreen screen;
    /**
     * Null until startQuiz runs; loadNextQuestion dereferences it at once, so startQuiz must be
     * called first.
     */
    public QuizSession session;
    /**
     * Replaced with an empty set at construction and again at each new question.
     */
    public HashSet seenQuestions;

    public QuizPresenter(BaseFragmentActivity activity, MPAppSession appSession, QuizScreen screen, String category, QuizLetters letterRange) {
        this.activity = activity;
        this.appSession = appSession;
        this.screen = screen;
        this.category = category;
        this.letterRange = letterRange;
        this.seenQuestions = new HashSet();
    }

    /**
     * Static, taking the presenter explicitly: it plays the sound of the answer's letter, marks
     * the question answered and pulses the fragment's adapter view.
     */
    public static void recordAnswer(QuizPresenter presenter, Answer answer) {
        QuizLetter letter = answer.item;
        presenter.appSession.getSoundPlayer().playLetter(letter.category, letter.id, false);
        presenter.answered = true;
        ((LetterQuizFragment) presenter.screen).adapter.pulseView();
    }

    public final void loadNextQuestion() {
        this.answered = false;
        this.seenQuestions = new HashSet();
        QuizSession quizSession = this.session;
        // The index is advanced before the bounds check. Once it equals items.size(), no round is
        // built, questionRound stays null and the results branch below runs.
        int i = quizSession.index + 1;
        quizSession.index = i;
        quizSession.selected = new HashSet();
        QuestionRound questionRound = null;
        if (i < quizSession.items.size()) {
            QuizLetter askedLetter = (QuizLetter) quizSession.items.get(quizSession.index);
            Answer answer = new Answer(askedLetter);
            List allLetters = (List) quizSession.content.data;
            ArrayList options = new ArrayList<>();
            options.add(askedLetter);
            // A copy, so removing candidates never changes the session's content list.
            ArrayList candidates = new ArrayList<>(allLetters);
            // Letter ids must parse as integers; any other id makes parseInt throw here.
            int letterNumber = Integer.parseInt(askedLetter.id);
            // Letters of the same group are never offered as choices for each other
            HashMap letterGroups = new HashMap<>();
            letterGroups.put("Small Letters", Arrays.asList(Arrays.asList(1, 15, 21), Arrays.asList(2, 4, 16, 20, 22), Arrays.asList(13, 14)));
            letterGroups.put("Capital Letters", Arrays.asList(Arrays.asList(1, 15, 21), Arrays.asList(2, 4, 16, 20, 22), Arrays.asList(13, 14)));
            // Only categories whose resolved name matches one of the two keys get groups; any
            // other category yields null and skips this filter.
            List categoryGroups = (List) letterGroups.get(AppStore.findCategoryName(askedLetter.category));
            Set sameGroup = null;
            if (categoryGroups != null) {
                Iterator it = categoryGroups.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    List group = (List) it.next();
                    // For example, an asked id of 4 selects {2, 4, 16, 20, 22}, and all five,
                    // including the asked letter itself, are dropped from candidates.
                    if (group.contains(letterNumber)) {
                        sameGroup = new HashSet<>(group);
                        break;
                    }
                }
                if (sameGroup != null) {
                    // The loop walks backwards so that removing by index never shifts entries that
                    // have not been visited yet.
                    for (int size = candidates.size() - 1; size >= 0; size--) {
                        if (sameGroup.contains(Integer.parseInt(((QuizLetter) candidates.get(size)).id))) {
                            candidates.remove(size);
                        }
                    }
                }
            }
            // This compares the raw category field, unlike the group lookup above, which uses the
            // resolved category name.
            if (askedLetter.category.equals("Numbers")) {
                // Choices for a number come only from its own range
                int rangeStart = -1;
                int rangeLength = 0;
                // For example, id 25 gives start 20 and length 11, so only candidates 20 through
                // 30 are kept.
                if (letterNumber >= 1 && letterNumber <= 9) {
                    rangeStart = 1;
                    rangeLength = 9;
                } else if (letterNumber >= 10 && letterNumber <= 19) {
                    rangeStart = 10;
                    rangeLength = 10;
                } else if (letterNumber >= 20 && letterNumber <= 30) {
                    rangeStart = 20;
                    rangeLength = 11;
                } else if (letterNumber >= 31 && letterNumber <= 39) {
                    rangeStart = 31;
                    rangeLength = 9;
                } else if (letterNumber >= 40 && letterNumber <= 49) {
                    rangeStart = 40;
                    rangeLength = 10;
                } else if (letterNumber >= 50 && letterNumber <= 60) {
                    rangeStart = 50;
                    rangeLength = 11;
                }
                // Ids outside 1–60 leave rangeStart at -1, and no range narrowing happens.
                if (rangeStart != -1) {
                    for (int index = candidates.size() - 1; index >= 0; index--) {
                        int candidateNumber = Integer.parseInt(((QuizLetter) candidates.get(index)).id);
                        if (candidateNumber < rangeStart || candidateNumber >= rangeStart + rangeLength) {
                            candidates.remove(index);
                        }
                    }
                }
            }
            quizSession.filterChoices(askedLetter, candidates);
            // Each pick removes the chosen candidate, so the three other choices are distinct
            // entries from the list.
            if (candidates.size() >= 3) {
                Random random = new Random();
                for (int pick = 0; pick < 3; pick++) {
                    int picked = random.nextInt(candidates.size());
                    options.add((QuizLetter) candidates.get(picked));
                    candidates.remove(picked);
                }
                // Shuffling moves the asked letter away from position 0, so its index has to be
                // searched for below.
                Collections.shuffle(options);
            } else {
                options = null;
            }
            // With fewer than three other choices no round is built, and the results are shown.
            if (options != null) {
                ArrayList answers = new ArrayList<>();
                Iterator optionIterator = options.iterator();
                while (optionIterator.hasNext()) {
                    answers.add(new Answer((QuizLetter) optionIterator.next()));
                }
                // This finds the asked letter's position by key after the shuffle; if no option
                // matches, the loop falls back to 0.
                int correctIndex = 0;
                while (true) {
                    if (correctIndex >= options.size()) {
                        correctIndex = 0;
                        break;
                    } else if (((QuizLetter) options.get(correctIndex)).getKey().equals(askedLetter.getKey())) {
                        break;
                    } else {
                        correctIndex++;
                    }
                }
                // The round is stored on the session as well as kept locally for the tile setup
                // below.
                QuestionRound newRound = new QuestionRound(answer, answers, correctIndex, quizSession.index);
                quizSession.currentQuestion = newRound;
                questionRound = newRound;
            }
        }
        LetterQuizFragment letterQuizFragment = (LetterQuizFragment) this.screen;
        float askedCount = (float) quizSession.index;
        float itemCount = (float) quizSession.items.size();
        // Progress is the fraction of items already passed. Index 3 of 10 items gives 0.3, and the
        // final call, with index equal to size, gives 1.0.
        ObjectHolder.progressBar.setProgress(askedCount / itemCount);
        if (questionRound == null) {
            ResultBinding letterQuizScreen = letterQuizFragment.getController();
            letterQuizScreen.listener = this;
            ObjectHolder resultQuizViews = letterQuizFragment.adapter;
            ((LinearLayout) resultQuizViews.view).setVisibility(View.GONE);
            ((GridLayout) resultQuizViews.content).setVisibility(View.GONE);
            ObjectHolder.progressBar.setVisibility(View.GONE);
            // A session with no misses scores 100 without dividing. For example, 10 asked with 3
            // missed gives (7 / 10) * 100 = 70, clamped to 0–100.
            int score = 100;
            if (quizSession.missedQuestions.size() >= 1) {
                int askedTotal = quizSession.askedItems.size();
                score = Math.max(0, Math.min(100, (int) (((double) (askedTotal - quizSession.missedQuestions.size())) / ((double) askedTotal) * 100.0d)));
            }
            // Only passed > 0 (score of 50 or more) is acted on below; 49 and lower look the same
            // here.
            int passed = (score > 49 ? 1 : (score == 49 ? 0 : -1));
            List letters = (List) quizSession.content.data;
            List missedLetters = quizSession.getMissedItems();
            ArrayList missedKeys = new ArrayList<>();
            Iterator it = missedLetters.iterator();
            while (it.hasNext()) {
                missedKeys.add(((QuizLetter) it.next()).getKey());
            }
            ArrayList resultAnswers = new ArrayList<>();
            // These are positions within askedItems of the letters whose keys were missed, which
            // the adapter marks as wrong.
            for (int askedIndex = 0; askedIndex < quizSession.askedItems.size(); askedIndex++) {
                if (missedKeys.contains(((QuizLetter) quizSession.askedItems.get(askedIndex)).getKey())) {
                    resultAnswers.add(askedIndex);
                }
            }
            HashSet set = new HashSet<>();
            for (QuizLetter letter : (List<QuizLetter>) quizSession.askedItems) {
                set.add(letter.getKey());
            }
            // These are positions within the full content list of every letter asked in this
            // session.
            List contentLetters = (List) quizSession.content.data;
            ArrayList questionIds = new ArrayList<>();
            for (int contentIndex = 0; contentIndex < contentLetters.size(); contentIndex++) {
                if (set.contains(((QuizLetter) contentLetters.get(contentIndex)).getKey())) {
                    questionIds.add(contentIndex);
                }
            }
            letterQuizScreen.scoreText.setText("Score: " + score + " out of 100");
            letterQuizScreen.scoreText.setVisibility(View.VISIBLE);
            ObjectHolder resultViews = letterQuizScreen.resultViews;
            ResultsAdapter resultsAdapter = (ResultsAdapter) resultViews.content;
            resultsAdapter.letters = letters;
            resultsAdapter.missedIndices = resultAnswers;
            resultsAdapter.askedIndices = questionIds;
            resultsAdapter.notifyDataSetChanged();
            ((RecyclerView) resultViews.view).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) resultViews.view;
            // The list scrolls to its last row; the posted DelayedAction then runs after layout.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            ((RecyclerView) resultViews.view).post(new quizflow.DelayedAction(4, resultViews));
            // The "more" view appears only when the content holds letters this session never
            // asked.
            if (letters.size() > questionIds.size()) {
                letterQuizScreen.moreView.setVisibility(View.VISIBLE);
            }
            letterQuizScreen.doneView.setVisibility(View.VISIBLE);
            // The perfect and retry views are exclusive: no misses shows perfect, any miss shows
            // retry.
            if (resultAnswers.isEmpty()) {
                letterQuizScreen.perfectView.setVisibility(View.VISIBLE);
                letterQuizScreen.retryView.setVisibility(View.GONE);
            } else {
                letterQuizScreen.retryView.setVisibility(View.VISIBLE);
                letterQuizScreen.perfectView.setVisibility(View.GONE);
            }
            letterQuizScreen.upgradeLayout.setVisibility(View.VISIBLE);
            if (passed > 0) {
                View scoreView = letterQuizScreen.scoreText;
                // The score text grows to 130% about its centre over 400 ms, then reverses once,
                // ending at its original size.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                scaleAnimation.setRepeatCount(1);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scoreView.startAnimation(scaleAnimation);
            }
            if (passed > 0) {
                appSession.getSoundPlayer().playSound(null, false, null, R.raw.success_high);
            }
            // The analytics event carries the final score as a string parameter.
            appSession.getAnalytics().logEvent("m_le_qz_re", CollectionUtils.mapOf("a_le_qz_sc", String.valueOf(score)));
            return;
        }
        ObjectHolder questionViews = letterQuizFragment.adapter;
        List answers = questionRound.options;
        // Tile i shows the image of option i, so the tile order matches the shuffled options and
        // correctIndex.
        for (int tile = 0; tile < ObjectHolder.answerTiles.size(); tile++) {
            ((AnswerButton) ObjectHolder.answerTiles.get(tile)).setImageResource(((Answer) answers.get(tile)).item);
        }
        ((LinearLayout) questionViews.view).setVisibility(View.VISIBLE);
        ((GridLayout) questionViews.content).setVisibility(View.VISIBLE);
        ObjectHolder.progressBar.setVisibility(View.VISIBLE);
        // Pending tasks from the previous question are dropped so that a delayed task cannot run
        // against the new round.
        handler.removeCallbacksAndMessages(null);
        // When the analytics flag is on, the task gets a weak reference to the host activity. The
        // two branches also pass different final arguments to ShowAnswerTask; both post it after
        // 500 ms.
        if (appSession.getAnalytics().isQuizWeakRefFixEnabled()) {
            final WeakReference weakReference = new WeakReference(getFragment().getHostActivity());
            handler.postDelayed(new ShowAnswerTask(this, weakReference, questionRound, 0), 500L);
            return;
        }
        handler.postDelayed(new ShowAnswerTask(this, questionRound, 5), 500);
    }

    @Override
    public final void onSkuSelected(String skuGroup, String letter, ArrayList skus) {
        ((LetterQuizFragment) this.screen).getController().upgradeLayout.setVisibility(View.GONE);
        // Choosing a SKU hides the upgrade offer and restarts with a new session, discarding
        // current progress.
        startQuiz();
    }

    @Override
    public final void onProductsLoaded(List products) {
        // An empty product list changes nothing. Otherwise the success is logged, the upgrade
        // offer is hidden and the quiz restarts.
        if (!products.isEmpty()) {
            this.appSession.getAnalytics().logEvent("a_le_qz_pu_su");
            ((LetterQuizFragment) this.screen).getController().upgradeLayout.setVisibility(View.GONE);
            startQuiz();
        }
    }

    @Override
    public final void hideShareView() {
        ResultBinding letterQuizScreen = ((LetterQuizFragment) this.screen).getController();
        letterQuizScreen.moreView.setVisibility(View.GONE);
    }

    @Override
    public final LetterQuizFragment getFragment() {
        return (LetterQuizFragment) this.screen;
    }

    @Override
    public final void updateShareVisibility() {
        ((LetterQuizFragment) screen).rootView.findViewById(R.id.share_link_view).setVisibility(View.GONE);
        ResultBinding results = ((LetterQuizFragment) screen).getController();
        ResultsAdapter resultsAdapter = ((ResultsAdapter) results.resultViews.content);
        // This uses the lists last given to the adapter by the results branch of loadNextQuestion.
        boolean unaskedLeft = resultsAdapter.letters.size() > resultsAdapter.askedIndices.size();
        if (unaskedLeft) {
            results.moreView.setVisibility(View.VISIBLE);
        }
    }

    public final void showShareDialog(String skuGroup, String letter) {
        LetterQuizFragment letterQuizFragment = (LetterQuizFragment) this.screen;
        // The PurchaseManager is created on first use and reused on later calls, with this
        // presenter as its listener.
        if (letterQuizFragment.viewModel == null) {
            letterQuizFragment.viewModel = new PurchaseManager(letterQuizFragment.getHostActivity(), letterQuizFragment.rootView, letterQuizFragment.presenter);
        }
        letterQuizFragment.viewModel.startPurchase(skuGroup, letter);
    }

    public final void startQuiz() {
        // Every call replaces the session, so any earlier index, selections and misses are lost
        // before the first question loads.
        this.session = new QuizSession(this.activity.getApplicationContext(), this.appSession, this.category, this.letterRange);
        loadNextQuestion();
    }
}
