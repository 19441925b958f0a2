// Stand-in for a Play services API feature a client asks for: its name and version.
package common;

public final class FeatureInfo {
    public final String name;
    public final long version;

    public FeatureInfo(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
