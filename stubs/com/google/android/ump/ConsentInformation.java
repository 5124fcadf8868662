package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform consent SDK, which no registry here serves: the consent
 * information (ConsentInformation). Consent is not required, so an update completes (on the main
 * thread, as the SDK answers) and ads may be requested.
 */
public class ConsentInformation {

    /** Asks for the consent state and shows the form if one is required; then runs onDone. */
    public void requestUpdate(Activity activity, Runnable onDone) {
        new Handler(Looper.getMainLooper()).post(onDone);
    }

    /** Whether ads may be requested. */
    public boolean canRequestAds() {
        // This is always true here, while UMP answers from the consent status.
        return true;
    }
}
