package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: what a purchase acknowledgement names (AcknowledgePurchaseParams). */
public class a_2 {

    /** The purchase token. */
    public String a;
}
