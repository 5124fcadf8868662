package appset;

import android.content.Context;

import appsetid.AppSetApi;

import consent.HandlerExecutor;

import playservices.PlayServicesChecker;

import relay.RelayCallback;

import tasks.ContinuationListener;
import tasks.DefaultExecutors;
import tasks.PendingTask;

/**
 * Public entry for app set ID requests. It wraps an AppSetApiClient and a process-wide
 * AppSetStorage, and routes each result through a relay callback on the main thread before the
 * caller sees it.
 */
public final class AppSetManager implements AppSetApi {
    public final AppSetApiClient api;
    public final AppSetStorage store;

    public AppSetManager(Context context) {
        this.api = new AppSetApiClient(context, PlayServicesChecker.INSTANCE);
        AppSetStorage appSetStorage;
        // Creates the shared storage lazily under the class lock, so concurrent constructors end
        // up with one instance built from the application context.
        synchronized (AppSetStorage.class) {
            if (AppSetStorage.instance == null) {
                AppSetStorage.instance = new AppSetStorage(context.getApplicationContext());
            }
            appSetStorage = AppSetStorage.instance;
        }
        this.store = appSetStorage;
    }

    @Override
    public final PendingTask getAppSetIdInfo() {
        PendingTask pendingTask = this.api.getAppSetIdInfo();
        RelayCallback relayCallback = new RelayCallback(23, this);
        HandlerExecutor executor = DefaultExecutors.MAIN_THREAD;
        PendingTask continuation = new PendingTask();
        ContinuationListener continuationListener = new ContinuationListener(executor, relayCallback, continuation, 1);
        // The listener is added first and notifyIfComplete is called after, so a task that
        // finished earlier still reaches the relay.
        pendingTask.listeners.add(continuationListener);
        pendingTask.notifyIfComplete();
        return continuation;
    }
}
