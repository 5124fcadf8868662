package app.learn.common;

import android.content.Intent;

import app.crash.ConfigDismissBase;

import com.example.lpu.GlobalAdmob;

/**
 * Told when the app-open ad is dismissed: the used ad is dropped and the next one loaded, then the
 * screen that waited for the ad starts.
 */
public final class OpenAdCallback extends ConfigDismissBase {

    public final GlobalAdmob app;

    public OpenAdCallback(GlobalAdmob app) {
        this.app = app;
    }

    @Override
    public void onDismissed() {
        app.appOpenAd = null;
        app.loadAd();
        if (app.startIntent != null) {
            app.startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(app.startIntent);
        }
    }
}
