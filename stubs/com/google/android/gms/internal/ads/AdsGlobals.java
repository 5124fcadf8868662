package com.google.android.gms.internal.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's global holder; its flag reader gives each flag's default. */
public class AdsGlobals {

    public static final AdsGlobals instance = new AdsGlobals();

    public final FlagReader flags = new FlagReader();

    public static class FlagReader {
        public <T> T get(Flag<T> flag) {
            // Always the default; no remote values.
            return flag.value;
        }
    }
}
