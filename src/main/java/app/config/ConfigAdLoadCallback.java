package app.config;

import android.os.RemoteException;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.gms.internal.ads.mb;

import loading.LoadError;

import adclient.AdClient;
import adclient.ContentCallbackWrapper;

import logging.AdLogger;

import ads.AdLoadCallbackBase;
import ads.LoadedAd;

public final class ConfigAdLoadCallback extends AdLoadCallbackBase {

    public final MegaConfig config;

    public ConfigAdLoadCallback(MegaConfig config) {
        this.config = config;
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        config.adLoader = null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        LoadedAd loadedAd = (LoadedAd) ad;
        config.adLoader = loadedAd;
        ConfigDismissCallback callback = new ConfigDismissCallback(this);
        // The loaded ad must be an mb. When its client c is null, no dismiss callback is attached.
        mb result = (mb) loadedAd;
        try {
            AdClient client = result.c;
            if (client != null) {
                client.setContentCallback(new ContentCallbackWrapper(callback));
            }
        }
        catch (RemoteException e) {
            // The remote failure is logged, not rethrown, and the ad stays stored in adLoader.
            AdLogger.logError("#007 Could not call remote method.", e);
        }
    }
}
