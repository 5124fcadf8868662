package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: one product asked about. */
public class t {

    /** The product id. */
    public final String a;

    public t(String sku) {
        this.a = sku;
    }
}
