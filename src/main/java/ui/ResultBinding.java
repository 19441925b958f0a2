/*
 * Plain holder of the results panel's views and its share listener; nothing here fills or reads
 * the fields.
 */
package ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import session.ObjectHolder;

/**
 * The views of the quiz results panel. upgradeLayout holds the whole panel; resultViews holds the
 * results list (k) and its adapter (l).
 */
public class ResultBinding {
    public ShareView listener;
    public LinearLayout upgradeLayout;
    public TextView scoreText;
    public ObjectHolder resultViews;
    public View perfectView;
    public View retryView;
    public View moreView;
    public View doneView;
}
