// Stand-in for Play Billing's immutable list; k is the empty list's iterator.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class q2_2 extends AbstractList<Object> {
    public static final o2_2 k = new o2_2();
}
