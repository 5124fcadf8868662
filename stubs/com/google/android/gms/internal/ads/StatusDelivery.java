package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: hands the manager's status to one listener. */
public class StatusDelivery implements Runnable {

    public final MobileAdsSettingManager manager;
    public final OnInitializationCompleteListener listener;

    public StatusDelivery(MobileAdsSettingManager manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.status);
    }
}
