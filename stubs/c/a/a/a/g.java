package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: the result of a billing call (BillingResult). */
public class g {

    /** The response code. */
    public final int a;

    public g(int responseCode) {
        this.a = responseCode;
    }
}
