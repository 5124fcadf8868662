package core.data.helpers;

import com.example.lpu.MainActivity;

/**
 * Shows the first-run build's progress in percent on the main menu; run on the UI thread.
 */
public final class ProgressRunnable implements Runnable {

    public final MainActivity activity;
    public final int percent;

    public ProgressRunnable(MainActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        // The value is shown as given, for example 42 as "42%", with no range check.
        activity.progressText.setText(percent + "%");
    }
}
