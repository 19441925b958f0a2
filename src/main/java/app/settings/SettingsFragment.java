/*
 * Builds the settings screen: it styles the inflated layout, wires the close button, adds an
 * option row for repeat pronunciation and, when the analytics object reports it enabled, one for
 * the completion sound, then binds a seek bar to the music stream volume. onCreate must run before
 * onCreateView because it sets screenScaler and settingsStore, which the view code and the option
 * rows use. onResume logs the stored accent, if there is one, as an analytics event.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;

import app.analytics.AnalyticsHelper;
import ui.ScreenScalerFactory;
import ui.ScreenScaler;
import ui.BaseFragment;
import app.common.ActionClickListener;
import app.compat.AppFlavor;
import app.compat.AppFlavors;
import app.compat.BaseFragmentActivity;
import app.draw.DrawingController;
import app.media.ViewHelper;

import java.util.Arrays;
import java.util.List;
import util.CollectionUtils;
import util.ScreenMetrics;

public class SettingsFragment extends BaseFragment {
    public AppStore settingsStore;
    public ScreenScaler screenScaler;

    @Override
    public final void onResume() {
        // A null default means nothing is logged until an accent has been stored.
        String accent = this.settingsStore.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("store_key_accent", null);
        if (accent != null) {
            this.analytics.logEvent("m_sett", CollectionUtils.mapOf("accent", accent));
        }

        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.initScreen(savedInstanceState, "settings");

        this.screenScaler = ScreenScalerFactory.create(this.getHostActivity());
        // The shared store that each OptionRow reads its initial value from and writes selections
        // to.
        this.settingsStore = MPAppSession.get(this.getHostActivity()).getStore();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup root = (ViewGroup)
                inflater.inflate(R.layout.fragment_settings, container, false);
        // Scaling is applied to the whole inflated tree before any child views are looked up and
        // styled.
        this.screenScaler.styleRoot(root);

        BaseFragmentActivity titleActivity = this.getHostActivity();
        ((TextView) root.findViewById(R.id.settings_title))
                .setTypeface(ViewHelper.getTypeface(titleActivity, "fonts/SpectralSC-Bold.ttf"));

        BaseFragmentActivity closeActivity = this.getHostActivity();
        View closeButton = root.findViewById(R.id.close_button_view);
        ViewHelper.styleButton(closeButton);
        closeButton.setOnClickListener(new ActionClickListener(3, closeActivity));

        AppFlavor flavor = AppFlavors.current;
        // No accents are offered, so the accent row is never added.
        List<String> letterGroups = Arrays.asList(new String[0]);
        // The row takes entries 0 and 1 as its two labels and entry 0 as its default, so at least
        // two are needed.
        if (letterGroups.size() > 1) {
            new OptionRow(
                    R.id.volumeOptionsLayout,
                    root,
                    this.getHostActivity(),
                    new DrawingController(
                            "Accent",
                            letterGroups.get(0),
                            letterGroups.get(1),
                            letterGroups.get(0),
                            "store_key_accent"),
                    this.settingsStore,
                    true);
        }

        // Passing true makes each tap on this row play the click sound.
        new OptionRow(
                R.id.repeatPronounciationLayout,
                root,
                this.getHostActivity(),
                new DrawingController("Repeat Pronounciation", "Yes", "No", "Yes", "store_key_rep_pro"),
                this.settingsStore,
                true);

        if (MPAppSession.get(this.getHostActivity()).getAnalytics()
                .isCompSoundSettingEnabled()) {
            // Passing false suppresses the click sound here; choosing "Yes" plays the success
            // sound instead through owner.
            OptionRow completionSoundRow = new OptionRow(
                    R.id.playCompletionSoundLayout,
                    root,
                    this.getHostActivity(),
                    new DrawingController(
                            "Play Completion Sound",
                            "Yes",
                            "No",
                            "Yes",
                            "store_key_completion_sound_enabled"),
                    this.settingsStore,
                    false);
            // Assigned after construction, which is enough because owner is only read when a
            // button is tapped; selectOption casts its delegate to SettingsFragment and checks
            // isAdded().
            completionSoundRow.owner = new AnalyticsHelper(8, this);
        }

        Activity activity = this.getHostActivity();
        LinearLayout volumeShell = (LinearLayout) root.findViewById(R.id.volumeLayout);
        android.widget.LinearLayout.LayoutParams volumeParams =
                new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0f);
        // Side margins are a fiftieth of the screen width on each side, e.g. 21 px on a 1080 px
        // wide screen.
        volumeParams.setMargins(
                ScreenMetrics.getWidth(activity) / 50, 0, ScreenMetrics.getWidth(activity) / 50, 0);
        volumeShell.setLayoutParams(volumeParams);

        TextView volumeTitle = (TextView) root.findViewById(R.id.volume_title);
        ViewHelper.applyFont(activity, volumeTitle);
        volumeTitle.setTextColor(Color.argb(255, 51, 51, 51));
        volumeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        // Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys change the same
        // stream the seek bar controls.
        activity.setVolumeControlStream(3);

        SeekBar volumeSeekBar = (SeekBar) root.findViewById(R.id.volume_seekbar);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The bar runs from 0 to the stream's maximum index, so its progress is the volume index
        // itself and starts at the current level.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(3));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(3));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(audioManager));

        return root;
    }
}
