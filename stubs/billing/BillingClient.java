package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing client, which no registry here serves. No store is reachable:
 * the set-up and every request answer "billing unavailable" (on the main thread, as the library
 * answers), so nothing is ever bought; only a test hands a purchase to the app's listener itself.
 */
public class BillingClient {

    /** The app's listener of the set-up, the store's products and its purchases. */
    public interface Listener {
        void onBillingSetupFinished(BillingResult result);

        void onProductDetails(BillingResult result, List<ProductEntry> products);

        void onPurchases(BillingResult result, List<?> purchases);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public BillingClient(Listener listener) {
        this.listener = listener;
    }

    public void startConnection() {
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE)));
    }

    /**
     * Ignores productId; every query answers unavailable with an empty list, where the library
     * asks the store.
     */
    public void queryProductDetails(String productId) {
        handler.post(() -> listener.onProductDetails(new BillingResult(BillingResult.BILLING_UNAVAILABLE), new ArrayList<>()));
    }

    public void queryPurchases(String productType) {
        handler.post(() -> listener.onPurchases(new BillingResult(BillingResult.BILLING_UNAVAILABLE), new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, ProductEntry product) {
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE);
    }
}
