// Stand-in for Remote Config's realtime auto-fetch listener: c reads the stream's messages.
package a4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class l_2 {
    public final p_2 client;
    public final HttpURLConnection connection;

    public l_2(p_2 client, HttpURLConnection connection) {
        this.client = client;
        this.connection = connection;
    }

    public final void c() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                synchronized (client) {
                    client.messages.add(line);
                }
            }
        }
    }
}
