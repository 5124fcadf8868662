package c.c.b.b.f.a;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the adapter list handed to the settings service. */
public class yc {}
