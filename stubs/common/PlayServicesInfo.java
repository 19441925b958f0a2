// Stand-in for the Play services availability constants: the client library's version code.
package common;

public final class PlayServicesInfo {
    public static final int versionCode = 12451000;
}
