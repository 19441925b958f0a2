// Stand-in for Remote Config's realtime auto-fetch listener: listenForNotifications reads the
// stream's messages.
package configstore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class ConfigAutoFetch {
    /**
     * Delivered lines are only stored here, while the library's listener parses them as update
     * messages and fetches the newer template.
     */
    public final RealtimeClient client;
    public final HttpURLConnection connection;

    public ConfigAutoFetch(RealtimeClient client, HttpURLConnection connection) {
        this.client = client;
        this.connection = connection;
    }

    public final void listenForNotifications() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                synchronized (client) {
                    client.messages.add(line);
                }
            }
        }
    }
}
