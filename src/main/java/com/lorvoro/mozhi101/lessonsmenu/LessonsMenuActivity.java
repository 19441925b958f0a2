/*
 * Hosts the lessons menu fragment and hands every activity result first to that fragment and then
 * to the base class's handler.
 */
package com.lorvoro.mozhi101.lessonsmenu;

import android.content.Intent;
import android.os.Bundle;

import app.compat.BaseFragmentActivity;
import app.ui.lessons.LessonsMenuFragment;

import com.lorvoro.portuguese101.R;

public class LessonsMenuActivity extends BaseFragmentActivity {

    public LessonsMenuFragment menuFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        sessionCheckEnabled = true;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lessons_menu);

        if (savedInstanceState == null) {

            this.menuFragment = new LessonsMenuFragment();

            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.lessons_activity_layout, this.menuFragment)
                    .commit();

        } else {
            // After recreation the restored fragment is looked up by its container id, so
            // onActivityResult still has a fragment to forward to.
            this.menuFragment = (LessonsMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.lessons_activity_layout);
        }

    }

    @Override
    public final void onActivityResult(int requestCode,
                                       int resultCode,
                                       Intent data) {

        // The fragment sees the result first, and the same three values then go to
        // handleActivityResult.
        this.menuFragment.onActivityResult(requestCode, resultCode, data);

        this.handleActivityResult(requestCode, resultCode, data);

    }

}
