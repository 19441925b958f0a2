// Stand-in for the Play services connection result: statusCode 0 means success.
package common;

public final class ConnectionOutcome {
    public final int statusCode;

    public ConnectionOutcome(int statusCode) {
        this.statusCode = statusCode;
    }
}
