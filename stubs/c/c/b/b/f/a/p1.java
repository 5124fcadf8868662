package c.c.b.b.f.a;

import android.content.Context;

import c.c.b.b.a.w.b_2;
import c.c.b.b.a.w.c_2;

import java.util.ArrayList;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's start-up manager (one per process). Its settings service starts at once and tells
 * the waiting listeners.
 */
public class p1 {

    private static p1 instance;

    public final Object c_4 = new Object();
    public final ArrayList<c_2> b = new ArrayList<>();
    /** Starting; started. */
    public boolean e, f;
    /** The settings service; the start-up options. */
    public Service d;
    public Object g;
    /** The status handed to listeners. */
    public b_2 h;

    public static p1 a() {
        if (instance == null) {
            instance = new p1();
        }
        return instance;
    }

    /** The status once started. */
    public b_2 c() {
        return h;
    }

    /** Connects the settings service. */
    public void d(Context context) {
        if (d == null) {
            d = new Service();
            g = new Object();
        }
    }

    /** The SDK version. */
    public String b() {
        return "0";
    }

    /** The settings service. */
    public class Service {

        private o1 statusListener;

        public void F0(o1 listener) {
            statusListener = listener;
        }

        public void p2(yc adapters) {}

        /** Starts the SDK; with no network to ask, it is started at once. */
        public void b() {
            h = new n1(p1.this);
            if (statusListener != null) {
                statusListener.a();
            }
        }

        public void l0(String unitId, c.c.b.b.d.b_2<?> context) {}
    }
}
