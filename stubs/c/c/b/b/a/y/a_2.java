package c.c.b.b.a.y;

import android.app.Activity;
import android.content.Context;

import app.crash.ConfigDismissBase;
import c.c.b.b.a.e;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an app-open ad. It loads at once; shown, it is dismissed at once, so the app's own
 * after-ad callback runs.
 */
public class a_2 {

    private ConfigDismissBase callback;

    /** Loads an ad for the unit id and hands it to the callback. */
    public static void a(Context context, String adUnitId, e request, b_2 callback) {
        callback.b(new a_2());
    }

    /** Sets the callback told when the ad is dismissed. */
    public void b(ConfigDismissBase callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
