package c.a.a.a;

import android.app.Activity;

/** Stand-in for Play Billing, which no registry here serves: the billing client (BillingClient). */
public abstract class c_2 {

    /** Starts the purchase flow. */
    public abstract g a(Activity activity, f params);
}
