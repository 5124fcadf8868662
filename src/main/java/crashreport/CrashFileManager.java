package crashreport;

import android.content.Context;

import java.util.List;

/**
 * The app's billing helper (the name the code gives it): the store's products for the paywall.
 */
public final class CrashFileManager {

    public final Context context;
    /** The product details from the store, or null before it answered. */
    public List<Object> products;

    public CrashFileManager(Context context) {
        this.context = context;
    }
}
