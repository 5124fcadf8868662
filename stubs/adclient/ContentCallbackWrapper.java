package adclient;

import app.crash.ConfigDismissBase;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: carries the app's full-screen callback to the ad client. */
public class ContentCallbackWrapper {

    public final ConfigDismissBase callback;

    public ContentCallbackWrapper(ConfigDismissBase callback) {
        this.callback = callback;
    }
}
