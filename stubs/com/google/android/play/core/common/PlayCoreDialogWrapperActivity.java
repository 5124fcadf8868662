package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the Play Core review library, which no registry here serves: the screen that shows the store's review dialog; with no Play Store it closes at once. */
public class PlayCoreDialogWrapperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
