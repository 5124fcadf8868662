/*
 * Final zH subclass whose constructor just hands its Set to zH.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class ll extends zH {
    public ll(Set set) {
        super(set);
    }
}
