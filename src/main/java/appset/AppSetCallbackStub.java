/*
 * Receives the app set ID result over Binder and completes the caller's task. A code 1 transaction
 * carries an optional Status and an optional ID parcel. A nonpositive status code delivers the ID
 * as the task result, which may be null. Any other code fails the task.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import api.ApiCallException;
import api.ResolvableCallException;

import appsetid.AppSetIdInfo;
import appsetid.AppSetIdInfoParcel;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public abstract class AppSetCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the user transaction range are handled by the base Binder.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // Only code 1 is handled. System codes that the base Binder declines also reach this check
        // and return false.
        if (i != 1) {
            return false;
        }
        // Each parcelable is preceded by an int flag, and a 0 flag means the value is absent and
        // read as null.
        Status status = parcel.readInt() == 0 ? null : Status.CREATOR.createFromParcel(parcel);
        AppSetIdInfoParcel appSetIdInfoParcel = parcel.readInt() == 0 ? null : AppSetIdInfoParcel.CREATOR.createFromParcel(parcel);
        // This cast makes AppSetCallbackImpl the only subclass that can handle a transaction
        // without throwing.
        AppSetCallbackImpl appSetCallbackImpl = (AppSetCallbackImpl) this;
        AppSetIdInfo appSetIdInfo = appSetIdInfoParcel != null ? new AppSetIdInfo(appSetIdInfoParcel.id, appSetIdInfoParcel.scope) : null;
        int statusCode = status.y;
        TaskSource taskSource = appSetCallbackImpl.callback;
        if (statusCode <= 0) {
            taskSource.setResult(appSetIdInfo);
            return true;
        }
        // A status with a non-null A field becomes a resolvable exception, so the caller can tell
        // it apart from a plain failure.
        ApiCallException apiException = status.A != null ? new ResolvableCallException(status) : new ApiCallException(status);
        taskSource.task.setException(apiException);
        return true;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return dispatchTransaction(i, parcel, parcel2, i2);
    }
}
