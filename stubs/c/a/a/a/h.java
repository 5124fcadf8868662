package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for Play Billing, which no registry here serves: told of purchase updates (PurchasesUpdatedListener). */
public interface h {

    void s(g billingResult, List<Purchase> purchases);
}
