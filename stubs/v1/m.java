// Stand-in for the CCT log response: a is how long to wait before the next request (ms).
package v1;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class m {
    public final long a;

    public m(long a) {
        this.a = a;
    }

    public static m a(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        char[] buffer = new char[1024];
        for (int read; (read = reader.read(buffer)) != -1; ) {
            body.append(buffer, 0, read);
        }
        try {
            return new m(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
