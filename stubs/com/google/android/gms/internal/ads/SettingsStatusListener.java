package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: told by the settings service that the SDK has started; tells the waiting listeners. */
public class SettingsStatusListener {

    public final MobileAdsSettingManager manager;

    public SettingsStatusListener(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            listeners = new ArrayList<>(manager.listeners);
            manager.listeners.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(manager.status);
        }
    }
}
