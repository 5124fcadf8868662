package com.google.android.gms.internal.ads;

import java.util.Set;

/** Stand-in for the ads SDK's listener set. */
public class zH {

    public final Set set;

    public zH(Set set) {
        this.set = set;
    }
}
