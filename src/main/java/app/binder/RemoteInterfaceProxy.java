package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteInterfaceProxy implements RemoteInterface, IInterface {

    public final IBinder remote;

    public RemoteInterfaceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * request is always recycled. On success the caller owns the returned reply and must recycle
     * it. On a RuntimeException or RemoteException, reply is recycled before rethrowing.
     */
    public Parcel transact(Parcel request, int id) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(id, request, reply, 0);
            reply.readException();
        }
        catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        }
        finally {
            request.recycle();
        }
        return reply;
    }
}
