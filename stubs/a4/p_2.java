// Stand-in for Remote Config's realtime client: keeps its connection state, retries and the
// messages its stream delivered.
package a4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class p_2 {
    public int c = 8;
    public final n_2 o;
    public boolean running;
    public int failures;
    public final List<String> messages = new ArrayList<>();
    public final List<Date> retries = new ArrayList<>();

    public p_2(n_2 metadata) {
        this.o = metadata;
    }

    public final synchronized void i(boolean running) {
        this.running = running;
    }

    /** The listener that reads the realtime stream of connection. */
    public final l_2 k(HttpURLConnection connection) {
        return new l_2(this, connection);
    }

    public static void b(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean d(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    /** The message of a 403 error body, or a generic text when it has none. */
    public static String f(InputStream errorStream) {
        String fallback = "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        if (errorStream == null) {
            return fallback;
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream))) {
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line);
            }
            return new JSONObject(body.toString()).getJSONObject("error").getString("message");
        } catch (IOException | JSONException e) {
            return body.length() > 0 ? body.toString() : fallback;
        }
    }

    /** Backs off for one more minute per failed stream. */
    public final void l(Date failedAt) {
        int failed = o.a.getInt("num_failed_realtime_streams", 0) + 1;
        o.e(failed, new Date(failedAt.getTime() + failed * 60000L));
    }

    public final synchronized void g() {
        failures++;
    }

    public final synchronized void h() {
        if (c > 0) {
            c--;
            retries.add(new Date(Math.max(System.currentTimeMillis(),
                    o.a.getLong("realtime_backoff_end_time_in_millis", -1L))));
        }
    }
}
