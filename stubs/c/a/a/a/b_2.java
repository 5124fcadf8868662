package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: told when a purchase is acknowledged (AcknowledgePurchaseResponseListener). */
public interface b_2 {

    void a(g billingResult);
}
