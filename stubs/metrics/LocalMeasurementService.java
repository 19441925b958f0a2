// Stand-in for the Firebase Analytics measurement service: one instance per process, holding its log.
package metrics;

import android.content.Context;

public final class LocalMeasurementService {

    public static volatile LocalMeasurementService instance;

    public final LocalServiceLog log = new LocalServiceLog();

    /**
     * All three arguments are ignored in this stub; the real service is built from the given
     * context.
     */
    public static LocalMeasurementService getInstance(Context context, Object options, Object initTime) {
        if (instance == null) {
            synchronized (LocalMeasurementService.class) {
                if (instance == null) {
                    instance = new LocalMeasurementService();
                }
            }
        }
        return instance;
    }

    public static void checkCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
