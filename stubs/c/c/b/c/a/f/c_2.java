package c.c.b.c.a.f;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Play Core review library, which no registry here serves: the review manager. */
public class c_2 {

    public final h a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(h client) {
        this.a = client;
    }
}
