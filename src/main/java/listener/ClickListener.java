/*
 * Routes a paywall button tap by the action code it was built with: 0 starts the purchase flow
 * with the paywall as the activity, and any other code queries the store's purchases again.
 */
package listener;

import android.view.View;

import com.alritor.module_paywall_f.Code_module_paywall_f;

/**
 * The paywall's buttons: 0 buys the premium product, 1 restores the purchases made before.
 */
public final class ClickListener implements View.OnClickListener {

    public final Code_module_paywall_f paywall;
    public final int action;

    public ClickListener(Code_module_paywall_f paywall, int action) {
        this.paywall = paywall;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                paywall.config.billing.launchPurchase(paywall);
                break;
            // Every code other than 0, not only 1, takes this branch.
            default:
                paywall.config.billing.queryPurchases();
                break;
        }
    }
}
