package app.learn.common;

import android.content.Intent;

import com.example.lpu.GlobalAdmob;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Told when the app-open ad is dismissed: the used ad is dropped and the next one loaded, then the
 * screen that waited for the ad starts.
 */
public final class OpenAdCallback extends FullScreenContentCallback {

    public final GlobalAdmob app;

    public OpenAdCallback(GlobalAdmob app) {
        this.app = app;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown app-open ad cannot be shown again, so it is dropped before the next one loads.
        app.appOpenAd = null;
        app.loadAd();
        if (app.startIntent != null) {
            // The start comes from the application rather than an activity, which requires
            // NEW_TASK.
            app.startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(app.startIntent);
        }
    }
}
