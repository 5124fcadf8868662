package com.alritor.module_advertising_a;

import android.os.Bundle;

import com.alritor.learnenglishverbs.R;
import com.alritor.module_configurations.MegaConfig;
import com.example.lpu.MainActivityApps;

import java.io.IOException;

/**
 * The main menu's screen of the publisher's other apps: the older generation's apps screen under
 * the module's name. The newer main menu does not copy the two databases that screen reads, so it
 * copies them first.
 */
public class Code_module_advertising_a extends MainActivityApps {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both copies run before super.onCreate, which reads these databases; a file that already
        // exists is kept.
        try {
            MegaConfig.copyAssetToDatabase(this, getResources().getString(R.string.bazaLocalName));
            MegaConfig.copyAssetToDatabase(this, getResources().getString(R.string.bazaAppsName));
        } catch (IOException e) {
            // A failed copy stops the app, since the screen cannot run without both files.
            throw new Error(e.toString());
        }
        super.onCreate(savedInstanceState);
    }
}
