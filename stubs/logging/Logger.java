// Stand-in for Play Core's logger of the review connector and the Play Store check.
package logging;

import support.ServiceLogger;

/**
 * The logger the review connector and the Play Store check write to.
 */
public class Logger extends ServiceLogger {

    public Logger(int level, String name) {
        super(level, name);
    }
}
