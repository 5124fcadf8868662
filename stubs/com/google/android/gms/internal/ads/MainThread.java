package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the handler of the main thread. */
public class MainThread {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
