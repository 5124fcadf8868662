package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.w.c_2;
import c.c.b.b.f.a.n1;
import c.c.b.b.f.a.p1;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: starts the SDK; it is started at once and the listener is told on the main thread. */
public class MobileAds {

    public static void initialize(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new n1(p1.a())));
    }
}
