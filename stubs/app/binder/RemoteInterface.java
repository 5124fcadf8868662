package app.binder;

import android.os.IInterface;

/** Stand-in for the Google Play services remote interface that its binder proxies implement. */
public interface RemoteInterface extends IInterface {
}
