package editor;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * The paywall's close control (mode 1): lifting the finger on it leaves the screen.
 */
public final class TouchListener implements View.OnTouchListener {

    public final int mode;
    public final Activity activity;

    public TouchListener(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the lift finishes the activity; down and move events are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        // Every event is consumed. Taking the down is what lets the later up reach this listener.
        return true;
    }
}
