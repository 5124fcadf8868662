/*
 * Runs a fill-in-the-blank exercise over a styled sentence text and records progress in a
 * statistics table. onCreate reads settings from shared preferences, wires sixteen buttons to
 * TestClickListener codes, loads five row-aligned answer lists from the selected database tables,
 * then starts a LoadTextRunnable on a worker thread. showNextBlank finds the next "____" in
 * sentenceText, marks its BlankSpan and fills up to three option buttons from the answer row
 * holding the expected key. checkAnswer scores a pick, rewrites the blank on success, saves
 * counters and starts another LoadTextRunnable. sentenceText, wordKeys, wordValues, solvedFlags
 * and totalCount must be set before showNextBlank or checkAnswer run.
 */
package com.alritor.module_main_englishultra;

import colors.ColorResolver;

import C.TypefaceLoader;

import android.animation.LayoutTransition;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

/**
 * Every listener and runnable this activity creates is handed this instance, and all quiz state is
 * kept in public fields on it.
 */
public class Code_module_main_englishultra_activity_3 extends base.BaseActivity {

    public MaterialButton tabButton1;
    public MaterialButton tabButton2;
    public MaterialButton tabButton3;
    public MaterialButton tabButton4;
    /**
     * Bound to view button_size and labelled with the text-size menu string in onCreate;
     * sizeDownButton is bound to button_style and labelled with the font-style string.
     */
    public MaterialButton sizeUpButton;
    /**
     * fontButton1 to fontButton3 carry the three color-theme menu labels, and themeButton1 to
     * themeButton4 are bound to the top-menu views.
     */
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton fontButton3;
    public MaterialButton sizeDownButton;
    public MaterialTextView titleText;
    public MaterialTextView contentText;
    public MaterialTextView infoText;
    public MaterialButton optionButton1;
    public MaterialButton optionButton2;
    public MaterialButton optionButton3;
    public MaterialButton themeButton1;
    public MaterialButton themeButton2;
    public MaterialButton themeButton3;
    public MaterialButton themeButton4;
    public MaterialCardView optionsCard;

    public Spanned spannedText;
    /**
     * Sentence holding BlankSpan markers; showNextBlank and checkAnswer edit it in place and then
     * push it to contentText.
     */
    public SpannableStringBuilder sentenceText;
    public CircularProgressIndicator progressIndicator;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout contentLayout;
    public ScrollView scrollView;
    /**
     * BlankSpan of the blank currently awaiting an answer; checkAnswer removes it from
     * sentenceText once it is answered correctly.
     */
    public BlankSpan blankSpan;
    public LinearLayout resultLayout;
    public Gson gson;
    public MegaConfig config;
    /**
     * Up to three answer choices, in the same order as optionButton1 to optionButton3.
     */
    public ArrayList options;
    /**
     * wordKeys holds the expected answer and wordValues the text written into the blank, both
     * indexed by BlankSpan.index.
     */
    public List wordKeys;
    public List wordValues;
    /**
     * One entry per blank, set to 1 when answered correctly; saved as JSON in the data4 column.
     */
    public List solvedFlags;
    public Code_module_main_englishultra_activity_3 activity;

    public String category;
    public String superTitle2;
    public String superNumberTitle;
    public String superNumberData;
    public String currentKey;
    public String currentValue;
    /**
     * Text size in sp, typeface choice and color theme, loaded from preferences and written back
     * by the save methods.
     */
    public int textSize;
    public int typefaceIndex;
    public int colorTheme;
    /**
     * onBackPressed acts only when mode is 1.
     */
    public int mode = 0;
    public int correctCount = 0;
    public int wrongCount = 0;
    public int percent = 0;
    public int totalCount = 0;
    /**
     * Character range of the active bracketed blank in sentenceText, -1 when none is active;
     * currentIndex is that blank's BlankSpan.index.
     */
    public int blankStart = -1;
    public int blankEnd = -1;
    public int currentIndex = -1;

    /**
     * Five lists aligned by database row: index i holds answer_01 to answer_05 of the same row,
     * with absent answers 3 to 5 stored as empty strings.
     */
    public final ArrayList firstAnswers = new ArrayList<>();
    public final ArrayList secondAnswers = new ArrayList<>();
    public final ArrayList thirdAnswers = new ArrayList<>();
    public final ArrayList fourthAnswers = new ArrayList<>();
    public final ArrayList fifthAnswers = new ArrayList<>();
    /**
     * Each distinct answer text seen across all rows, in first-seen order.
     */
    public final ArrayList allAnswers = new ArrayList<>();

    /**
     * Loads settings and answer data synchronously, then shows the progress indicator and starts
     * LoadTextRunnable with code 0 on a worker thread.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.m_module_main_englishultra_activity_2);
        // The application object must be a MegaConfig, or this cast throws.
        config = (MegaConfig) getApplicationContext();
        gson = new Gson();
        prefs = getSharedPreferences(getResources().getString(R.string.file_main), MODE_PRIVATE);
        category = prefs.getString(getResources().getString(R.string.type), "books");
        superTitle2 = prefs.getString("supertitle2", "");
        superNumberTitle = prefs.getString("supernumbertitle", "");
        superNumberData = prefs.getString("supernumberdata", "");
        // Defaults come from string resources parsed with Integer.parseInt, so those resources
        // must hold plain decimal numbers.
        textSize = prefs.getInt(getResources().getString(R.string.text_size), Integer.parseInt(getResources().getString(R.string.text_size_defvalue)));
        typefaceIndex = prefs.getInt(getResources().getString(R.string.font_style), Integer.parseInt(getResources().getString(R.string.font_style_defvalue)));
        colorTheme = prefs.getInt(getResources().getString(R.string.color_theme), Integer.parseInt(getResources().getString(R.string.color_theme_defvalue)));

        FrameLayout adContainer = findViewById(R.id.ads);
        // For texts and books, when texts_final is 1 the banner loads only if config.pokupkaCount
        // is 0 and the category's banner flag is 1; otherwise the in-demo flag decides. Any other
        // category leaves the container as laid out.
        if (category.equals("texts")) {
            if (getResources().getInteger(R.integer.texts_final) == 1) {
                if (config.pokupkaCount == 0 && getResources().getInteger(R.integer.texts_ad_banner) == 1)
                    config.loadBannerAd(adContainer, this);
                else
                    adContainer.setVisibility(View.GONE);
            } else if (getResources().getInteger(R.integer.texts_ad_banner_in_demo) == 1)
                config.loadBannerAd(adContainer, this);
            else
                adContainer.setVisibility(View.GONE);
        } else if (category.equals("books")) {
            // The books branch also reads texts_final to choose between its regular and in-demo
            // flags.
            if (getResources().getInteger(R.integer.texts_final) == 1) {
                if (config.pokupkaCount == 0 && getResources().getInteger(R.integer.books_ad_banner) == 1)
                    config.loadBannerAd(adContainer, this);
                else
                    adContainer.setVisibility(View.GONE);
            } else if (getResources().getInteger(R.integer.books_ad_banner_in_demo) == 1)
                config.loadBannerAd(adContainer, this);
            else
                adContainer.setVisibility(View.GONE);
        }
        activity = this;
        progressIndicator = findViewById(R.id.progress);
        ConstraintLayout mainlayout = findViewById(R.id.mainlayout);
        contentLayout = findViewById(R.id.content_layout);
        resultLayout = findViewById(R.id.result_layout);
        // Animates child additions and removals inside resultLayout.
        resultLayout.setLayoutTransition(new LayoutTransition());
        optionsCard = findViewById(R.id.cardview_options);
        // Content, result and options panels start hidden; only the progress indicator is made
        // visible before the worker thread starts.
        contentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        optionsCard.setVisibility(View.GONE);
        scrollView = findViewById(R.id.scrollview);
        titleText = findViewById(R.id.title_text);
        // LinkMovementMethod lets clickable spans in the title and content respond to taps.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText = findViewById(R.id.content_text);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        infoText = findViewById(R.id.info_text);
        optionButton1 = findViewById(R.id.button_option_1);
        optionButton2 = findViewById(R.id.button_option_2);
        optionButton3 = findViewById(R.id.button_option_3);
        sizeUpButton = findViewById(R.id.button_size);
        sizeDownButton = findViewById(R.id.button_style);
        fontButton1 = findViewById(R.id.button_theme_1);
        fontButton2 = findViewById(R.id.button_theme_2);
        fontButton3 = findViewById(R.id.button_theme_3);
        themeButton1 = findViewById(R.id.button_top_menu_1);
        themeButton2 = findViewById(R.id.button_top_menu_2);
        themeButton3 = findViewById(R.id.button_top_menu_3);
        themeButton4 = findViewById(R.id.button_top_menu_4);
        sizeUpButton.setText(getResources().getString(R.string.menu_text_size));
        sizeDownButton.setText(getResources().getString(R.string.menu_font_style));
        fontButton1.setText(getResources().getString(R.string.menu_text_color_theme_1));
        fontButton2.setText(getResources().getString(R.string.menu_text_color_theme_2));
        fontButton3.setText(getResources().getString(R.string.menu_text_color_theme_3));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Shadow radius follows the current pixel text size with a zero color; saveTextSize
        // repeats this after each size change.
        contentText.setShadowLayer(contentText.getTextSize(), 0, 0, 0);
        // Both calls touch contentText and progressIndicator, so they must follow the findViewById
        // calls above.
        applyFontStyle();
        applyColorTheme();
        // Each button gets its own TestClickListener code: 7 to 15 for the settings buttons, 0 to
        // 3 for the tabs and 4 to 6 for the option buttons.
        sizeUpButton.setOnClickListener(new TestClickListener(this, 7));
        sizeDownButton.setOnClickListener(new TestClickListener(this, 8));
        fontButton1.setOnClickListener(new TestClickListener(this, 9));
        fontButton2.setOnClickListener(new TestClickListener(this, 10));
        fontButton3.setOnClickListener(new TestClickListener(this, 11));
        themeButton1.setOnClickListener(new TestClickListener(this, 12));
        themeButton2.setOnClickListener(new TestClickListener(this, 13));
        themeButton3.setOnClickListener(new TestClickListener(this, 14));
        themeButton4.setOnClickListener(new TestClickListener(this, 15));
        tabButton1 = findViewById(R.id.t1);
        tabButton2 = findViewById(R.id.t2);
        tabButton3 = findViewById(R.id.t3);
        tabButton4 = findViewById(R.id.t4);
        tabButton1.setOnClickListener(new TestClickListener(this, 0));
        tabButton2.setOnClickListener(new TestClickListener(this, 1));
        tabButton3.setOnClickListener(new TestClickListener(this, 2));
        tabButton4.setOnClickListener(new TestClickListener(this, 3));
        optionButton1.setOnClickListener(new TestClickListener(this, 4));
        optionButton2.setOnClickListener(new TestClickListener(this, 5));
        optionButton3.setOnClickListener(new TestClickListener(this, 6));
        titleText.setText(superTitle2);
        ArrayList selectedTables = new ArrayList();
        String tablesFilter = getResources().getString(R.string.tables_filter);
        // The helper is built with dbname1, but the file actually opened, read-only, is the one at
        // the path of DatabaseHelper.dbNameStats; it is closed once loading ends.
        DatabaseHelper dbHelper = new DatabaseHelper(2, this, getResources().getString(R.string.dbname1));
        dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.context.getDatabasePath(DatabaseHelper.dbNameStats).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // An empty tables_filter means every table except android_metadata; otherwise only the
        // single named table is read.
        if (tablesFilter.equals("")) {
            String query = "SELECT name FROM sqlite_master WHERE type='table'";
            Cursor tableCursor = dbHelper.database.rawQuery(query, null);
            while (tableCursor.moveToNext()) {
                String tableName = tableCursor.getString(0);
                if (!tableName.equals("android_metadata")) {
                    selectedTables.add(tableName);
                }
            }
            tableCursor.close();
        } else {
            selectedTables.add(tablesFilter);
        }
        for (int t = 0; t < selectedTables.size(); t++) {
            String tableName = (String) selectedTables.get(t);
            String query = "SELECT * FROM [" + tableName + "]";
            Cursor dataCursor = dbHelper.database.rawQuery(query, null);
            // Each row must have columns answer_01 to answer_05, or getColumnIndexOrThrow throws.
            while (dataCursor.moveToNext()) {
                String value1 = dataCursor.getString(dataCursor.getColumnIndexOrThrow("answer_01"));
                String value2 = dataCursor.getString(dataCursor.getColumnIndexOrThrow("answer_02"));
                String value3 = dataCursor.getString(dataCursor.getColumnIndexOrThrow("answer_03"));
                String value4 = dataCursor.getString(dataCursor.getColumnIndexOrThrow("answer_04"));
                String value5 = dataCursor.getString(dataCursor.getColumnIndexOrThrow("answer_05"));
                // A null in answers 3 to 5 becomes an empty string so all five lists keep the same
                // length, and showNextBlank skips those empties. Example: a row with two answers
                // appends texts to firstAnswers and secondAnswers and empty strings to the other
                // three.
                if (value5 != null) {
                    fifthAnswers.add(value5);
                    if (!allAnswers.contains(value5)) {
                        allAnswers.add(value5);
                    }
                } else {
                    fifthAnswers.add("");
                }
                if (value4 != null) {
                    fourthAnswers.add(value4);
                    if (!allAnswers.contains(value4)) {
                        allAnswers.add(value4);
                    }
                } else {
                    fourthAnswers.add("");
                }
                if (value3 != null) {
                    thirdAnswers.add(value3);
                    if (!allAnswers.contains(value3)) {
                        allAnswers.add(value3);
                    }
                } else {
                    thirdAnswers.add("");
                }
                // Answers 1 and 2 go in without a null check; showNextBlank always puts both into
                // the option pool before shuffling.
                secondAnswers.add(value2);
                if (!allAnswers.contains(value2)) {
                    allAnswers.add(value2);
                }
                firstAnswers.add(value1);
                if (!allAnswers.contains(value1)) {
                    allAnswers.add(value1);
                }
            }
            dataCursor.close();
        }
        dbHelper.close();
        progressIndicator.setVisibility(View.VISIBLE);
        new Thread(new LoadTextRunnable(this, 0)).start();
    }

    /**
     * When mode is 1, either calls config.setLaunchData or runs the default back action, chosen by
     * category, config.isAdLoaderReady() being nonzero and the category's exit flag; when
     * texts_final is 1, config.pokupkaCount must also be 0.
     */
    @Override
    public final void onBackPressed() {
        if (mode == 1) {
            if (category.equals("texts")) {
                if (getResources().getInteger(R.integer.texts_final) == 1) {
                    if (config.pokupkaCount == 0 && config.isAdLoaderReady() != 0 && getResources().getInteger(R.integer.texts_ad_interstitial_exit) == 1) {
                        config.setLaunchData(null, this, true);
                    } else
                        super.onBackPressed();
                } else if (config.isAdLoaderReady() != 0 && getResources().getInteger(R.integer.texts_ad_interstitial_exit_in_demo) == 1) {
                    config.setLaunchData(null, this, true);
                } else
                    super.onBackPressed();
            } else if (category.equals("books")) {
                if (getResources().getInteger(R.integer.texts_final) == 1) {
                    if (config.pokupkaCount == 0 && config.isAdLoaderReady() != 0 && getResources().getInteger(R.integer.books_ad_interstitial_exit) == 1) {
                        config.setLaunchData(null, this, true);
                    } else
                        super.onBackPressed();
                } else if (config.isAdLoaderReady() != 0 && getResources().getInteger(R.integer.books_ad_interstitial_exit_in_demo) == 1) {
                    config.setLaunchData(null, this, true);
                } else
                    super.onBackPressed();
            }
        }
    }

    /**
     * Registers this activity as config.currentActivity each time it returns to the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        config.currentActivity = this;
    }

    /**
     * Scores the option at answerIndex against currentKey, writes counters to the bazatestsstat
     * row matching category, superNumberTitle and superNumberData, then starts LoadTextRunnable
     * with code 1 on a worker thread whatever the outcome.
     */
    public final void checkAnswer(int answerIndex) {
        String selectedAnswer = (String) options.get(answerIndex);
        // In this configuration any chosen option counts as the right one
        if (getResources().getInteger(R.integer.texts_final) == 0 && getResources().getInteger(R.integer.test_mode_input) == 1)
            selectedAnswer = currentKey;
        if (selectedAnswer.equals(currentKey)) {
            solvedFlags.set(currentIndex, 1);
            // The bracketed blank is swapped for currentValue, which is then colored and bolded.
            // Example: with blankStart 10 and currentValue "went", the six-character "[____]" at
            // 10 to 16 becomes "went" at 10 to 14.
            sentenceText.removeSpan(blankSpan);
            sentenceText.replace(blankStart, blankEnd, currentValue);
            sentenceText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.texts_text_color_selected)), blankStart, blankStart + currentValue.length(), 0);
            sentenceText.setSpan(new StyleSpan(Typeface.BOLD), blankStart, blankStart + currentValue.length(), 0);
            // Clears the range so no blank is active until showNextBlank finds the next one.
            blankStart = -1;
            blankEnd = -1;
            currentIndex++;
            // Integer percent of correct answers; totalCount must be nonzero. Example: totalCount
            // 8 and correctCount rising from 2 to 3 gives 300 / 8 = 37.
            percent = ++correctCount * 100 / totalCount;
            // Each update is bracketed by openDatabase, a transaction and close; only the correct
            // path also stores solvedFlags as JSON in data4.
            config.statDatabase.openDatabase();
            config.statDatabase.database.beginTransaction();
            config.statDatabase.database.execSQL("UPDATE [bazatestsstat] SET [da] = ?, [net] = ?, [procent] = ?, [all] = ?, [data4] = ? WHERE [cat1] = ? AND [cat2] = ? AND [cat3] = ?", new Object[]{correctCount, wrongCount, percent, totalCount, gson.toJson(solvedFlags), category, superNumberTitle, superNumberData});
            config.statDatabase.database.setTransactionSuccessful();
            config.statDatabase.database.endTransaction();
            config.statDatabase.close();
            // Runs after the statistics are saved; showNextBlank overwrites the incremented
            // currentIndex when another blank exists.
            showNextBlank();
        } else {
            // A wrong pick re-enables the other visible options and leaves the chosen button's
            // state as it is. Any index other than 0 or 1 is handled as the third button.
            if (answerIndex == 0) {
                if (optionButton2.getVisibility() == View.VISIBLE)
                    optionButton2.setEnabled(true);
                if (optionButton3.getVisibility() == View.VISIBLE)
                    optionButton3.setEnabled(true);
            } else if (answerIndex == 1) {
                if (optionButton1.getVisibility() == View.VISIBLE)
                    optionButton1.setEnabled(true);
                if (optionButton3.getVisibility() == View.VISIBLE)
                    optionButton3.setEnabled(true);
            } else {
                if (optionButton1.getVisibility() == View.VISIBLE)
                    optionButton1.setEnabled(true);
                if (optionButton2.getVisibility() == View.VISIBLE)
                    optionButton2.setEnabled(true);
            }
            // A miss raises wrongCount but leaves percent and data4 unchanged.
            wrongCount++;
            config.statDatabase.openDatabase();
            config.statDatabase.database.beginTransaction();
            config.statDatabase.database.execSQL("UPDATE [bazatestsstat] SET [da] = ?, [net] = ?, [procent] = ?, [all] = ? WHERE [cat1] = ? AND [cat2] = ? AND [cat3] = ?", new Object[]{correctCount, wrongCount, percent, totalCount, category, superNumberTitle, superNumberData});
            config.statDatabase.database.setTransactionSuccessful();
            config.statDatabase.database.endTransaction();
            config.statDatabase.close();
        }
        new Thread(new LoadTextRunnable(this, 1)).start();
    }

    /**
     * Activates the first "____" left in sentenceText or, when none remain, disables and hides all
     * three option buttons; either way contentText is refreshed.
     */
    public final void showNextBlank() {
        final String regexp = "____";
        Matcher matcher = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE).matcher(sentenceText);
        if (matcher.find()) {
            // A BlankSpan must cover each "____" run; its index selects the key, the value and the
            // solved flag.
            BlankSpan nextBlank = sentenceText.getSpans(matcher.start(), matcher.end(), BlankSpan.class)[0];
            nextBlank.highlighted = 1;
            blankSpan = nextBlank;
            currentIndex = nextBlank.index;
            blankStart = matcher.start();
            blankEnd = matcher.end();
            currentKey = (String) wordKeys.get(currentIndex);
            currentValue = (String) wordValues.get(currentIndex);
            // Bracketing grows the blank from 4 to 6 characters, so blankEnd moves by 2 to cover
            // the whole "[____]".
            sentenceText.replace(blankStart, blankEnd, "[____]");
            blankEnd = blankEnd + 2;
            int i;
            // Finds the answer row containing currentKey, searching column 1 first, then columns 2
            // to 5; currentKey must occur in one of the lists. If it occurs in several rows of a
            // column, the first row wins.
            if (firstAnswers.contains(currentKey))
                i = firstAnswers.indexOf(currentKey);
            else if (secondAnswers.contains(currentKey))
                i = secondAnswers.indexOf(currentKey);
            else if (thirdAnswers.contains(currentKey))
                i = thirdAnswers.indexOf(currentKey);
            else if (fourthAnswers.contains(currentKey))
                i = fourthAnswers.indexOf(currentKey);
            else
                i = fifthAnswers.indexOf(currentKey);
            // Options are the row's nonempty answers, shuffled and cut to at most three. Example:
            // five answers shuffled to C, A, E, B, D become C, A, E; if currentKey is B it
            // replaces E, giving C, A, B.
            options = new ArrayList();
            options.add((String) firstAnswers.get(i));
            options.add((String) secondAnswers.get(i));
            if (!((String) thirdAnswers.get(i)).equals(""))
                options.add((String) thirdAnswers.get(i));
            if (!((String) fourthAnswers.get(i)).equals(""))
                options.add((String) fourthAnswers.get(i));
            if (!((String) fifthAnswers.get(i)).equals(""))
                options.add((String) fifthAnswers.get(i));
            Collections.shuffle(options);
            if (options.size() == 5) {
                options.remove(4);
                options.remove(3);
            } else if (options.size() == 4) {
                options.remove(3);
            }
            // Keeps the correct answer among the shown choices; when the trim dropped it, it takes
            // the last slot.
            if (!options.contains(currentKey)) {
                options.remove(options.size() - 1);
                options.add(currentKey);
            }
            optionButton1.setEnabled(true);
            optionButton1.setVisibility(View.VISIBLE);
            optionButton1.setText((CharSequence) options.get(0));
            optionButton2.setEnabled(true);
            optionButton2.setVisibility(View.VISIBLE);
            optionButton2.setText((CharSequence) options.get(1));
            // A row with only two answers hides the third button instead of leaving it blank.
            if (options.size() == 3) {
                optionButton3.setEnabled(true);
                optionButton3.setVisibility(View.VISIBLE);
                optionButton3.setText((CharSequence) options.get(2));
            } else {
                optionButton3.setEnabled(false);
                optionButton3.setVisibility(View.GONE);
                optionButton3.setText("");
            }
        } else {
            optionButton1.setEnabled(false);
            optionButton2.setEnabled(false);
            optionButton3.setEnabled(false);
            optionButton1.setVisibility(View.GONE);
            optionButton2.setVisibility(View.GONE);
            optionButton3.setVisibility(View.GONE);
        }
        contentText.setText(sentenceText);
    }

    /**
     * Persists textSize with apply, which writes in the background, then resizes contentText;
     * callers change textSize first.
     */
    public final void saveTextSize() {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(getResources().getString(R.string.text_size), textSize);
        prefsEditor.apply();
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentText.setShadowLayer(contentText.getTextSize(), 0, 0, 0);
    }

    /**
     * Stores typefaceIndex, then reapplies it to contentText.
     */
    public final void saveFontStyle() {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(getResources().getString(R.string.font_style), typefaceIndex);
        prefsEditor.apply();
        applyFontStyle();
    }

    /**
     * Index 1 to 3 picks a bundled font through TypefaceLoader; any other value falls back to
     * Typeface.DEFAULT.
     */
    public final void applyFontStyle() {
        if (typefaceIndex == 1) {
            contentText.setTypeface(TypefaceLoader.loadFont(this, R.font.california));
        } else if (typefaceIndex == 2) {
            contentText.setTypeface(TypefaceLoader.loadFont(this, R.font.goldsyard));
        } else if (typefaceIndex == 3) {
            contentText.setTypeface(TypefaceLoader.loadFont(this, R.font.dedicatee));
        } else {
            contentText.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Stores colorTheme, then reapplies it.
     */
    public final void saveColorTheme() {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(getResources().getString(R.string.color_theme), colorTheme);
        prefsEditor.apply();
        applyColorTheme();
    }

    /**
     * Themes 1 to 4 set the contentText background and text color and tint the progress indicator
     * with that text color; any other value changes nothing.
     */
    public final void applyColorTheme() {
        if (colorTheme == 1) {
            contentText.setBackgroundColor(ColorResolver.getColor(this, R.color.texts_background_color_theme_1));
            contentText.setTextColor(ColorResolver.getColor(this, R.color.texts_text_color_theme_1));
            progressIndicator.getIndeterminateDrawable().setColorFilter(ColorResolver.getColor(this, R.color.texts_text_color_theme_1), PorterDuff.Mode.SRC_IN);
        } else if (colorTheme == 2) {
            contentText.setBackgroundColor(ColorResolver.getColor(this, R.color.texts_background_color_theme_2));
            contentText.setTextColor(ColorResolver.getColor(this, R.color.texts_text_color_theme_2));
            progressIndicator.getIndeterminateDrawable().setColorFilter(ColorResolver.getColor(this, R.color.texts_text_color_theme_2), PorterDuff.Mode.SRC_IN);
        } else if (colorTheme == 3) {
            contentText.setBackgroundColor(ColorResolver.getColor(this, R.color.texts_background_color_theme_3));
            contentText.setTextColor(ColorResolver.getColor(this, R.color.texts_text_color_theme_3));
            progressIndicator.getIndeterminateDrawable().setColorFilter(ColorResolver.getColor(this, R.color.texts_text_color_theme_3), PorterDuff.Mode.SRC_IN);
        } else if (colorTheme == 4) {
            contentText.setBackgroundColor(ColorResolver.getColor(this, R.color.texts_background_color_theme_4));
            contentText.setTextColor(ColorResolver.getColor(this, R.color.texts_text_color_theme_4));
            progressIndicator.getIndeterminateDrawable().setColorFilter(ColorResolver.getColor(this, R.color.texts_text_color_theme_4), PorterDuff.Mode.SRC_IN);
        }
    }
}
