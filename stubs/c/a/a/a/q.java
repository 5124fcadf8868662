package c.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Stand-in for Play Billing, which no registry here serves: the connection to the billing service; no billing service answers here, so set-up reports the store unavailable. */
public class q implements ServiceConnection {

    public final d_2 a;
    public final e b;

    public q(d_2 client, e listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Ignores the service: always state 0, result 3.
        a.a = 0;
        b.a(r.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
    }
}
