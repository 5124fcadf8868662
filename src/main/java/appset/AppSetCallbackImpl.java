/*
 * Binder callback that registers under the app set callback descriptor and keeps the task source
 * the stub completes.
 */
package appset;

import tasks.TaskSource;

public final class AppSetCallbackImpl extends AppSetCallbackStub {
    public final TaskSource callback;

    public AppSetCallbackImpl(TaskSource taskSource) {
        this.callback = taskSource;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }
}
