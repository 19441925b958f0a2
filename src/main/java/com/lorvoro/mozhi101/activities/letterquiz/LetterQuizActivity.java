/*
 * Hosts the letter quiz screen. It blocks screenshots when the analytics config asks for it. On a
 * first creation it hands the launching intent's category and start and end letter values to a new
 * LetterQuizFragment as its arguments.
 */
package com.lorvoro.mozhi101.activities.letterquiz;

import android.os.Bundle;
import android.view.WindowManager;

import app.compat.BaseFragmentActivity;
import config.AppConfig;
import app.quiz.LetterQuizFragment;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

public class LetterQuizActivity extends BaseFragmentActivity {

    public LetterQuizFragment quizFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        sessionCheckEnabled = true;

        super.onCreate(savedInstanceState);

        if (((MPAppSession) this.getApplication()).getAnalytics().isDrawScreenshotDisabled()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_letter_quiz);

        // After recreation the fragment manager restores the fragment itself, so quizFragment
        // stays null in that case.
        if (savedInstanceState == null) {

            this.quizFragment = new LetterQuizFragment();

            Bundle quizFragmentBundle = new Bundle();
            quizFragmentBundle.putString("category", this.getIntent().getStringExtra("category"));
            // A missing extra falls back to 0 for both the start and the end letter.
            quizFragmentBundle.putLong("start_letter", this.getIntent().getLongExtra("start_letter", 0));
            quizFragmentBundle.putLong("end_letter", this.getIntent().getLongExtra("end_letter", 0));
            this.quizFragment.setArguments(quizFragmentBundle);

            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.letter_quiz_layout, this.quizFragment)
                    .commit();

        }

    }

}
