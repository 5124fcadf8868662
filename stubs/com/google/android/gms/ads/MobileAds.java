package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.ManagerStatus;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: starts the SDK; it is started at once and the listener is told on the main thread. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Starts nothing; only posts completion to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new ManagerStatus(MobileAdsSettingManager.getInstance())));
    }
}
