// Stand-in for Play Core's logger: writes under the "PlayCore" tag.
package support;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logs under the "PlayCore" tag, each message prefixed with uid, pid and the owner's name.
 * Messages below level are dropped.
 */
public class ServiceLogger {
    public final int level;
    public final String prefix;

    public ServiceLogger(int level, String name) {
        this.level = level;
        this.prefix = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + name;
    }

    public static String format(String prefix, String message, Object[] args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format " + message, e);
                message = message + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return prefix + " : " + message;
    }

    private void log(int priority, String message, Object[] args) {
        if (priority >= level && Log.isLoggable("PlayCore", priority)) {
            Log.println(priority, "PlayCore", format(prefix, message, args));
        }
    }

    public final void debug(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public final void info(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    public final void error(String message, Object... args) {
        log(Log.ERROR, message, args);
    }
}
