/*
 * Applies LoadTextRunnable's progress on the UI thread. Code 0 shows the progress indicator. Any
 * other code shows the next blank, starts LoadTextRunnable code 1 on a new thread, hides the
 * indicator, reveals the content and result layouts and sets mode to 1.
 */
package com.alritor.module_main_englishultra;

import android.view.View;

public final class UiUpdateRunnable implements Runnable {

    public final int code;
    public final LoadTextRunnable owner;

    public UiUpdateRunnable(LoadTextRunnable owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                owner.activity.progressIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                owner.activity.showNextBlank();
                new Thread(new LoadTextRunnable(owner.activity, 1)).start();
                owner.activity.progressIndicator.setVisibility(View.GONE);
                owner.activity.contentLayout.setVisibility(View.VISIBLE);
                owner.activity.resultLayout.setVisibility(View.VISIBLE);
                owner.activity.mode = 1;
                break;
        }
    }
}
