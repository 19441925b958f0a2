// Stand-in for Remote Config's fetch-throttled exception.
package z3;

public final class f_2 extends Exception {
}
