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
 * Drives the quiz screen by building each question round, showing the score at the end and
 * restarting after a purchase.
 */
public final class QuizPresenter implements ShareView, BillingListener, DrawListener {
    public final Activity activity;
    public final MPAppSession appSession;
    public boolean answered;
    public final String category;
    public final Handler handler = new Handler();
    public final QuizLetters letterRange;
    public final QuizScreen screen;
    public QuizSession session;
    public HashSet seenQuestions;

    public QuizPresenter(BaseFragmentActivity baseFragmentActivity, MPAppSession appSession, QuizScreen letterQuizFragment, String str, QuizLetters letterRange) {
        this.activity = baseFragmentActivity;
        this.appSession = appSession;
        this.screen = letterQuizFragment;
        this.category = str;
        this.letterRange = letterRange;
        this.seenQuestions = new HashSet();
    }

    /**
     * Plays the chosen item's sound and marks the current question as answered.
     */
    public static void recordAnswer(QuizPresenter presenter, Answer answer) {
        presenter.getClass();
        QuizLetter letter = answer.item;
        presenter.appSession.getSoundPlayer().playLetter(letter.category, letter.id, false);
        presenter.answered = true;
        ((LetterQuizFragment) presenter.screen).adapter.pulseView();
    }

    /**
     * Moves to the next item and resets per-question state. It either builds and shows a new
     * round, or shows the final score and results when the items run out.
     */
    public final void loadNextQuestion() {
        this.answered = false;
        this.seenQuestions = new HashSet();
        QuizSession quizSession = this.session;
        int i = quizSession.index + 1;
        quizSession.index = i;
        quizSession.selected = new HashSet();
        QuestionRound questionRound = null;
        // The index is advanced before this check, so once it reaches the item count no round is
        // built and the results screen is shown instead.
        if (i < quizSession.items.size()) {
            QuizLetter askedLetter = (QuizLetter) quizSession.items.get(quizSession.index);
            Answer answer = new Answer(askedLetter);
            List allLetters = (List) quizSession.content.data;
            ArrayList options = new ArrayList<>();
            options.add(askedLetter);
            ArrayList candidates = new ArrayList<>(allLetters);
            MPAppSession mPAppSession = quizSession.appSession;
            int parseInt = Integer.parseInt(askedLetter.id);
            // Letters of the same group are never offered as choices for each other
            HashMap hashMap = new HashMap<>();
            hashMap.put("Small Letters", Arrays.asList(Arrays.asList(1, 15, 21), Arrays.asList(2, 4, 16, 20, 22), Arrays.asList(13, 14)));
            hashMap.put("Capital Letters", Arrays.asList(Arrays.asList(1, 15, 21), Arrays.asList(2, 4, 16, 20, 22), Arrays.asList(13, 14)));
            mPAppSession.getLetterConfig().getClass();
            // Categories with no entry in the map skip the group filter. Only the first group that
            // contains the id is used.
            List list2 = (List) hashMap.get(AppStore.findCategoryName(askedLetter.category));
            Set hashSet = null;
            if (list2 != null) {
                Iterator it = list2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    List list3 = (List) it.next();
                    if (list3.contains(parseInt)) {
                        hashSet = new HashSet<>(list3);
                        break;
                    }
                }
                if (hashSet != null) {
                    // Walks backwards so that removing an entry does not shift the positions still
                    // to be visited.
                    for (int size = candidates.size() - 1; size >= 0; size--) {
                        if (hashSet.contains(Integer.parseInt(((QuizLetter) candidates.get(size)).id))) {
                            candidates.remove(size);
                        }
                    }
                }
            }
            if (askedLetter.category.equals("Numbers")) {
                // Choices for a number come only from its own range
                int rangeStart = -1;
                int rangeLength = 0;
                if (parseInt >= 1 && parseInt <= 9) {
                    rangeStart = 1;
                    rangeLength = 9;
                } else if (parseInt >= 10 && parseInt <= 19) {
                    rangeStart = 10;
                    rangeLength = 10;
                } else if (parseInt >= 20 && parseInt <= 30) {
                    rangeStart = 20;
                    rangeLength = 11;
                } else if (parseInt >= 31 && parseInt <= 39) {
                    rangeStart = 31;
                    rangeLength = 9;
                } else if (parseInt >= 40 && parseInt <= 49) {
                    rangeStart = 40;
                    rangeLength = 10;
                } else if (parseInt >= 50 && parseInt <= 60) {
                    rangeStart = 50;
                    rangeLength = 11;
                }
                if (rangeStart != -1) {
                    for (int size2 = candidates.size() - 1; size2 >= 0; size2--) {
                        int parseInt2 = Integer.parseInt(((QuizLetter) candidates.get(size2)).id);
                        // The upper bound is exclusive. For id 25 the range is 20 to 20 + 11 = 31,
                        // so 20 through 30 are kept and 31 is dropped. Ids outside 1 to 60 leave
                        // rangeStart at -1 and skip this filter.
                        if (parseInt2 < rangeStart || parseInt2 >= rangeStart + rangeLength) {
                            candidates.remove(size2);
                        }
                    }
                }
            }
            quizSession.filterChoices(askedLetter, candidates);
            // Three distractors are drawn without repeats, because each pick is removed from the
            // pool. The round then holds four options, the correct one included.
            if (candidates.size() >= 3) {
                Random random = new Random();
                for (int i3 = 0; i3 < 3; i3++) {
                    int nextInt = random.nextInt(candidates.size());
                    options.add((QuizLetter) candidates.get(nextInt));
                    candidates.remove(nextInt);
                }
                // The options are shuffled so the correct one's position varies. The loop below
                // then finds that position by key and falls back to 0 if it is not found.
                Collections.shuffle(options);
            } else {
                options = null;
            }
            // With fewer than three other choices no round is built, and the results are shown.
            if (options != null) {
                ArrayList q = new ArrayList<>();
                Iterator it2 = options.iterator();
                while (it2.hasNext()) {
                    q.add(new Answer((QuizLetter) it2.next()));
                }
                int i4 = 0;
                while (true) {
                    if (i4 >= options.size()) {
                        i4 = 0;
                        break;
                    } else if (((QuizLetter) options.get(i4)).getKey().equals(askedLetter.getKey())) {
                        break;
                    } else {
                        i4++;
                    }
                }
                QuestionRound questionRound2 = new QuestionRound(answer, q, i4, quizSession.index);
                quizSession.currentQuestion = questionRound2;
                questionRound = questionRound2;
            }
        }
        LetterQuizFragment letterQuizFragment = (LetterQuizFragment) this.screen;
        ObjectHolder ruiHolder = letterQuizFragment.adapter;
        // This is computed after the increment, so on the results pass it is exactly 1.0. For
        // example, index 3 of 10 items gives 0.3.
        float f = (float) quizSession.index;
        float size3 = (float) quizSession.items.size();
        ruiHolder.getClass();
        ObjectHolder.progressBar.setProgress(f / size3);
        MPAppSession mPAppSession2 = this.appSession;
        if (questionRound == null) {
            ResultBinding letterQuizScreen = letterQuizFragment.getController();
            letterQuizScreen.listener = this;
            ObjectHolder ruiHolder2 = letterQuizFragment.adapter;
            ((LinearLayout) ruiHolder2.view).setVisibility(View.GONE);
            ((GridLayout) ruiHolder2.content).setVisibility(View.GONE);
            ObjectHolder.progressBar.setVisibility(View.GONE);
            int i5 = 100;
            // With no mistakes the score stays at 100. Otherwise it is (asked - mistakes) / asked
            // * 100, truncated and clamped to 0..100. For example, 10 asked with 3 mistakes gives
            // 70.
            if (quizSession.missedQuestions.size() >= 1) {
                int size4 = quizSession.askedItems.size();
                i5 = Math.max(0, Math.min(100, (int) (((double) (size4 - quizSession.missedQuestions.size())) / ((double) size4) * 100.0d)));
            }
            // This is positive only for a score of 50 or more. A score of 50 gets the pulse and
            // the sound, while 49 gets neither.
            int i6 = (i5 > 49 ? 1 : (i5 == 49 ? 0 : -1));
            List letters = (List) quizSession.content.data;
            List clickedLetters = quizSession.getMissedItems();
            ArrayList arrayList = new ArrayList<>();
            Iterator it = clickedLetters.iterator();
            while (it.hasNext()) {
                arrayList.add(((QuizLetter) it.next()).getKey());
            }
            ArrayList resultAnswers = new ArrayList<>();
            // Collects positions in askedItems whose key was missed. Matching is by key, so
            // repeated items with the same key all count.
            for (int i7 = 0; i7 < quizSession.askedItems.size(); i7++) {
                if (arrayList.contains(((QuizLetter) quizSession.askedItems.get(i7)).getKey())) {
                    resultAnswers.add(i7);
                }
            }
            quizSession.getClass();
            HashSet set = new HashSet<>();
            for (QuizLetter letter : (List<QuizLetter>) quizSession.askedItems) {
                set.add(letter.getKey());
            }
            List letters2 = (List) quizSession.content.data;
            ArrayList questionIds = new ArrayList<>();
            // Collects positions in the full content list of every item that was asked, for the
            // progress list.
            for (int i8 = 0; i8 < letters2.size(); i8++) {
                if (set.contains(((QuizLetter) letters2.get(i8)).getKey())) {
                    questionIds.add(i8);
                }
            }
            letterQuizScreen.scoreText.setText("Score: " + i5 + " out of 100");
            letterQuizScreen.scoreText.setVisibility(View.VISIBLE);
            ObjectHolder resultViews = letterQuizScreen.resultViews;
            ResultsAdapter resultsAdapter = (ResultsAdapter) resultViews.content;
            resultsAdapter.letters = letters;
            resultsAdapter.missedIndices = resultAnswers;
            resultsAdapter.askedIndices = questionIds;
            resultsAdapter.notifyDataSetChanged();
            ((RecyclerView) resultViews.view).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) resultViews.view;
            // Scrolls to the last item of the results list.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            ((RecyclerView) resultViews.view).post(new quizflow.DelayedAction(4, resultViews));
            // The "more" view appears only when some content items were not asked in this session.
            if (letters.size() > questionIds.size()) {
                letterQuizScreen.moreView.setVisibility(View.VISIBLE);
            }
            letterQuizScreen.doneView.setVisibility(View.VISIBLE);
            if (resultAnswers.isEmpty()) {
                letterQuizScreen.perfectView.setVisibility(View.VISIBLE);
                letterQuizScreen.retryView.setVisibility(View.GONE);
            } else {
                letterQuizScreen.retryView.setVisibility(View.VISIBLE);
                letterQuizScreen.perfectView.setVisibility(View.GONE);
            }
            letterQuizScreen.upgradeLayout.setVisibility(View.VISIBLE);
            if (i6 > 0) {
                View scoreView = letterQuizScreen.scoreText;
                // Grows to 130% around the view's centre, then reverses once, which makes one 800
                // ms pulse back to normal size.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                scaleAnimation.setRepeatCount(1);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scoreView.startAnimation(scaleAnimation);
            }
            if (i6 > 0) {
                mPAppSession2.getSoundPlayer().playSound(null, false, null, R.raw.success_high);
            }
            mPAppSession2.getAnalytics().logEvent("m_le_qz_re", CollectionUtils.mapOf("a_le_qz_sc", String.valueOf(i5)));
            return;
        }
        ObjectHolder ruiHolder3 = letterQuizFragment.adapter;
        List answers = questionRound.options;
        ruiHolder3.getClass();
        // Assumes the round has at least as many options as there are answer buttons.
        for (int i9 = 0; i9 < ObjectHolder.answerTiles.size(); i9++) {
            ((AnswerButton) ObjectHolder.answerTiles.get(i9)).setImageResource(((Answer) answers.get(i9)).item);
        }
        ((LinearLayout) ruiHolder3.view).setVisibility(View.VISIBLE);
        ((GridLayout) ruiHolder3.content).setVisibility(View.VISIBLE);
        ObjectHolder.progressBar.setVisibility(View.VISIBLE);
        Handler handler2 = this.handler;
        // Clears any delayed task left from the previous question so it cannot fire against this
        // round.
        handler2.removeCallbacksAndMessages(null);
        if (mPAppSession2.getAnalytics().isQuizWeakRefFixEnabled()) {
            // Holding the activity weakly keeps the delayed task from keeping it reachable after
            // it goes away.
            final WeakReference weakReference = new WeakReference(getFragment().getHostActivity());
            handler2.postDelayed(new ShowAnswerTask(this, weakReference, questionRound, 0), 500L);
            return;
        }
        handler2.postDelayed(new ShowAnswerTask(this, questionRound, 5), 500);
    }

    @Override
    public final void onSkuSelected(String str, String str2, ArrayList arrayList) {
        ((LetterQuizFragment) this.screen).getController().upgradeLayout.setVisibility(View.GONE);
        // After a purchase choice the upgrade prompt is hidden and a fresh session is started.
        startQuiz();
    }

    @Override
    public final void onProductsLoaded(List products) {
        // An empty list changes nothing; the upgrade layout stays and the quiz is not restarted.
        if (!products.isEmpty()) {
            this.appSession.getAnalytics().logEvent("a_le_qz_pu_su");
            ((LetterQuizFragment) this.screen).getController().upgradeLayout.setVisibility(View.GONE);
            startQuiz();
        }
    }

    @Override
    public final void hideShareView() {
        ResultBinding letterQuizScreen = ((LetterQuizFragment) this.screen).getController();
        letterQuizScreen.resultViews.getClass();
        letterQuizScreen.moreView.setVisibility(View.GONE);
    }

    @Override
    public final LetterQuizFragment getFragment() {
        LetterQuizFragment letterQuizFragment = (LetterQuizFragment) this.screen;
        letterQuizFragment.getClass();
        return letterQuizFragment;
    }

    @Override
    public final void updateShareVisibility() {
        QuizScreen letterQuizScreen = this.screen;
        ((LetterQuizFragment) letterQuizScreen).rootView.findViewById(R.id.share_link_view).setVisibility(View.GONE);
        ResultBinding letterQuizScreen2 = ((LetterQuizFragment) letterQuizScreen).getController();
        letterQuizScreen2.resultViews.getClass();
        ResultsAdapter resultsAdapter = ((ResultsAdapter) letterQuizScreen2.resultViews.content);
        // The "more" view is restored only if unasked items remain, matching the rule used on the
        // results screen.
        boolean z = resultsAdapter.letters.size() > resultsAdapter.askedIndices.size();
        if (z) {
            letterQuizScreen2.moreView.setVisibility(View.VISIBLE);
        }
    }

    public final void showShareDialog(String str, String str2) {
        LetterQuizFragment letterQuizFragment = (LetterQuizFragment) this.screen;
        // The purchase manager is created on first use and reused after that.
        if (letterQuizFragment.viewModel == null) {
            letterQuizFragment.viewModel = new PurchaseManager(letterQuizFragment.getHostActivity(), letterQuizFragment.rootView, letterQuizFragment.presenter);
        }
        letterQuizFragment.viewModel.startPurchase(str, str2);
    }

    public final void startQuiz() {
        // Replaces any earlier session, so the index, mistakes and asked items all start over.
        this.session = new QuizSession(this.activity.getApplicationContext(), this.appSession, this.category, this.letterRange);
        loadNextQuestion();
    }
}
