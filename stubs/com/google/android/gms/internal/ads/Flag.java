package com.google.android.gms.internal.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: a named SDK flag with its default value. */
public class Flag<T> {

    public final T value;

    public Flag(T value) {
        this.value = value;
    }
}
