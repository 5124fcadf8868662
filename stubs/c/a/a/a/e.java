package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: told when the client's set-up ends (BillingClientStateListener). */
public interface e {

    void a(g billingResult);
}
