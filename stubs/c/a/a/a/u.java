package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for Play Billing, which no registry here serves: the receiver of the store's purchase updates; no store sends them here. */
public class u extends BroadcastReceiver {

    public final h a;
    /** Whether it is registered. */
    public boolean b;
    public final v c_4;

    public u(v manager, h listener) {
        this.c_4 = manager;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
