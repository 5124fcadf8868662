package c.c.b.b.f.h;

import android.util.Log;

/** Stand-in for Play Billing, which no registry here serves: the billing library's logger. */
public final class a_2 {

    private a_2() {
    }

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
