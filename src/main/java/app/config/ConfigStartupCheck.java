/*
 * Decides at startup whether to load an interstitial. When the app_layout integer resource is 1,
 * both pokupkaCount and isAdLoaderReady() must be zero. For any other value, only
 * isAdLoaderReady() must be zero.
 */
package app.config;

import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_configurations.R;

public final class ConfigStartupCheck {

    public final MegaConfig config;

    public ConfigStartupCheck(MegaConfig config) {
        this.config = config;
    }

    public void checkStartup() {
        MegaConfig config = this.config;
        if (config.getResources().getInteger(R.integer.app_layout) == 1) {
            if (config.pokupkaCount == 0 && config.isAdLoaderReady() == 0) {
                config.loadInterstitialAd();
            }
        } else if (config.isAdLoaderReady() == 0) {
            config.loadInterstitialAd();
        }
    }
}
