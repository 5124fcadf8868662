package com.alritor.learnenglishverbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs screens as the app does under Robolectric: starts an activity, lets the app's worker
 * threads and the main looper settle, follows the activities it starts, reads the visible texts.
 */
public final class Screens {

    private Screens() {}

    /**
     * Runs the main looper (with its frames) until the app's worker threads (plain new Thread,
     * named Thread-N) have ended and posted their last work.
     */
    public static void settle() {
        // Counts consecutive quiet passes. Three are needed, so work posted by a thread that has
        // just ended still runs.
        int quiet = 0;
        // Capped at 1000 passes, so a thread that never ends cannot hang the run; the method then
        // returns unsettled.
        for (int i = 0; i < 1000 && quiet < 3; i++) {
            // Idleness is read before the clock moves, so a pass that had work pending does not
            // count as quiet.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !workersAlive();
            // Moves the simulated clock 20 ms per pass, so delayed posts and frames fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = idle ? quiet + 1 : 0;
            try {
                // Real time, so the worker threads get to run and post.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean workersAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only default-named threads are waited for; named threads and pool threads are not.
            if (thread.isAlive() && thread.getName().matches("Thread-\\d+")) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for with its intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit intent has none and fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The part of a view that its window shows; fails where the view is shown with no width or height. */
    public static Rect seen(View view) {
        Rect seen = new Rect();
        // Fails both when nothing is visible and when the visible part is zero-sized.
        if (!view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError("not seen on the screen: " + view);
        }
        return seen;
    }

    /** Taps a view as a finger does: a touch down and up at the middle of its seen part, through its window. */
    public static void tap(View view) {
        Rect seen = seen(view);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and point, so the gesture reads as a tap, not a press or
            // a drag.
            MotionEvent touch = MotionEvent.obtain(time, time, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            // Sent from the root, so the window routes it as a finger would; a covered view does
            // not get it.
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        settle();
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
