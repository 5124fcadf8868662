/*
 * Handles the result of an interstitial load by writing it into the shared MegaConfig. A failed
 * load clears config.adLoader. A successful load stores the ad there, then hooks a
 * ConfigDismissCallback, which reads this object's config when the ad closes, into the ad's client
 * through a ContentCallbackWrapper. A RemoteException from that hookup is logged and swallowed, so
 * the ad stays stored even when no dismiss callback was attached.
 */
package app.config;

import android.os.RemoteException;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.AdClient;
import com.google.android.gms.internal.ads.AdLogger;
import com.google.android.gms.internal.ads.ContentCallbackWrapper;
import com.google.android.gms.internal.ads.LoadedInterstitialAd;

public final class ConfigAdLoadCallback extends InterstitialAdLoadCallback {

    public final MegaConfig config;

    public ConfigAdLoadCallback(MegaConfig config) {
        this.config = config;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Any earlier ad is dropped too, so config holds nothing after a failure.
        config.adLoader = null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        InterstitialAd loadedAd = (InterstitialAd) ad;
        config.adLoader = loadedAd;
        // Created before the client check, so it is built even when no client takes it.
        ConfigDismissCallback callback = new ConfigDismissCallback(this);
        // The loaded ad must be a LoadedInterstitialAd. When its client is null, no dismiss
        // callback is attached.
        LoadedInterstitialAd result = (LoadedInterstitialAd) loadedAd;
        try {
            AdClient client = result.client;
            if (client != null) {
                client.setContentCallback(new ContentCallbackWrapper(callback));
            }
        }
        catch (RemoteException e) {
            AdLogger.logError("#007 Could not call remote method.", e);
        }
    }
}
