package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Stand-in for Play Billing, which no registry here serves: told of the product details found (SkuDetailsResponseListener). */
public interface p {

    void a(g billingResult, List<SkuDetails> skuDetails);
}
