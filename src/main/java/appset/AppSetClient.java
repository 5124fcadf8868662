/*
 * Connection-level client for the app set service. It supplies the service descriptor and start
 * action the remote base class binds with. It also requires Play services at a minimum APK
 * version, advertises the app set feature list, and turns the bound IBinder into a proxy.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import appsetid.AppSetFeatures;

import connection.ConnectionCallback;
import connection.ConnectionFailureListener;

import playservices.ApiFeature;

import remote.ClientConfig;
import remote.RemoteServiceClient;

public final class AppSetClient extends RemoteServiceClient {
    public AppSetClient(Context context, Looper looper, int i, ClientConfig clientConfig, ConnectionCallback connectionCallback, ConnectionFailureListener connectionFailureListener) {
        super(context, looper, i, clientConfig, connectionCallback, connectionFailureListener);
    }

    @Override
    public final int getMinApkVersion() {
        // Same threshold that AppSetApiClient checks before it submits a call.
        return 212800000;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder yields a null interface rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // If the binder is in this process and already exposes an AppSetServiceProxy, that object
        // is reused. Otherwise a new proxy wraps the binder.
        return iInterfaceQueryLocalInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy) iInterfaceQueryLocalInterface : new AppSetServiceProxy(iBinder);
    }

    @Override
    public final ApiFeature[] getFeatures() {
        return AppSetFeatures.FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
