package logging;

import android.util.Log;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's logger. */
public class AdLogger {

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
