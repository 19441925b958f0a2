package app.measurement;

import android.os.Bundle;

import app.analytics.AnalyticsHelper;
import com.bumptech.glide.util.Preconditions;
import com.google.android.gms.internal.measurement.LogEventCall;
import com.google.android.gms.internal.measurement.MeasurementClient;

import java.util.concurrent.ConcurrentHashMap;
import com.google.firebase.analytics.ConnectorChecks;

/**
 * Forwards events to the measurement client under the "fp" origin.
 */
public final class EventLogger implements AnalyticsConnector {

	public final AnalyticsHelper analytics;

	public static volatile EventLogger instance;

	public EventLogger(AnalyticsHelper analytics) {
		Preconditions.checkNotNull(analytics);
		this.analytics = analytics;
		new ConcurrentHashMap<>();
	}

	public final void logEvent(String name, Bundle bundle) {

		// Events are dropped when "fp" is in ConnectorChecks.BLOCKED_ORIGINS; otherwise both checks
		// below must pass before anything is queued.
		if (ConnectorChecks.BLOCKED_ORIGINS.contains("fp")) {

			return;
		}

		if (! ConnectorChecks.isNameAllowed(bundle, name)) {

			return;
		}

		if (ConnectorChecks.isEventAllowed("fp", name, bundle)) {

			MeasurementClient client = (MeasurementClient) analytics.delegate;

			// The client receives the event under origin "fp", with the same name and bundle that
			// passed the checks.
			client.execute(new LogEventCall(client, "fp", name, bundle, true));
		}
	}
}
