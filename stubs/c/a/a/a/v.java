package c.a.a.a;

import android.content.Context;

/** Stand-in for Play Billing, which no registry here serves: holds the receiver of purchase updates and its context. */
public class v {

    public final Context a;
    public final u b;

    public v(Context context, h listener) {
        this.a = context;
        this.b = new u(this, listener);
    }
}
