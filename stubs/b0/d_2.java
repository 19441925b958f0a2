// Stand-in for Play Billing's subscription update params: c the old purchase token, a the
// proration mode, b the replacement mode, d the original external transaction id.
package b0;

public final class d_2 {
    public String c;
    public int a;
    public int b;
    public String d;
}
