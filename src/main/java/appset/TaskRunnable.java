/*
 * Runnable that performs one of several unrelated jobs chosen by the action code, casting target
 * to the type that job expects. The jobs are: expiring the stored app set ID, timing out a consent
 * web view, and gating a consent flow. They also include recording that the app went to the
 * background, registering a measurement trigger, and notifying a completion listener. The rest
 * finish a bottom sheet settle, click a text field's end icon, or set a thread-local flag. A
 * target of the wrong type for its code throws ClassCastException when run.
 */
package appset;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import consent.ConsentError;
import com.google.android.ump.ConsentInformation;
import consent.ConsentRegistry;
import consent.FormLoader;
import consent.FormRequest;
import consent.FormSpec;
import consent.FormWebLoader;
import consent.LoadListener;
import consent.Provider;
import consent.ThreadCheck;

import consentflow.ConsentArgs;
import consentflow.ConsentCallback;

import drag.DragHelper;

import handlers.FormErrorRelay;

import holders.StateHolder;

import lifecycle.LifecycleTracker;

import measurement.BackgroundEvent;
import measurement.Flags;
import measurement.Logger;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.TriggerRegistrar;
import measurement.TriggerTask;

import tasks.CompletionNotifier;
import tasks.TaskListener;

import threads.ThreadFlagHolder;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch. Any value other than 0 through 7 falls to the default thread-flag
     * job.
     */
    public final int action;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * Shortcut constructor for the storage-expiry job, action 0.
     */
    public TaskRunnable(AppSetStorage appSetStorage) {
        this.action = 0;
        this.target = appSetStorage;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AppSetStorage appSetStorage = (AppSetStorage) this.target;
                // A missing timestamp reads as -1, which means there is no expiry and the job
                // returns early.
                long lastUsed = AppSetStorage.prefs(appSetStorage.context).getLong("app_set_id_last_used_time", -1L);
                // The stored ID expires 390 days after it was last used.
                long expiresAt = lastUsed != -1 ? lastUsed + 33696000000L : -1L;
                // Example: a lastUsed of 1000 gives an expiresAt of 33696001000. The ID is kept
                // while the clock is at or below that value and cleared once the clock passes it.
                if (expiresAt == -1 || System.currentTimeMillis() <= expiresAt) {
                    return;
                }
                Context context = appSetStorage.context;
                // The ID and its timestamp are removed in two separate synchronous commits. A
                // failed commit is only logged, and the second removal still runs after the first
                // one fails.
                if (!AppSetStorage.prefs(context).edit().remove("app_set_id").commit()) {
                    String packageName = String.valueOf(context.getPackageName());
                    Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                }
                Context context2 = appSetStorage.context;
                if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                    String packageName2 = String.valueOf(context2.getPackageName());
                    Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                    return;
                }
                return;
            case 1:
                ConsentError timeoutError = new ConsentError("Web view timed out.", 4);
                // getAndSet(null) takes the waiting listener and clears it in one step. This
                // timeout therefore reports to it at most once, and does nothing if the listener
                // was already taken.
                LoadListener loadListener = (LoadListener) ((FormWebLoader) this.target).pendingListener.getAndSet(null);
                if (loadListener != null) {
                    loadListener.onLoadFailure(timeoutError.toFormError());
                }
                return;
            case 2:
                ConsentArgs consentArgs = (ConsentArgs) this.target;
                MegaConfig megaConfig = (MegaConfig) consentArgs.config;
                Activity activity = (Activity) consentArgs.activity;
                MaterialButton materialButton = (MaterialButton) consentArgs.button;
                CircularProgressIndicator progressIndicator = (CircularProgressIndicator) consentArgs.indicator;
                ConsentCallback consentCallback = new ConsentCallback(megaConfig, materialButton, progressIndicator);
                // If the consent information already allows proceeding, the callback continues
                // without any form being loaded.
                if (((ConsentInformation) ((Provider) ConsentRegistry.of(activity).consentInfoProvider).get()).canProceed()) {
                    consentCallback.proceed();
                } else {
                    FormLoader formLoader = (FormLoader) ((Provider) ConsentRegistry.of(activity).formLoaderProvider).get();
                    ThreadCheck.ensureMainThread();
                    FormRequest formRequest = new FormRequest(activity, consentCallback);
                    FormErrorRelay errorRelay = new FormErrorRelay(15, consentCallback);
                    ThreadCheck.ensureMainThread();
                    // With no pending form spec, the error relay receives a ConsentError with code
                    // 3. Otherwise the spec is attached to the loader's request, and the web
                    // loader loads the form for this activity, reporting errors through the same
                    // relay.
                    FormSpec formSpec = (FormSpec) formLoader.pendingSpec.get();
                    if (formSpec == null) {
                        errorRelay.onError(new ConsentError("No available form can be built.", 3).toFormError());
                    } else {
                        FormRequest loaderRequest = (FormRequest) formLoader.requestProvider.get();
                        loaderRequest.formSpec = formSpec;
                        ((FormWebLoader) ((Provider) loaderRequest.graph().webLoaderProvider).get()).load(formRequest, errorRelay);
                    }
                }
                return;
            case 3:
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                LifecycleTracker tracker = backgroundEvent.tracker;
                ((MeasurementService) tracker.service).checkReady();
                ((MeasurementService) tracker.service).logger().verbose.write("Application going to the background");
                ((MeasurementService) tracker.service).storage().backgrounded.set(true);
                // The storage's backgrounded flag has already been set at this point. The
                // service's own inBackground flag follows, after a readiness check.
                MeasurementService measurementService = (MeasurementService) tracker.service;
                measurementService.checkReady();
                measurementService.inBackground = true;
                // Session work is skipped when the config reports disabled. Otherwise
                // BACKGROUND_ORDER decides whether the session is finished before or after it is
                // paused, both at the event's elapsed time.
                if (!((MeasurementService) tracker.service).config().isDisabled()) {
                    if (((MeasurementService) tracker.service).config().isEnabled(null, Flags.BACKGROUND_ORDER)) {
                        ((MeasurementService) tracker.service).sessionTracker.finish(backgroundEvent.elapsed, false, false);
                        ((MeasurementService) tracker.service).sessionTracker.pause(backgroundEvent.elapsed);
                    } else {
                        ((MeasurementService) tracker.service).sessionTracker.pause(backgroundEvent.elapsed);
                        ((MeasurementService) tracker.service).sessionTracker.finish(backgroundEvent.elapsed, false, false);
                    }
                }
                ((MeasurementService) tracker.service).logger().debug.write(backgroundEvent.backgroundedAt, "Application backgrounded at: timestamp_millis");
                return;
            case 4:
                MeasurementRuntime runtime = (MeasurementRuntime) this.target;
                MeasurementUtils utils = runtime.utils;
                MeasurementRuntime.checkUtils(utils);
                utils.checkInitialized();
                // Only eligibility status 1 registers the trigger, and it does so on a newly
                // started thread, so run returns without waiting. Any other status logs a warning
                // and does nothing else.
                if (utils.eligibilityStatus() == 1) {
                    TriggerRegistrar triggers = runtime.triggers;
                    MeasurementRuntime.checkTriggers(triggers);
                    new Thread(new TriggerTask(triggers, 3)).start();
                    return;
                } else {
                    Logger logger = runtime.logger;
                    MeasurementRuntime.checkLogger(logger);
                    logger.warn.write("registerTrigger called but app not eligible");
                    return;
                }
            case 5:
                // The listener is read and called while holding the notifier's lock. A null
                // listener is skipped.
                synchronized (((CompletionNotifier) this.target).lock) {
                    TaskListener taskListener = (TaskListener) ((CompletionNotifier) this.target).listener;
                    if (taskListener != null) {
                        taskListener.onComplete();
                    }
                }
                return;
            case 6:
                StateHolder stateHolder = (StateHolder) this.target;
                // The pending flag is cleared before the drag helper is checked.
                stateHolder.pending = false;
                DragHelper dragHelper = ((BottomSheetBehavior) stateHolder.target).viewDragHelper;
                // If the drag helper is absent or done settling, the sheet moves to the held
                // target value, but only while its state is still 2. If settling continues, settle
                // is called again with the same value.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((StateHolder) this.target).target;
                    if (bottomSheetBehavior.state == 2) {
                        bottomSheetBehavior.setStateInternal(((StateHolder) this.target).value);
                        return;
                    }
                    return;
                }
                StateHolder settleHolder = (StateHolder) this.target;
                settleHolder.settle(settleHolder.value);
                return;
            case 7:
                // Clicks the end icon in code, then calls jumpDrawablesToCurrentState so its state
                // drawables skip their transition animation.
                View view = ((TextInputLayout) this.target).endLayout.endIconView;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            // Any other action marks the current thread by setting the holder's ThreadLocal to
            // true.
            default:
                ((ThreadLocal) ((ThreadFlagHolder) this.target).flag).set(Boolean.TRUE);
                return;
        }
    }
}
