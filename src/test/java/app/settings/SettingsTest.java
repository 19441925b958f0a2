/*
 * Drives the settings screen through Robolectric, opening it the way a user does from the main
 * menu, and checks that its Yes/No rows, volume bar, sounds and analytics follow the stored
 * preferences and remote flags. The @Before hook captures every media player shadow, so played()
 * can name each started sound by matching its data source against the click asset and success
 * resource offsets. The other helpers read state back from the views: option() finds a row's
 * button, highlighted() reads which button wears the selected background, and settingsEvents()
 * lists the accent param of each logged m_sett event.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.ViewHelper;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.settings.SettingsActivity;
import com.lorvoro.portuguese101.R;

import flags.FlagStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file the settings screen writes to, opened with mode 0
     * (Context.MODE_PRIVATE); the tests read saved answers back from it and seed the accent into
     * it.
     */
    private final SharedPreferences store = app.getSharedPreferences("mozhi_store", 0);
    /**
     * Filled by the create listener in recordSounds with one shadow per player created; played()
     * reads it and then empties it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordSounds() {
        // A sound is known by its offset in the resource APK; the sound player makes one player per sound.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Every data source gets a default media info, so any sound the code loads can be prepared
        // and started without registering each one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private String played() throws Exception {
        // The expected sources are named the same way the transform names them, from each file's
        // start offset, so equals() on a player's data source tells which sound it plays.
        DataSource click = DataSource.toDataSource("" + app.getAssets().openFd("sounds/hit.mp3").getStartOffset());
        DataSource success = DataSource.toDataSource("" + app.getResources().openRawResourceFd(R.raw.v2_success).getStartOffset());
        String names = "";
        for (ShadowMediaPlayer player : players) {
            // Every captured player must have reached STARTED, so a player that was created but
            // never played fails here instead of being counted.
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            names += click.equals(player.getDataSource()) ? "click " : success.equals(player.getDataSource()) ? "success " : "other ";
        }
        // Clearing means each call reports only the sounds since the previous call, so "" means
        // nothing played in between.
        players.clear();
        return names.trim();
    }

    private static SettingsActivity openSettings() {
        // The settings screen is reached only through the main menu's settings view, so the test
        // launches MainActivity and takes the intent it starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Runs work the activity posted during setup, so rows and listeners are in place before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /** Button 0 (Yes) or 1 (No) of a settings row. */
    private static TextView option(SettingsActivity settings, int rowId, int index) {
        // Child 1 of the row is the button group, and index picks the Yes or No button inside it.
        return (TextView) ((ViewGroup) ((ViewGroup) settings.findViewById(rowId)).getChildAt(1)).getChildAt(index);
    }

    /** "Yes" or "No": the label of the one highlighted button of a row. */
    private static String highlighted(SettingsActivity settings, int rowId) {
        String shown = "";
        for (int i = 0; i < 2; i++) {
            TextView button = option(settings, rowId, i);
            // A button counts only when its background was inflated from options_select, so the
            // result is "" when neither button is selected and "YesNo" when both are.
            if (shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.options_select) {
                shown += button.getText();
            }
        }
        return shown;
    }

    private String settingsEvents() {
        String names = "";
        // Events pile up across every opening within one test, so a second m_sett event appends
        // its accent after the first.
        for (MeasurementClient.Event event : FirebaseAnalytics.getInstance(app).measurementClient.events) {
            names += event.name.equals("m_sett") ? event.params.getString("accent") + " " : "";
        }
        return names.trim();
    }

    @Test
    public void repeatPronounciationIsKeptAndVolumeFollowsBar() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is set before opening, so the bar's starting progress shows that it reads the
        // current music stream volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        SettingsActivity settings = openSettings();
        assertSame(ViewHelper.getTypeface(settings, "fonts/SpectralSC-Bold.ttf"),
                ((TextView) settings.findViewById(R.id.settings_title)).getTypeface());
        assertEquals("Yes", highlighted(settings, R.id.repeatPronounciationLayout));
        // Tapping No saves "No" under store_key_rep_pro, moves the highlight and plays the click
        // sound exactly once.
        option(settings, R.id.repeatPronounciationLayout, 1).performClick();
        assertEquals("No", highlighted(settings, R.id.repeatPronounciationLayout));
        assertEquals("No", store.getString("store_key_rep_pro", null));
        assertEquals("click", played());

        SeekBar volume = settings.findViewById(R.id.volume_seekbar);
        assertEquals(5, volume.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // The progress is set from code, not by touch, and the music stream still moves to 9, so
        // the bar's listener applies every change whatever its source.
        volume.setProgress(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.STREAM_MUSIC, settings.getVolumeControlStream());

        settings.findViewById(R.id.close_button_view).performClick();
        assertTrue(settings.isFinishing());
        // Opening and closing the screen once has logged no m_sett event.
        assertEquals("", settingsEvents());

        // commit() writes at once, so the next opening sees the br accent, logs m_sett carrying
        // it, and still highlights the earlier "No".
        store.edit().putString("store_key_accent", "br").commit();
        assertEquals("No", highlighted(openSettings(), R.id.repeatPronounciationLayout));
        assertEquals("br", settingsEvents());
    }

    @Test
    public void completionSoundRowFollowsItsFlag() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.playCompletionSoundLayout).getVisibility());
        assertEquals("Yes", highlighted(settings, R.id.playCompletionSoundLayout));
        // Turning the completion sound off plays nothing, while turning it back on plays the
        // success sound once.
        option(settings, R.id.playCompletionSoundLayout, 1).performClick();
        assertEquals("No", store.getString("store_key_completion_sound_enabled", null));
        assertEquals("", played());
        option(settings, R.id.playCompletionSoundLayout, 0).performClick();
        assertEquals("Yes", highlighted(settings, R.id.playCompletionSoundLayout));
        assertEquals("Yes", store.getString("store_key_completion_sound_enabled", null));
        assertEquals("success", played());

        // The flag turned off at the next launch's fetch hides the row.
        app.getSharedPreferences("frc_firebase_settings", 0).edit().clear().commit();
        // The value goes in as the string "false", and openSettings starts a fresh MainActivity,
        // so that new launch is the one that fetches it.
        FlagStore.getInstance().fetchHandler.backendValues.put("set_comp_sound_setting_enabled", "false");
        assertEquals(View.GONE, openSettings().findViewById(R.id.playCompletionSoundLayout).getVisibility());
    }
}
