package com.google.android.gms.dynamic;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: an object wrapped for the SDK's remote calls (ObjectWrapper). */
public class ObjectWrapper<T> {

    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}
