package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's start-up manager (one per process). Its settings service starts at once and tells
 * the waiting listeners.
 */
public class MobileAdsSettingManager {

    private static MobileAdsSettingManager instance;

    public final Object lock = new Object();
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    /** Starting; started. */
    public boolean initializing, initialized;
    /** The settings service; the start-up options. */
    public SettingsService settingsService;
    public Object options;
    /** The status handed to listeners. */
    public InitializationStatus status;

    public static MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    /** The status once started. */
    public InitializationStatus getStatus() {
        return status;
    }

    /** Connects the settings service. */
    public void connect(Context context) {
        if (settingsService == null) {
            settingsService = new SettingsService();
            options = new Object();
        }
    }

    /** The SDK version. */
    public String getVersion() {
        return "0";
    }

    /** The settings service. */
    public class SettingsService {

        private SettingsStatusListener statusListener;

        public void setStatusListener(SettingsStatusListener listener) {
            statusListener = listener;
        }

        public void setAdapters(AdapterList adapters) {}

        /** Starts the SDK; with no network to ask, it is started at once. */
        public void initialize() {
            status = new ManagerStatus(MobileAdsSettingManager.this);
            if (statusListener != null) {
                statusListener.onInitialized();
            }
        }

        public void registerUnit(String unitId, ObjectWrapper<?> context) {}
    }
}
