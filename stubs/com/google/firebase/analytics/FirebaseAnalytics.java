// Stand-in for Firebase Analytics: one instance per application; events and screens go to the
// measurement client (MeasurementClient), which keeps them for tests to read.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.measurement.MeasurementClient;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final MeasurementClient measurementClient = new MeasurementClient();
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public final void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // Only the name is kept here; the library also records a screen class, taken from the
        // override or else the activity.
        measurementClient.screen = screenName;
    }
}
