// Stand-in for Play Billing's array-backed immutable list; n is the empty list.
package com.google.android.gms.internal.play_billing;

public final class b_2 extends q2_2 {
    public static final b_2 n = new b_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
