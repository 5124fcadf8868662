package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Play Billing, which no registry here serves: the billing client. No billing service
 * exists here, so it never gets connected and every call answers that the store is unavailable.
 */
public class d_2 extends c_2 {

    /** 0 not connected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version handed to the service. */
    public final String b = "3.0.3";
    public final v d;
    public final Context e;
    public ServiceConnection g;
    /** Whether the service acknowledges purchases. */
    public boolean l;

    private ExecutorService executor;

    public d_2(String unused, Context context, h listener) {
        this.e = context.getApplicationContext();
        this.d = new v(e, listener);
    }

    /** Whether the client is connected. */
    public boolean b() {
        return a == 2 && g != null;
    }

    /** The result of a call made while not connected. */
    public g c() {
        return (a == 0 || a == 3) ? r.l : r.j;
    }

    /** Runs the task on the client's thread; when it has not ended after the timeout, it is cancelled and onTimeout runs. */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<?> future = executor.submit(task);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** No purchase flow starts: the client is never connected. */
    @Override
    public g a(Activity activity, f params) {
        // Always gives r.l, the library's answer when not connected; the library starts the flow
        // once connected.
        return r.l;
    }
}
