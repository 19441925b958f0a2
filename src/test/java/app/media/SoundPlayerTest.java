/*
 * Checks that the SoundPlayer from the app session plays asset sounds and raw-resource sounds
 * through a pool of MediaPlayers. The @Before hook gives every source media info and renders a
 * file descriptor as its offset, so each sound is identified by where it starts in the package.
 * assertPlays then checks that a pooled player is started on the expected source.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each sound is told apart by its offset in the package. */
    @Before
    public void mediaHost() {
        // The shadow player accepts a data source only when media info exists for it; here every
        // source gets a duration of 200 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
    }

    static DataSource source(AssetFileDescriptor afd) {
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    private static void assertPlays(DataSource source, Object player) {
        assertEquals(State.STARTED, shadowOf((MediaPlayer) player).getState());
        assertEquals(source, shadowOf((MediaPlayer) player).getDataSource());
    }

    @Test
    public void assetAndRawSoundsPlayThroughThePool() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SoundPlayer sounds = MPAppSession.get(main).getSoundPlayer();
        sounds.playClickSound();
        sounds.playSound(null, false, null, R.raw.positive);
        // The click sound is read from an asset and positive from a raw resource, and each takes
        // its own pooled player in call order.
        assertEquals(2, sounds.players.size());
        assertPlays(source(app.getAssets().openFd("sounds/hit.mp3")), sounds.players.get(0));
        assertPlays(source(app.getResources().openRawResourceFd(R.raw.positive)), sounds.players.get(1));
    }

    @Test
    public void poolReusesTenPlayersAndAMissingSoundPlaysNothing() throws Exception {
        SoundPlayer sounds = MPAppSession.get(app).getSoundPlayer();
        // Ten calls fill the pool to its limit of ten players.
        for (int i = 0; i < 10; i++) {
            sounds.playSound(null, false, null, R.raw.negative);
        }
        // The pool wraps round: the missing sound takes player 0 and leaves it IDLE without adding
        // an eleventh player, the next click takes player 1, and player 2 is still playing
        // negative.
        sounds.playSound("sounds/missing.mp3", false, null, null);
        assertEquals(10, sounds.players.size());
        assertEquals(State.IDLE, shadowOf((MediaPlayer) sounds.players.get(0)).getState());
        sounds.playClickSound();
        assertPlays(source(app.getAssets().openFd("sounds/hit.mp3")), sounds.players.get(1));
        assertPlays(source(app.getResources().openRawResourceFd(R.raw.negative)), sounds.players.get(2));
    }
}
