// Stand-in for the measurement client's log-event call: adds the event to the client's list.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class LogEventCall implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromConnector;

    public LogEventCall(MeasurementClient client, String origin, String name, Bundle params, boolean fromConnector) {
        this.client = client;
        this.origin = origin == null ? "app" : origin;
        this.name = name;
        this.params = params == null ? new Bundle() : new Bundle(params);
        this.fromConnector = fromConnector;
    }

    @Override
    public final void run() {
        synchronized (client.events) {
            client.events.add(new MeasurementClient.Event(origin, name, params, client.screen));
        }
    }
}
