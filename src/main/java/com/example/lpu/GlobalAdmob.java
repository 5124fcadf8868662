/*
 * Sets up the mobile ads SDK once per process when the application starts, and holds the one
 * app-open ad that the activities share. onCreate runs the manager's start-up under its lock, so a
 * second caller only adds its listener or asks for status. loadAd requests an app-open ad using
 * the unit id from a string resource. On success it stores the ad in appOpenAd and attaches an
 * OpenAdCallback built on this application; on failure it clears the field. An activity fills
 * currentContext and startIntent just before it shows the stored ad.
 */
package com.example.lpu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.learn.common.OpenAdCallback;

import com.alritor.learnenglishverbs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdLogger;
import com.google.android.gms.internal.ads.AdapterList;
import com.google.android.gms.internal.ads.AdapterRegistry;
import com.google.android.gms.internal.ads.AdsGlobals;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.MainThread;
import com.google.android.gms.internal.ads.ManagerStatus;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.SettingsStatusListener;
import com.google.android.gms.internal.ads.StatusDelivery;

import java.util.Objects;

public class GlobalAdmob extends Application {

    /**
     * Written by Main2Activity right before it calls show on appOpenAd, together with startIntent;
     * nothing in this class reads either field.
     */
    public Context currentContext;
    public Intent startIntent;

    /**
     * Null until a load succeeds, and set back to null by a failed load; Main2Activity shows the
     * ad only when this is non-null.
     */
    public AppOpenAd appOpenAd = null;

    public void loadAd() {

        AdRequest.Builder builder = new AdRequest.Builder();
        // The request is built from a fresh builder with nothing added, so it carries no extras or
        // targeting.
        AdRequest adRequest = new AdRequest(builder);

        //загрузка рекламы
        AppOpenAd.load(this, getResources().getString(R.string.MEJSTR_ID_1),adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {

            //реклама загружена
            @Override
            public void onAdLoaded(Object ad) {
                // The callback hands over a plain Object, so the cast is needed; the stored
                // reference and the one given the content callback are the same ad.
                AppOpenAd loadedAd = (AppOpenAd) ad;
                appOpenAd = loadedAd;
                loadedAd.setFullScreenContentCallback(new OpenAdCallback(GlobalAdmob.this));
            }

            //реклама не загружена
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field makes callers skip the ad instead of showing one left over
                // from an earlier load.
                appOpenAd = null;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener does nothing on completion; it is still registered so the manager has a
        // listener to deliver status to.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            //статус
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        };

        //инициализация SDK рекламы
        MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();
        // Initialization runs at most once: a second caller only adds its listener while the first
        // is in progress, or triggers getStatus() when initialized is already set.
        synchronized (manager.lock) {
            if (manager.initializing) {
                MobileAdsSettingManager.getInstance().listeners.add(initializationListener);
            } else if (manager.initialized) {
                manager.getStatus();
            } else {
                manager.initializing = true;
                MobileAdsSettingManager.getInstance().listeners.add(initializationListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The shared adapter registry is created the first time it is needed and
                    // reused after that.
                    if (AdapterRegistry.instance == null) {
                        AdapterRegistry.instance = new AdapterRegistry();
                    }
                    AdapterRegistry.instance.initialize(this, null);
                    manager.connect(this);
                    manager.settingsService.setStatusListener(new SettingsStatusListener(manager));
                    manager.settingsService.setAdapters(new AdapterList());
                    manager.settingsService.initialize();
                    manager.settingsService.registerUnit(null, new ObjectWrapper<>(null));
                    // These checks throw NullPointerException when options is null; the catch
                    // below handles only RemoteException, so such an error leaves onCreate.
                    Objects.requireNonNull(manager.options);
                    Objects.requireNonNull(manager.options);
                    // Flags are loaded before INITIALIZATION_ENABLED is read below, so the check
                    // sees this session's values.
                    Flags.load(this);
                    Flag<Boolean> flag = Flags.INITIALIZATION_ENABLED;
                    // When the flag is off and getVersion() does not end in "0", the listener is
                    // posted to the main thread instead of waiting for the normal status callback.
                    if (!AdsGlobals.instance.flags.get(flag).booleanValue() && !manager.getVersion().endsWith("0")) {
                        AdLogger.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.status = new ManagerStatus(manager);
                        MainThread.HANDLER.post(new StatusDelivery(manager, initializationListener));
                    }
                } catch (RemoteException exception) {
                    // A failure is only logged; initializing stays true, so later calls never
                    // retry initialization.
                    AdLogger.logWarning("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }
    }
}
