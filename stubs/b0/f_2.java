// Stand-in for Play Billing's BillingResult and its builder, one class: b is the response code,
// c the debug message; b() starts a builder and a() builds the result.
package b0;

public final class f_2 {
    public int b;
    public String c = "";

    public static f_2 b() {
        return new f_2();
    }

    public f_2 a() {
        f_2 result = new f_2();
        result.b = b;
        result.c = c;
        return result;
    }
}
