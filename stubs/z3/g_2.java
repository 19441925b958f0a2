// Stand-in for Remote Config's server exception: the HTTP status and the error code.
package z3;

public final class g_2 extends Exception {
    public final int httpStatusCode;
    public final int code;

    public g_2(int httpStatusCode, String message, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
