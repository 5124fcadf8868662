package c.c.b.c.a.d;

import android.util.Log;

import java.util.Locale;

/** Stand-in for the Play Core review library, which no registry here serves: its logger. */
public class f {

    private final String tag;

    public f(String tag) {
        this.tag = tag;
    }

    public void b(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}
