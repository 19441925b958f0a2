package app.measurement;

import android.os.Bundle;

import app.analytics.AnalyticsHelper;
import com.bumptech.glide.util.Preconditions;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.g1_2;

import java.util.concurrent.ConcurrentHashMap;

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

		// Events are dropped when "fp" is in i3.a_2.b; otherwise both checks below must pass
		// before anything is queued.
		if (i3.a_2.b.contains("fp")) {

			return;
		}

		if (! i3.a_2.b(bundle, name)) {

			return;
		}

		if (i3.a_2.a("fp", name, bundle)) {

			g1_2 client = (g1_2) analytics.delegate;

			// The client receives the event under origin "fp", with the same name and bundle that
			// passed the checks.
			client.b(new b1_2(client, "fp", name, bundle, true));
		}
	}
}
