package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error of a failed ad load (LoadAdError). */
public class LoadAdError {}
