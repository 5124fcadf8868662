package billing;

/** Stand-in for Play Billing's result: 0 is OK, 3 is "billing unavailable". */
public class BillingResult {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
