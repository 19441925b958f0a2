// Stand-in for Play Billing's AcknowledgePurchaseParams: b is the purchase token.
package b0;

public final class a_2 {
    public final int a;
    public String b;

    public a_2(int kind) {
        this.a = kind;
    }
}
