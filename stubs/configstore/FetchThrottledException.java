// Stand-in for Remote Config's fetch-throttled exception.
package configstore;

public final class FetchThrottledException extends Exception {
}
