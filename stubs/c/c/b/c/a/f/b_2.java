package c.c.b.c.a.f;

import android.os.Handler;
import android.os.ResultReceiver;

import c.c.b.c.a.h.n;

/** Stand-in for the Play Core review library, which no registry here serves: receives the end of the review dialog. */
public class b_2 extends ResultReceiver {

    public final n a;

    public b_2(Handler handler, n completion) {
        super(handler);
        this.a = completion;
    }
}
