package c.c.b.b.c;

import android.util.Log;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's logger. */
public class k {

    public static void q3(String message) {
        Log.i("Ads", message);
    }

    public static void M3(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
