/*
 * Builds a titled row of two option buttons inside an existing layout container and keeps the
 * chosen label in the app's shared preferences. The constructor reads the stored value before
 * creating the buttons, because createOptionButton styles each button by comparing its label with
 * selected. Taps reach selectOption through OptionClickListener; it restyles both buttons, updates
 * selected and writes the value back under the same preference key. The owner field, set by the
 * caller after construction, turns on a completion-sound preview.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;

import app.analytics.AnalyticsHelper;
import app.compat.BaseFragmentActivity;
import app.draw.DrawingController;
import app.media.SoundPlayer;
import app.media.ViewHelper;
import util.ScreenMetrics;

public final class OptionRow {
    /**
     * Supplies the row's strings: config is the preference key, layout the default value,
     * strokeView and activity the two button labels, strokes the title.
     */
    public final DrawingController setting;
    /**
     * When true, every selection plays the click sound first.
     */
    public final boolean repeatOnSelect;
    /**
     * The label currently chosen; it is compared with exact string equality.
     */
    public String selected;
    public final AppStore settingsStore;
    /**
     * Null unless the caller assigns it; selectOption skips the sound preview while it is null.
     */
    public AnalyticsHelper owner;
    public final Activity activity;
    public final Context context;
    public final TextView firstButton;
    public final TextView secondButton;

    public OptionRow(
            int bindResId,
            ViewGroup root,
            BaseFragmentActivity activity,
            DrawingController setting,
            AppStore store,
            boolean repeatOnSelect) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.setting = setting;
        this.settingsStore = store;
        this.repeatOnSelect = repeatOnSelect;

        LinearLayout container = root.findViewById(bindResId);
        container.setVisibility(View.VISIBLE);

        // Must run before the buttons are built, since createOptionButton reads selected; with no
        // stored value the default from setting.layout is used.
        this.selected = store.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString((String) setting.config, (String) setting.layout);
        this.firstButton = createOptionButton((String) setting.strokeView, new OptionClickListener(this, 0));
        this.secondButton = createOptionButton((String) setting.activity, new OptionClickListener(this, 1));

        LinearLayout buttonRow = new LinearLayout(this.context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        // Bottom padding is a fortieth of the screen height, e.g. 1920 px gives 48 px.
        buttonRow.setPadding(0, 0, 0, ScreenMetrics.getHeight(this.context) / 40);
        buttonRow.addView(this.firstButton);
        buttonRow.addView(this.secondButton);

        TextView title = new TextView(this.context);
        title.setText((String) setting.strokes);
        title.setGravity(Gravity.LEFT);
        title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        ViewHelper.applyFont(this.context, title);
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        title.setLayoutParams(titleParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
        // Left margin is a fiftieth of the width and bottom margin a seventieth of the height,
        // e.g. 1080 by 1920 gives 21 px and 27 px.
        titleParams.setMargins(ScreenMetrics.getWidth(this.context) / 50, 0, 0,
                ScreenMetrics.getHeight(this.context) / 70);

        // The title is added first, then the button row.
        container.addView(title);
        container.addView(buttonRow);
    }

    public final TextView createOptionButton(String label, OptionClickListener clickListener) {
        TextView button = new TextView(this.context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
        button.setTextColor(Color.argb(255, 51, 51, 51));
        ViewHelper.applyFont(this.context, button);
        // -1 is MATCH_PARENT; with weight 1 each of the two buttons takes an equal share of the
        // row.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        int sideMargin = ScreenMetrics.getWidth(this.context) / 50;
        // On a 1080 by 1920 screen this gives 21 px side margins and 38 px padding above and below
        // the text.
        int verticalPadding = ScreenMetrics.getHeight(this.context) / 50;
        buttonParams.setMargins(sideMargin, 0, sideMargin, 0);
        button.setLayoutParams(buttonParams);
        button.setWidth(ScreenMetrics.getWidth(this.context) / 2);

        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(clickListener);
        button.setPadding(0, verticalPadding, 0, verticalPadding);

        // If the stored value matches neither label, both buttons start deselected.
        if (this.selected.equals(label)) {
            button.setBackgroundResource(R.drawable.options_select);
            // -16777216 is opaque black (0xFF000000) and -12303292 below is opaque gray
            // 0xFF444444; selectOption uses the same three values per state.
            button.setTextColor(-16777216);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        } else {
            button.setBackgroundResource(R.drawable.options_deselect);
            button.setTextColor(-12303292);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }

        return button;
    }

    /**
     * Applies the selected look to selectedButton and the deselected look to otherButton, so
     * calling it with the already chosen button changes nothing visible but still saves and may
     * play sounds.
     */
    public static void selectOption(
            OptionRow row, TextView selectedButton, TextView otherButton, String value) {
        if (row.repeatOnSelect) {
            MPAppSession.get(row.activity).getSoundPlayer().playClickSound();
        }

        selectedButton.setBackgroundResource(R.drawable.options_select);
        selectedButton.setTextColor(-16777216);
        selectedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        otherButton.setBackgroundResource(R.drawable.options_deselect);
        otherButton.setTextColor(-12303292);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        row.selected = value;
        // Saved under the same key the constructor reads, so the choice survives reopening the
        // screen.
        row.settingsStore.putString((String) row.setting.config, value);

        // Turning the completion sound on plays it once, if the stored setting allows it.
        if (row.owner != null
                && ((SettingsFragment) row.owner.delegate).isAdded()
                && value.equals("Yes")) {
            // The host activity is taken from the fragment rather than from the row, after
            // isAdded() confirmed the fragment is still attached.
            SoundPlayer player =
                    MPAppSession.get(((SettingsFragment) row.owner.delegate).getHostActivity())
                            .getSoundPlayer();
            if (player.store.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
                    .getString("store_key_completion_sound_enabled", "Yes").equals("Yes")) {
                player.playSound(null, false, null, R.raw.v2_success);
            }
        }
    }
}
