package ads;

import loading.LoadError;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the load callback of an interstitial (InterstitialAdLoadCallback). */
public abstract class AdLoadCallbackBase {

    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadError error);
}
