// Stand-in for the measurement client's settings calls: kind 1 sets consent from a Bundle, kind 2
// stores the collection setting.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class SettingsCall implements Runnable {
    public final MeasurementClient client;
    public final Object value;
    public final int kind;

    public SettingsCall(MeasurementClient client, Object value, int kind) {
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            client.consent.putAll((Bundle) value);
        } else {
            client.collectionSetting = (Boolean) value;
        }
    }
}
