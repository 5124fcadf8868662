/*
 * Shows a screen whose two texts and button come from a localization database, then hands the
 * button and a progress indicator to the shared config's consent-form loader. The asset database
 * is copied first, then opened, read under keys "1", "2" and "3", and closed before the consent
 * form is requested. Back presses are swallowed, and each resume clears the config's
 * current-activity reference.
 */
package com.alritor.module_legacy;

import app.localization.db.LocalizationDatabase;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;
import base.ClickDispatcher;

import java.io.IOException;

public class Code_module_legacy_activity extends BaseActivity {

    public MegaConfig config;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_layout_main_7);

        config = (MegaConfig) getApplicationContext();

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_362));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        LocalizationDatabase database = new LocalizationDatabase(this, config.languageCode, getResources().getString(R.string.assets_file_name_362), getResources().getString(R.string.assets_file_name_4), 20);
        database.openDatabase();

        MaterialTextView heading1 = findViewById(R.id.textViewPrePrivacy1);
        MaterialTextView heading2 = findViewById(R.id.textViewPrePrivacy2);
        MaterialButton button = findViewById(R.id.buttonPrePrivacy);
        CircularProgressIndicator loader = findViewById(R.id.b_progress_indicator_6);

        heading1.setText(database.lookupKeyword("1"));
        // The second text is parsed as HTML with flags 0, and LinkMovementMethod on the next line
        // is what lets any links in it respond to taps.
        heading2.setText(Html.fromHtml(database.lookupKeyword("2"), 0));
        heading2.setMovementMethod(LinkMovementMethod.getInstance());
        button.setText(database.lookupKeyword("3"));
        button.setOnClickListener(new ClickDispatcher(3, this));

        // Every lookup has already been copied into the views, so the database can be closed
        // before the consent form is loaded.
        database.close();

        // The button starts hidden; after this, its visibility is left to loadConsentForm, which
        // receives both the button and the loader.
        button.setVisibility(View.INVISIBLE);
        config.loadConsentForm(this, button, loader);
    }

    /**
     * The empty body discards the back press, so the user cannot leave this screen with the back
     * key.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Unlike the main menu activity, which sets this reference to itself, this screen clears
        // it.
        config.currentActivity = null;
    }
}
