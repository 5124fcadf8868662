package com.google.android.gms.internal.ads;

/**
 * The app's counting helpers that the build put into this package: a count plus a step, and a
 * span end (the length of a number's text plus an offset).
 */
public final class fh {

    private fh() {}

    public static Integer n(Integer count, int step) {
        return count + step;
    }

    public static int i(Object value, int offset) {
        return String.valueOf(value).length() + offset;
    }
}
