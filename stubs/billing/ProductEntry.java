package billing;

/** Stand-in for Play Billing's product details: the one-time offer and its formatted price. */
public class ProductEntry {

    public final String productId;
    private final Offer offer;

    public ProductEntry(String productId, String price) {
        this.productId = productId;
        this.offer = new Offer(price);
    }

    public Offer offerDetails() {
        return offer;
    }

    public static class Offer {
        public final String price;

        public Offer(String price) {
            this.price = price;
        }
    }
}
