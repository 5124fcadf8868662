package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing, which no registry here serves: the purchases query; it answers unpaid (no purchases). */
public class k implements Callable<Purchase.a_2> {

    public final d_2 a;
    public final String b;

    public k(d_2 client, String skuType) {
        this.a = client;
        this.b = skuType;
    }

    @Override
    public Purchase.a_2 call() {
        // Always answers OK with no purchases, without asking the store.
        return new Purchase.a_2(r.k, new ArrayList<>());
    }
}
