/*
 * Requests app set ID info through the client API named by the static descriptor. getAppSetIdInfo
 * first checks the installed platform service version. If the check passes, it builds a call spec
 * naming the required feature and a dispatch action bound to this client, then submits it.
 * Otherwise it returns a task that has already failed, so callers always get a task back.
 */
package appset;

import android.content.Context;

import api.ApiCallException;
import api.ApiClient;
import api.ApiSettings;
import api.DefaultOptions;

import appsetid.AppSetApi;
import appsetid.AppSetFeatures;

import builders.ClientBuilder;

import com.google.android.gms.common.api.Status;

import descriptors.ApiDescriptor;

import app.sdk.core.DispatchHolder;

import holders.StateHolder;

import keys.ClientTag;

import playservices.ApiFeature;
import playservices.PlayServicesChecker;

import tasks.PendingTask;

public final class AppSetApiClient extends ApiClient implements AppSetApi {
    /**
     * Built once in the static block from a new ClientBuilder and a ClientTag of 1, then passed to
     * the super constructor of every instance.
     */
    public static final ApiDescriptor API;
    public final Context context;
    public final PlayServicesChecker availability;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        ClientTag clientTag = new ClientTag(1);
        API = new ApiDescriptor("AppSet.API", clientTag, clientBuilder);
    }

    public AppSetApiClient(Context context, PlayServicesChecker playServicesChecker) {
        super(context, API, DefaultOptions.OPTIONS, ApiSettings.DEFAULT);
        this.context = context;
        this.availability = playServicesChecker;
    }

    @Override
    public final PendingTask getAppSetIdInfo() {
        // Only a zero result from the checker counts as available. The version passed here equals
        // the one AppSetClient.getMinApkVersion returns.
        if (this.availability.checkAvailability(this.context, 212800000) == 0) {
            StateHolder callSpec = new StateHolder(0);
            ApiFeature[] features = (ApiFeature[]) (callSpec.target = new ApiFeature[]{AppSetFeatures.FEATURE});
            callSpec.action = new DispatchHolder(22, this);
            callSpec.pending = false;
            callSpec.value = 27601;
            return submit(0, new StateHolder(callSpec, features, false, 27601));
        }
        // Any nonzero check result skips submission and fails the returned task with status code
        // 17.
        ApiCallException apiException = new ApiCallException(new Status(17, null, null, null));
        PendingTask pendingTask = new PendingTask();
        pendingTask.setException(apiException);
        return pendingTask;
    }
}
