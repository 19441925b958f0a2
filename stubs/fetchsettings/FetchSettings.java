// Stand-in for Remote Config's settings and their builder: the minimum fetch interval.
package fetchsettings;

import configstore.FetchHandler;

public final class FetchSettings {
    public long minimumFetchIntervalSeconds = FetchHandler.defaultMinimumFetchInterval;

    public FetchSettings() {
    }

    public FetchSettings(FetchSettings builder) {
        this.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }
}
