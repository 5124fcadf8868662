package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the registry of mediation adapters; there are none. */
public class AdapterRegistry {

    public static AdapterRegistry instance;

    public void initialize(Context context, String unused) {}
}
