package com.alritor.module_configurations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import app.config.ConfigAdLoadCallback;
import app.config.ConfigLoadingState;
import app.config.DatabaseHelper;
import app.config.DictionaryDatabase;
import app.localization.db.LocalizationDatabase;

import com.alritor.module_paywall_f.Code_module_paywall_f;
import com.example.lpu.GlobalAdmob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentInformation;

import crashreport.CrashFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The application of the newer screens, which cast getApplicationContext() to it. It holds the
 * language keys, the shared databases, the grammar page stacks, the purchase count and the ad,
 * consent and billing state, and copies the bundled databases out of the assets.
 */
public class MegaConfig extends GlobalAdmob {

    /** Keys "langkey" (interface language) and "grammarlangkey" (grammar language). */
    public SharedPreferences preferences;
    /** key_lang of the interface language and of the grammar language. */
    public String langKey = "";
    /**
     * The grammar language's key_lang, which loadLanguageKeys looks up.
     */
    public String baseKey = "";
    /** key_loc of the interface language: its localization column. */
    public String languageCode = "";
    public String localeName = "";
    public String systemLanguageCode = "";
    public String selectedKey = "";
    /** The grammar localization column, and the grammar languages tried after baseKey. */
    public String currentKey = "";
    public String localizedLang = "";
    public String fallbackLang = "";

    public DictionaryDatabase database;
    public DatabaseHelper statDatabase;
    public LocalizationDatabase labelDatabase;
    public LocalizationDatabase grammarDatabase;

    public ArrayList<String> pendingActions = new ArrayList<>();
    public ArrayList<String> readyActions = new ArrayList<>();

    public Activity currentActivity;
    public Object pendingState;
    public final Paywall paywall = new Paywall();

    /** Purchases of the premium product; 0 means not purchased. */
    public int pokupkaCount = 0;
    public CrashFileManager billing;

    public InterstitialAd adLoader;
    public Intent launchIntent;
    public Context launchContext;
    public boolean launchFlag;
    public final ConsentInformation consentManager = new ConsentInformation();
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);

    /** What the paywall was opened from. */
    public static final class Paywall {
        public MaterialButton sourceButton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 is MODE_PRIVATE.
        preferences = getSharedPreferences(getResources().getString(R.string.app_package_sp), 0);
        // The copies come first, so both databases exist when the helpers below are created.
        try {
            copyAssetToDatabase(this, "StatSave.db");
            copyAssetToDatabase(this, getResources().getString(R.string.grammar_stats_name));
        } catch (IOException e) {
            throw new Error(e.toString());
        }
        statDatabase = new DatabaseHelper(this);
        grammarDatabase = new LocalizationDatabase(this, getResources().getString(R.string.grammar_check_table),
                getResources().getString(R.string.grammar_stats_name), getResources().getString(R.string.grammar_stats_table), 0);
        billing = new CrashFileManager(this);
        // The billing connection starts with the application, before any screen opens.
        billing.startConnection();
    }

    /**
     * Copies the bundled database of this name out of the assets, unless the app already holds it
     * (the statistics written into it stay).
     */
    public static void copyAssetToDatabase(Context context, String name) throws IOException {
        File file = context.getDatabasePath(name);
        // An existing file is kept even when the bundled asset differs, so statistics saved on the
        // device survive.
        if (file.exists()) {
            return;
        }
        // The databases folder may not exist yet on a first start.
        file.getParentFile().mkdirs();
        // try-with-resources closes both streams even when reading or writing throws.
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the asset and stops the loop; data is copied up to
            // 8192 bytes at a time.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** The bundled data is stored as plain text, so it comes back as it is. */
    public String decrypt(String text) throws GeneralSecurityException {
        // Returns its argument unchanged; the declared exception is never thrown here.
        return text;
    }

    /** Reads the interface language (languageCode, localeName) of langKey, then the grammar keys. */
    public void initLanguage(int mode) {
        // database must be set before this call; it is opened and closed around the two reads.
        database.openDatabase();
        languageCode = database.getLocaleByLang(langKey);
        localeName = database.findKeyAndByLang(langKey);
        database.close();
        // This runs after the close above, because loadLanguageKeys opens the dictionary again.
        loadLanguageKeys();
    }

    /** After a choice on the language screen: the new interface language, also for the app's resources. */
    public void applyLanguage(int mode) {
        initLanguage(mode);
        // updateLocale needs the localeName just read by initLanguage.
        updateLocale();
        selectedKey = languageCode;
    }

    /** Gives the app's resources the locale of the interface language (key_and, as "de_DE"). */
    public void updateLocale() {
        // For example, "de_DE" gives Locale("de", "DE") and "de" gives a language-only locale; any
        // parts after the second are dropped.
        String[] parts = localeName.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // A copy, so the current configuration object is not changed in place.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * The grammar keys of baseKey: its localization column, then the interface language and the
     * default language (priority 3) as the languages tried after it.
     */
    public void loadLanguageKeys() {
        database.openDatabase();
        // Opened again because initLanguage closed it; it is closed before returning.
        currentKey = database.getLocaleByLang(baseKey);
        fallbackLang = database.findLanguageKey("", "");
        database.close();
        localizedLang = langKey;
    }

    /** Asks for consent; when the form is done, the waiting screen shows its button and ads start. */
    public void loadConsentForm(Activity activity, MaterialButton button, CircularProgressIndicator indicator) {
        // Runs the loading state only once the consent update reports back.
        consentManager.requestUpdate(activity, () -> new ConfigLoadingState(this, button, indicator).showLoading());
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new ConfigAdLoadCallback(this));
    }

    /** 1 while an interstitial is loaded, else 0. */
    public int isAdLoaderReady() {
        // An int rather than a boolean; callers compare it with 0.
        return adLoader != null ? 1 : 0;
    }

    /**
     * Shows the loaded interstitial; when it is dismissed, the intent starts, or with no intent and
     * finish set, the activity finishes.
     */
    public void setLaunchData(Intent intent, Activity activity, boolean finish) {
        // The fields are set before show so that the dismissal handling reads this launch and not
        // an older one. adLoader must not be null, so call this only when isAdLoaderReady() is 1.
        launchIntent = intent;
        launchContext = activity;
        launchFlag = finish;
        adLoader.show(activity);
    }

    public void loadBannerAd(FrameLayout container, Activity activity) {
        // A new AdView on every call; removeAllViews drops any earlier banner, so the container
        // holds only one.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void openPaywall() {
        // currentActivity must be set, because the paywall is started from it.
        currentActivity.startActivity(new Intent(currentActivity, Code_module_paywall_f.class));
    }
}
