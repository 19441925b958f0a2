// Stand-in for the measurement client behind FirebaseAnalytics: execute runs each call at once. It keeps
// every logged event with its params and the screen current when it was logged, so tests can read
// them, and the consent and collection settings it was given.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementClient {
    public final List<Event> events = new ArrayList<>();
    public final Bundle consent = new Bundle();
    public Boolean collectionSetting;
    public String screen;

    public final void execute(Runnable call) {
        call.run();
    }

    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final String screen;

        Event(String origin, String name, Bundle params, String screen) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.screen = screen;
        }
    }
}
