/*
 * Puts option1 to option3 on the three answer buttons and makes them visible and enabled. The task
 * may run off the UI thread, so it posts that work to the activity's UI thread.
 */
package com.example.lpu;

import android.view.View;

/**
 * Puts the current gap's three options on the answer buttons and shows them again, ready to press.
 */
public final class ShowOptionsTask implements Runnable {

    public final Main3Activity activity;

    public ShowOptionsTask(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The option fields are read when the posted code runs, not when this task starts, so the
        // buttons show the values current at that moment.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.buttonEnd1.setText(activity.option1);
                activity.buttonEnd2.setText(activity.option2);
                activity.buttonEnd3.setText(activity.option3);
                activity.buttonEnd1.setVisibility(View.VISIBLE);
                activity.buttonEnd2.setVisibility(View.VISIBLE);
                activity.buttonEnd3.setVisibility(View.VISIBLE);
                activity.buttonEnd1.setEnabled(true);
                activity.buttonEnd2.setEnabled(true);
                activity.buttonEnd3.setEnabled(true);
            }
        });
    }
}
