// Stand-in for Firebase Analytics: one instance per application; events and screens go to the
// measurement client a (g1_2), which keeps them for tests to read.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.measurement.g1_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final g1_2 a = new g1_2();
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
        a.screen = screenName;
    }
}
