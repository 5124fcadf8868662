package core.data.helpers;

import c.a.a.a.g;
import c.a.a.a.p;

import com.android.billingclient.api.SkuDetails;
import com.example.lpu.MainActivity;

import java.util.List;

/**
 * Receives the details of the products on sale and keeps them in the main menu's map by product id,
 * where the purchase buttons look them up.
 */
public final class PurchaseCallback implements p {

    public final MainActivity activity;

    public PurchaseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g billingResult, List<SkuDetails> skuDetails) {
        // Nothing is stored unless billingResult.a is 0 and the list is non-null.
        if (billingResult.a == 0 && skuDetails != null) {
            for (SkuDetails details : skuDetails) {
                // A later entry with the same product id replaces the earlier one.
                activity.skuDetailsMap.put(details.getSku(), details);
            }
        }
    }
}
