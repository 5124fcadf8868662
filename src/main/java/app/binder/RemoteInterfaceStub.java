/*
 * Abstract Binder base for RemoteInterface whose TRANSACTION_ID constant is set to zero in a
 * static initializer.
 */
package app.binder;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteInterfaceStub extends Binder implements RemoteInterface, IInterface {

    public static final int TRANSACTION_ID;

    static {
        TRANSACTION_ID = 0;
    }
}
