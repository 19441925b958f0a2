// Stand-in for the CCT log response: how long to wait before the next request (ms).
package backends;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long a) {
        this.nextRequestWaitMillis = a;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        char[] buffer = new char[1024];
        for (int read; (read = reader.read(buffer)) != -1; ) {
            body.append(buffer, 0, read);
        }
        try {
            // A missing field gives 0 here; the library's parser throws IOException instead.
            return new LogResponse(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
