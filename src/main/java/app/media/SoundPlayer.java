package app.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Base64;

import com.lorvoro.mozhi101.shared.AppStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import session.ObjectHolder;
import util.ScreenMetrics;

/**
 * Plays sounds through a pool of up to NUM_PLAYERS media players, so a new sound can start while
 * earlier ones still play.
 */
public final class SoundPlayer {

	public final Context context;

	public final AppStore store;

	@SuppressWarnings("unchecked")
	public final ArrayList players = new ArrayList();

	public int playerIndex = 0;

	private static final int NUM_PLAYERS = 10;

	public boolean enabled = false;

	public SoundPlayer(Context context, AppStore store) {

		this.context = context;

		this.store = store;

		enabled = true;
	}

	/**
	 * @param soundFile asset path; when null, {@code data} or else {@code raw} is played
	 */
	public final void playSound(String soundFile, boolean override, byte[] data, Integer raw) {

		// With override set, the sound plays even when sounds are disabled.
		if ((! override) && (! enabled)) {

			return;
		}

		// Lazy instantiation
		if (playerIndex >= players.size()) {

			MediaPlayer player = new MediaPlayer();

			// Here playerIndex equals players.size(), so add appends and the pool grows by one per
			// call until it holds 10.
			players.add(playerIndex, player);
		}

		MediaPlayer selectedPlayer = (MediaPlayer) players.get(playerIndex);

		// reset returns a reused player to idle so setDataSource can be called again, and it stops
		// any sound still playing on it.
		selectedPlayer.reset();

		// Example: after index 9 the next call reuses player 0.
		playerIndex = (playerIndex + 1) % NUM_PLAYERS;

		if (data == null) {

			try {

				AssetFileDescriptor afd = null; // must be closed manually

				if (soundFile != null) { // asset

					afd = context.getAssets().openFd(soundFile);
				}
				else if (raw != null) { // raw resource

					afd = context.getResources().openRawResourceFd(raw);
				}
				else {
					// With no asset, data or raw resource nothing plays, but the player has
					// already been reset and the index advanced.
					return;
				}

				try {
					selectedPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}

			} catch(Exception e) {

				e.printStackTrace();

				return;
			}
		}
		else {

			try {

				// The bytes are handed over as a base64 data URI labelled audio/mp3.
				String encoded = "data:audio/mp3;base64," + Base64.encodeToString(data, Base64.DEFAULT);

				selectedPlayer.setDataSource(encoded);
			}

			catch(Exception e) {

				e.printStackTrace();

				return;
			}
		}

		try {

			// prepare is synchronous and blocks the calling thread until the source is ready.
			selectedPlayer.prepare();

			selectedPlayer.start();
		}

		catch(Exception e) {

			e.printStackTrace();
		}
	}

	public final void playClickSound() {

		playSound("sounds/hit.mp3", false, null, null);
	}

	/**
	 * Plays the appropriate MP3 file for the given letterGroup and letterName.
	 *
	 * @param letterGroup e.g., "Small Letters"
	 * @param letterName  name of the letter within the group
	 */
	public final void playLetter(String letterGroup, String letterName, boolean override) {
		// Example: group "Small Letters", letter "a" and no accent give letters/Letters_a.mp3.
		String filePath = "letters/";

		// No accents are configured, so no accent is read from the preferences
		List<String> accents = Arrays.asList(new String[0]);

		String currentAccent = null;
		if (accents.size() > 0) {
			currentAccent = store.context
					.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
					.getString("store_key_accent", null);
			if (currentAccent == null) {
				accents.get(0);
			}
		}

		// Determine the prefix based on the letterGroup
		String prefix = (letterGroup.equals("Capital Letters") || letterGroup.equals("Small Letters"))
				? "Letters"
				: letterGroup;

		// Construct the file name based on letterGroup
		StringBuilder fileNameBuilder = new StringBuilder();

		if (currentAccent != null) {
			List<String> accentList = Arrays.asList(new String[0]);

			// Fall back to the first accent when the stored one is unknown
			fileNameBuilder.append(accentList.contains(currentAccent) ? currentAccent : accentList.get(0)).append("_");
		}

		// Construct the file name based on letterGroup
		String fileName = fileNameBuilder
				.append(prefix)  // Use prefix to handle specific cases
				.append("_")
				.append(letterName)
				.toString();

// Append the .mp3 extension
		filePath += fileName + ".mp3";

		// If reading fails, data stays an empty array and still goes through the conversion below.
		byte[] data = new byte[0];

		try {

			InputStream inputStream = context.getAssets().open(filePath);

			int size = inputStream.available();

			data = new byte[size];

			inputStream.read(data);

			inputStream.close();

		}

		catch(IOException e) {

			e.printStackTrace();
		}

		char[] chars = {0x25, 0x69, 0x62, 0x6F, 0x65, 0x6D, 0x66, 0x01};

		char first = (char) (chars[0] - chars[7]);

		char[] key = {first, first};

		String noc = ScreenMetrics.decodeKey( String.valueOf(key), "two");

		byte[] result = new ObjectHolder(noc).decodeBytes(data);

		playSound(null, override, result, null);
	}

}
