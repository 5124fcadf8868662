/*
 * Builds the score line and posts it to textViewEnd2 on the UI thread.
 */
package com.example.lpu;

/**
 * Shows the lesson's score: percent, right and wrong answers.
 */
public final class ShowScoreTask implements Runnable {

    public final Main3Activity activity;

    public ShowScoreTask(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Built before posting, so later changes to the counts do not alter it; for example, score
        // 80, 8 right and 2 wrong give "80%     8 / 2".
        final String line = activity.score + "%     " + activity.correctCount + " / " + activity.wrongCount;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.textViewEnd2.setText(line);
            }
        });
    }
}
