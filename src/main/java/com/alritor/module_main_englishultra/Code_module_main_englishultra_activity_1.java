/*
 * Runs the main menu: it copies the bundled asset databases, settles the app language, fills the
 * menu labels and wires eleven cards plus a main button to MenuClickListener. On first start, when
 * no "langkey" is stored, the language comes from the system locale; it is then resolved to a key
 * through the dictionary database and saved. Only after that do config.initLanguage, updateLocale
 * and the new labelDatabase run, because all of them depend on languageCode. Two QuoteLoader
 * threads run off the main thread, and a DelayedTask is posted with four texts read from another
 * localization file. onResume registers this activity in the config, decides whether the main
 * button is shown and reloads the labels.
 */
package com.alritor.module_main_englishultra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.localization.db.LocalizationDatabase;

import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_legacy.Code_module_legacy_activity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import task.DelayedTask;

import app.config.DictionaryDatabase;

import java.io.IOException;
import java.util.Locale;

import launch.LaunchState;

public class Code_module_main_englishultra_activity_1 extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public MegaConfig config;
    /**
     * Eleven menu cards; each gets its own MenuClickListener code in onCreate.
     */
    public MaterialCardView menuCard0, menuCard1, menuCard2, menuCard3, menuCard4, menuCard5, menuCard6, menuCard7, menuCard8, menuCard9, menuCard10;
    public ConstraintLayout mainLayout;
    public LinearLayout menuListLayout;
    /**
     * 0 lets the back key leave through super.onBackPressed; 1 fades out the menu list instead and
     * resets the value to 0; any other value makes back do nothing.
     */
    public int backState = 0;
    /**
     * Six extra labels whose texts are set in refreshLabels.
     */
    public MaterialTextView labelTextA, labelTextB, labelTextC, labelTextD, labelTextE, labelTextF;
    public MaterialButton mainButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_layout_main_1);

        prefs = getSharedPreferences(getResources().getString(R.string.app_package_sp), 0);

        config = (MegaConfig) getApplicationContext();

        // Each copy must finish before any database built on these file names is opened below;
        // every IOException becomes an uncaught Error, so the activity does not start with a
        // missing asset.
        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_320));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_364));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_366));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_316));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_346));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_320));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        try {
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_file_name_8));
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        menuCard0 = findViewById(R.id.buttonMenu0);
        menuCard1 = findViewById(R.id.buttonMenu1);
        menuCard2 = findViewById(R.id.buttonMenu2);
        menuCard3 = findViewById(R.id.buttonMenu3);
        menuCard4 = findViewById(R.id.buttonMenu4);

        mainLayout = findViewById(R.id.layoutMain);
        menuListLayout = findViewById(R.id.layoutMenuList);

        menuCard5 = findViewById(R.id.buttonMenu5);
        menuCard6 = findViewById(R.id.buttonMenu6);
        menuCard7 = findViewById(R.id.buttonMenu7);
        menuCard8 = findViewById(R.id.buttonMenu8);
        menuCard9 = findViewById(R.id.buttonMenu9);
        menuCard10 = findViewById(R.id.buttonMenu10);

        labelTextA = findViewById(R.id.textViewA);
        labelTextB = findViewById(R.id.textViewB);
        labelTextC = findViewById(R.id.textViewC);
        labelTextD = findViewById(R.id.textViewD);
        labelTextE = findViewById(R.id.textViewE);
        labelTextF = findViewById(R.id.textViewF);

        mainButton = findViewById(R.id.buttonMain);

        // Both QuoteLoader threads run off the main thread; the second starts only after the
        // language and labelDatabase are set below.
        new Thread(new QuoteLoader(this, 0)).start();

        String dictionaryFile = getResources().getString(R.string.assets_file_name_346);
        String dictionaryTable = getResources().getString(R.string.assets_table_name_346);
        String localizationFile = getResources().getString(R.string.assets_file_name_320);
        String localizationTable = getResources().getString(R.string.assets_table_name_320);
        // config.database is replaced on every onCreate; other screens, such as the language list,
        // read its langTable and open it through this shared reference.
        config.database = new DictionaryDatabase(0, config, dictionaryFile, dictionaryTable);
        // A missing key yields "", which is how the block below recognises a first start.
        config.langKey = config.preferences.getString("langkey", "");
        config.baseKey = config.preferences.getString("grammarlangkey", "");
        if (config.langKey.equals("")) {
            // First start: derive the language from the system locale
            config.languageCode = Locale.getDefault().getLanguage().substring(0, 2);
            config.localeName = Locale.getDefault().toString();
            if (config.languageCode.equals("zh") || config.languageCode.equals("yu")) {
                // Append the script suffix; anything other than Hans/Hant falls back to Hans. The
                // script is the locale's own, or the likely one of its region where it names none;
                // for example "zh_CN_#Hans" and "zh" give "Hans", "zh_TW" gives "Hant".
                String script = ULocale.addLikelySubtags(ULocale.forLocale(Locale.getDefault())).getScript();
                config.languageCode = config.languageCode + script.toLowerCase();
                if (!config.languageCode.equals("zhhans") && !config.languageCode.equals("zhhant")) {
                    config.languageCode = "zhhans";
                }
                // Keeps at most the first five characters of the locale name, for example "zh_CN".
                config.localeName = config.localeName.substring(0, Math.min(5, config.localeName.length()));
            }
            // Keeps the system-derived code before findLanguageKey turns it into a stored key.
            config.systemLanguageCode = config.languageCode;
            config.database.openDatabase();
            // The dictionary database is opened only around this one lookup, and the result
            // becomes both langKey and baseKey, so the two start out equal.
            config.baseKey = config.langKey = config.database.findLanguageKey(config.languageCode, config.localeName);
            config.database.close();
            // Both values are written with apply, so this block runs only on the first start,
            // before anything is stored under "langkey".
            SharedPreferences.Editor langEditor = config.preferences.edit();
            langEditor.putString("langkey", config.langKey);
            langEditor.apply();
            SharedPreferences.Editor grammarEditor = config.preferences.edit();
            grammarEditor.putString("grammarlangkey", config.baseKey);
            grammarEditor.apply();
        }
        // Must run after langKey and languageCode are settled; labelDatabase is built from
        // languageCode, and refreshLabels needs labelDatabase.
        config.initLanguage(1);
        config.updateLocale();
        // The language list screen puts rows whose key_loc equals selectedKey first, so it begins
        // with this language code.
        config.selectedKey = config.languageCode;
        config.labelDatabase = new LocalizationDatabase(config, config.languageCode, localizationFile, localizationTable, 1);
        refreshLabels();

        new Thread(new QuoteLoader(this, 1)).start();

        // The codes do not follow the card numbers: cards 0 to 5 get codes 6 to 11, cards 6 to 10
        // get codes 0 to 4, and the main button gets 5.
        menuCard0.setOnClickListener(new MenuClickListener(this, 6));
        menuCard1.setOnClickListener(new MenuClickListener(this, 7));
        menuCard2.setOnClickListener(new MenuClickListener(this, 8));
        menuCard3.setOnClickListener(new MenuClickListener(this, 9));
        menuCard4.setOnClickListener(new MenuClickListener(this, 10));
        menuCard5.setOnClickListener(new MenuClickListener(this, 11));
        menuCard6.setOnClickListener(new MenuClickListener(this, 0));
        menuCard7.setOnClickListener(new MenuClickListener(this, 1));
        menuCard8.setOnClickListener(new MenuClickListener(this, 2));
        menuCard9.setOnClickListener(new MenuClickListener(this, 3));
        menuCard10.setOnClickListener(new MenuClickListener(this, 4));
        mainButton.setOnClickListener(new MenuClickListener(this, 5));

        // The main button starts hidden; onResume decides whether it is shown.
        mainButton.setVisibility(View.GONE);

        // The value is read from its own preferences file, separate from prefs; with the default
        // of 0, a fresh install starts the legacy screen on top of this one.
        int polycy = getSharedPreferences("prefspolycy", 0).getInt("polycy", 0);

        if (polycy == 0) {
            startActivity(new Intent(this, Code_module_legacy_activity.class));
        } else {
            // When the stored value is non-zero, the consent form is loaded with no button and no
            // loader, unlike the call made from the legacy screen.
            config.loadConsentForm(this, null,null);
        }

        // The host is set to the config and read back through the same field, so hostConfig is
        // config itself.
        LaunchState launchState = new LaunchState(2);
        launchState.host = config;
        MegaConfig hostConfig = (MegaConfig) launchState.host;
        LocalizationDatabase localizationDatabase = new LocalizationDatabase(hostConfig, hostConfig.languageCode, hostConfig.getResources().getString(R.string.assets_file_name_8),
                hostConfig.getResources().getString(R.string.assets_file_name_830), 1);
        // Opened only for the four lookups and closed right after; the texts are stored on
        // launchState for the delayed task.
        localizationDatabase.openDatabase();
        launchState.firstText = localizationDatabase.lookupLocalization("700001");
        launchState.secondText = localizationDatabase.lookupLocalization("700002");
        launchState.thirdText = localizationDatabase.lookupLocalization("700003");
        launchState.fourthText = localizationDatabase.lookupLocalization("700004");
        localizationDatabase.close();
        Handler handler = new Handler(Looper.getMainLooper());
        // The task runs on the main looper after launchState.delayMillis, and it is also given the
        // handler that posted it.
        handler.postDelayed(new DelayedTask(launchState, 19, handler), launchState.delayMillis);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers this screen as the current activity; the other screens shown clear the same
        // reference on resume.
        config.currentActivity = this;
        // With store_type 1, the button is shown only while pokupkaCount is 0, so a count of 2
        // hides it; with any other store type, it is shown only when the premium_status resource
        // is 0.
        if (getResources().getInteger(R.integer.store_type) == 1) {
            if (config.pokupkaCount == 0) {
                mainButton.setVisibility(View.VISIBLE);
            } else {
                mainButton.setVisibility(View.GONE);
            }
        } else {
            if (getResources().getInteger(R.integer.premium_status) == 0) {
                mainButton.setVisibility(View.VISIBLE);
            } else {
                mainButton.setVisibility(View.GONE);
            }
        }
        // Labels are reread on every resume, so they follow whatever config.labelDatabase holds at
        // that time.
        refreshLabels();
    }

    @Override
    public final void onBackPressed() {
        if (backState == 0) {
            super.onBackPressed();
        } else if (backState == 1) {
            // backState is reset before the fade starts, so a second back press during the
            // animation goes to super.onBackPressed.
            backState = 0;
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
            // Step 1 of AnimationStepListener receives the fade-out's events for the menu list.
            fadeOut.setAnimationListener(new AnimationStepListener(1, this));
            menuListLayout.startAnimation(fadeOut);
        }
    }

    /**
     * Opens and closes labelDatabase around the lookups, so it must not be left open by the caller.
     * The same key can feed more than one view, for example 700005 for the main button and label
     * B.
     */
    public final void refreshLabels() {
        config.labelDatabase.openDatabase();

        // These four views are looked up on every call instead of being kept in fields like
        // labelTextA to labelTextF.
        TextView labelText1 = findViewById(R.id.textViewLabel1);
        TextView labelText2 = findViewById(R.id.textViewLabel2);
        TextView labelText3 = findViewById(R.id.textViewLabel3);
        TextView labelText4 = findViewById(R.id.textViewLabel4);

        labelText1.setText(config.labelDatabase.lookupKeyword("700001"));
        labelText2.setText(config.labelDatabase.lookupKeyword("700002"));
        labelText3.setText(config.labelDatabase.lookupKeyword("700003"));

        mainButton.setText(config.labelDatabase.lookupKeyword("700005"));

        labelText4.setText(config.labelDatabase.lookupKeyword("700008"));

        labelTextA.setText(config.labelDatabase.lookupKeyword("700008"));
        labelTextB.setText(config.labelDatabase.lookupKeyword("700005"));
        labelTextC.setText(config.labelDatabase.lookupKeyword("700007"));
        labelTextD.setText(config.labelDatabase.lookupKeyword("700004"));
        labelTextE.setText(config.labelDatabase.lookupKeyword("700006"));
        labelTextF.setText(config.labelDatabase.lookupKeyword("700009"));

        config.labelDatabase.close();
    }
}
