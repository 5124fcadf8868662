package crashreport;

import android.app.Activity;
import android.content.Context;

import billing.BillingClient;
import billing.BillingResult;
import billing.ProductEntry;

import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_configurations.R;

import java.util.List;

/**
 * The app's billing helper (the name the code gives it): once the store is connected it asks for
 * the premium product, which the paywall shows with its price, and for the purchases made, whose
 * count is the application's pokupkaCount.
 */
public final class CrashFileManager implements BillingClient.Listener {

    public final Context context;
    public final BillingClient billingClient;
    /** The store's products, or null before it answered. */
    public List<ProductEntry> products;

    public CrashFileManager(Context context) {
        this.context = context;
        // The client reports setup, product details and purchases back to this object's listener
        // methods.
        this.billingClient = new BillingClient(this);
    }

    public void startConnection() {
        billingClient.startConnection();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.responseCode == BillingResult.OK) {
            // Both queries are sent only after a successful connection. A failed setup leaves
            // products null, so buying does nothing.
            billingClient.queryProductDetails(context.getResources().getString(R.string.product_id));
            queryPurchases();
        } else {
            onSetupFailed();
        }
    }

    /** Without a store nothing was bought: no products to offer, no purchases. */
    public void onSetupFailed() {
        products = null;
    }

    @Override
    public void onProductDetails(BillingResult result, List<ProductEntry> products) {
        if (result.responseCode == BillingResult.OK) {
            // A failed answer keeps whatever products were stored before.
            this.products = products;
        }
    }

    @Override
    public void onPurchases(BillingResult result, List<?> purchases) {
        // The context must be the MegaConfig application. A failed query leaves pokupkaCount as it
        // was.
        if (result.responseCode == BillingResult.OK) {
            ((MegaConfig) context).pokupkaCount = purchases.size();
        }
    }

    public void launchPurchase(Activity activity) {
        // With no answer yet, or an empty list, a buy tap does nothing. Only the first product is
        // ever offered.
        if (products != null && !products.isEmpty()) {
            billingClient.launchBillingFlow(activity, products.get(0));
        }
    }

    public void queryPurchases() {
        billingClient.queryPurchases("inapp");
    }
}
