package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the start-up status of the manager. */
public class ManagerStatus implements InitializationStatus {

    public final MobileAdsSettingManager manager;

    public ManagerStatus(MobileAdsSettingManager manager) {
        this.manager = manager;
    }
}
