package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's flags; the start-up flag is on. */
public class Flags {

    public static final Flag<Boolean> INITIALIZATION_ENABLED = new Flag<>(Boolean.TRUE);

    /** Loads the flags for the context. */
    public static void load(Context context) {}
}
