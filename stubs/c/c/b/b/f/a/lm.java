package c.c.b.b.f.a;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the handler of the main thread. */
public class lm {

    public static final Handler a = new Handler(Looper.getMainLooper());
}
