// Stand-in for the Play services and transport Clock: the current time in milliseconds.
package clock;

public interface TimeSource {
    long now();
}
