/*
 * Ends the loading look of a screen and may start ad setup in the background. showLoading shows
 * the button and hides the progress indicator, and either view may be null. Only when the consent
 * manager allows ad requests does it start a thread running AdsStartTask with the config.
 */
package app.config;

import android.view.View;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ConfigLoadingState {

    public final MegaConfig config;
    public final MaterialButton button;
    public final CircularProgressIndicator progressIndicator;

    public ConfigLoadingState(MegaConfig config, MaterialButton button, CircularProgressIndicator progressIndicator) {
        this.config = config;
        this.button = button;
        this.progressIndicator = progressIndicator;
    }

    public void showLoading() {
        MegaConfig config = this.config;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        // The background start runs at most once per config
        if (config.consentManager.canRequestAds()) {
            // getAndSet returns the old value, so only the call that flips adInitStarted from
            // false to true starts a thread. Later calls, even on other threads, read true and
            // skip.
            if (!config.adInitStarted.getAndSet(true)) {
                new Thread(new AdsStartTask(7, config)).start();
            }
        }
    }
}
