// Stand-in for the Play services OAuth scope a service request may carry.
package com.google.android.gms.common.api;

public final class Scope {
    public final String name;

    public Scope(String name) {
        this.name = name;
    }
}
