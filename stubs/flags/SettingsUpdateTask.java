// Stand-in for Remote Config's set-settings call: stores the settings in the fetch metadata.
package flags;

import java.util.concurrent.Callable;

import fetchsettings.FetchSettings;

public final class SettingsUpdateTask implements Callable<Object> {
    public final int kind;
    public final FlagStore store;
    public final FetchSettings settings;

    public SettingsUpdateTask(int kind, FlagStore store, FetchSettings settings) {
        this.kind = kind;
        this.store = store;
        this.settings = settings;
    }

    @Override
    public final Object call() {
        // Only the minimum interval is stored; the real call also stores the fetch timeout in the
        // same preferences.
        store.fetchHandler.metadata.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds).commit();
        return null;
    }
}
