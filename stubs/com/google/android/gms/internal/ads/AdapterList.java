package com.google.android.gms.internal.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the adapter list handed to the settings service. */
public class AdapterList {}
