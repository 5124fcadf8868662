/*
 * Runs when a full-screen interstitial closes. It clears the config's ad and asks for a new one.
 * It then either starts the pending launchIntent or, when no intent is set and launchFlag is true,
 * finishes launchContext, which is cast to Activity.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ConfigDismissCallback extends FullScreenContentCallback {

    public final ConfigAdLoadCallback owner;

    public ConfigDismissCallback(ConfigAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MegaConfig config = owner.config;
        config.adLoader = null;
        config.loadInterstitialAd();
        Intent intent = owner.config.launchIntent;
        if (intent != null) {
            // A new-task flag is required because the start goes through the application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.config.launchContext.getApplicationContext().startActivity(owner.config.launchIntent);
        }
        else if (owner.config.launchFlag) {
            ((Activity) owner.config.launchContext).finish();
        }
    }
}
