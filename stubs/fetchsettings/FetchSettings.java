// Stand-in for Remote Config's settings and their builder: the minimum fetch interval.
package fetchsettings;

import configstore.DrawScreen;

public final class FetchSettings {
    public long minimumFetchIntervalSeconds = DrawScreen.defaultMinimumFetchInterval;

    public FetchSettings() {
    }

    public FetchSettings(FetchSettings builder) {
        this.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }
}
