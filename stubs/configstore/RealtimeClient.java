// Stand-in for Remote Config's realtime client: keeps its connection state, retries and the
// messages its stream delivered.
package configstore;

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

public final class RealtimeClient {
    public int retriesLeft = 8;
    public final FetchMetadata metadata;
    public boolean running;
    public int failures;
    public final List<String> messages = new ArrayList<>();
    public final List<Date> retries = new ArrayList<>();

    public RealtimeClient(FetchMetadata metadata) {
        this.metadata = metadata;
    }

    public final synchronized void setRunning(boolean running) {
        this.running = running;
    }

    /** The listener that reads the realtime stream of connection. */
    public final ConfigAutoFetch startAutoFetch(HttpURLConnection connection) {
        return new ConfigAutoFetch(this, connection);
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean isRetryableHttpCode(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    /** The message of a 403 error body, or a generic text when it has none. */
    public static String parseForbiddenErrorMessage(InputStream errorStream) {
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
    public final void updateBackoff(Date failedAt) {
        int failed = metadata.preferences.getInt("num_failed_realtime_streams", 0) + 1;
        // For example, a third failed stream at time t ends the backoff at t plus 3 minutes; the
        // library instead takes a randomized wait that grows with the failure count.
        metadata.setRealtimeBackoff(failed, new Date(failedAt.getTime() + failed * 60000L));
    }

    public final synchronized void countFailure() {
        failures++;
    }

    public final synchronized void retry() {
        if (retriesLeft > 0) {
            retriesLeft--;
            // Only the time a retry would start is recorded here; the library schedules the
            // reconnection to run at that time.
            retries.add(new Date(Math.max(System.currentTimeMillis(),
                    metadata.preferences.getLong("realtime_backoff_end_time_in_millis", -1L))));
        }
    }
}
