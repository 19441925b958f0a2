// Stand-in for the measurement client's log-event call: adds the event to the client's list.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class b1_2 implements Runnable {
    public final g1_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromConnector;

    public b1_2(g1_2 client, String origin, String name, Bundle params, boolean fromConnector) {
        this.client = client;
        this.origin = origin == null ? "app" : origin;
        this.name = name;
        this.params = params == null ? new Bundle() : new Bundle(params);
        this.fromConnector = fromConnector;
    }

    @Override
    public final void run() {
        synchronized (client.events) {
            client.events.add(new g1_2.Event(origin, name, params, client.screen));
        }
    }
}
