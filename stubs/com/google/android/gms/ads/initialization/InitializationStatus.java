package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the status handed over when the SDK has started (InitializationStatus). */
public interface InitializationStatus {}
