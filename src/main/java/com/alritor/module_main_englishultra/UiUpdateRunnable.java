package com.alritor.module_main_englishultra;

import android.view.View;

/**
 * Runs on the UI thread for LoadTextRunnable. Code 0 shows the progress indicator; any other code
 * shows the loaded test.
 */
public final class UiUpdateRunnable implements Runnable {

    public final int runable;
    public final LoadTextRunnable Owner;

    public UiUpdateRunnable(LoadTextRunnable Owner, int r) {
        runable = r;
        this.Owner = Owner;
    }

    @Override
    public void run() {
        switch (runable) {
            case 0:
                Owner.activity.progressIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                Owner.activity.showNextBlank();
                // Starts the follow-up load after the first blank is shown.
                new Thread(new LoadTextRunnable(Owner.activity, 1)).start();
                Owner.activity.progressIndicator.setVisibility(View.GONE);
                Owner.activity.contentLayout.setVisibility(View.VISIBLE);
                Owner.activity.resultLayout.setVisibility(View.VISIBLE);
                Owner.activity.mode = 1;
                break;
        }
    }
}
