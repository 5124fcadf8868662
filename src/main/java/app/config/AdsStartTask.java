package app.config;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.gms.ads.MobileAds;

/**
 * The app's start-up job. Mode 7 sets up the ads library
 * once consent allows ads, then lets the startup check load the first interstitial.
 */
public final class AdsStartTask implements Runnable {

    public final int mode;
    public final Object target;

    public AdsStartTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
                // Mode 7 requires target to be the MegaConfig; any other object fails here with a
                // ClassCastException.
                MegaConfig config = (MegaConfig) target;
                // The startup check is created only inside the initialization callback, so nothing
                // is checked until MobileAds reports it is ready.
                MobileAds.initialize(config, status -> new ConfigStartupCheck(config).checkStartup());
                break;
            // Any other mode does nothing.
            default:
                break;
        }
    }
}
