package base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The privacy notice's accept button (action 3): the notice is stored as accepted, so later starts
 * skip it, and the screen closes.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int action;
    public final Activity activity;

    public ClickDispatcher(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // action is not read, so every click stores the flag. Mode 0 is MODE_PRIVATE.
        SharedPreferences.Editor editor = activity.getSharedPreferences("prefspolycy", 0).edit();
        editor.putInt("polycy", 1);
        // apply writes to disk later, but the value is in memory before the screen finishes.
        editor.apply();
        activity.finish();
    }
}
