package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** Stand-in for Play Billing, which no registry here serves: what a purchase flow is started for (BillingFlowParams). */
public class f {

    public final ArrayList<SkuDetails> a;

    public f(ArrayList<SkuDetails> skuDetails) {
        this.a = skuDetails;
    }

    /** The builder. */
    public static class a_2 {

        public ArrayList<SkuDetails> a;

        public f a() {
            return new f(a);
        }
    }
}
