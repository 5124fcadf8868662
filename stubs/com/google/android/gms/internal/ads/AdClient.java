package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the client of a loaded ad; it tells the content callback when the ad goes away. */
public class AdClient {

    private ContentCallbackWrapper callback;

    public void setContentCallback(ContentCallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }

    public void dismiss() {
        if (callback != null) {
            callback.callback.onAdDismissedFullScreenContent();
        }
    }
}
