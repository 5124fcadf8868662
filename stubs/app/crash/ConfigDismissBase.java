package app.crash;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callback told when a full-screen ad goes away (FullScreenContentCallback). */
public abstract class ConfigDismissBase {

    public abstract void onDismissed();
}
