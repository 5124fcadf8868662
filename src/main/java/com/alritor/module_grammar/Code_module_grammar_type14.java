/*
 * Builds a quiz from grammar rows whose answer sentence is split into words and shown shuffled in
 * a grid. onCreate reads the intent extras and saved font settings, copies the asset database,
 * binds views and click listeners, then loads every row matching grammarLink in random order and
 * decrypts its question and answer into two parallel lists. setupQuiz prepares the row at
 * currentIndex and creates wordAdapter. applyFonts calls notifyDataSetChanged on wordAdapter, so
 * setupQuiz must run before it, as onCreate does.
 */
package com.alritor.module_grammar;

import C.TypefaceLoader;

import app.localization.db.LocalizationDatabase;

import app.grammar.ui.GrammarType14ClickListener;
import app.grammar.ui.ButtonListAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;

public class Code_module_grammar_type14 extends BaseActivity {
    public String title;
    public String baseName;
    public String tableName;
    public String quizType;
    public String grammarLink;
    public String keyLang;
    public String lightLocalLabel;
    public String darkLocalLabel;
    public int fontSize;
    public int fontName;

    public ImageButton settingsButton;
    public ImageButton infoButton;
    public SharedPreferences prefs;
    public MaterialTextView titleText;
    public MaterialTextView descriptionText;
    public MaterialTextView questionText;
    public MaterialTextView answerText;
    public MaterialButton sizeDownButton;
    public MaterialButton fontButton0;
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton sizeUpButton;
    public GridView wordGrid;
    public ButtonListAdapter wordAdapter;
    public MegaConfig megaConfig;
    public Typeface questionTypeface;
    public Typeface answerTypeface;

    public LinearLayout settingsRow;
    public LinearLayout wordContainer;
    public MaterialButton themeButton;
    public MaterialTextView progressText;
    /**
     * Parallel to answerTexts: entry i of both lists comes from the same database row, and
     * currentIndex selects the pair in use.
     */
    public final ArrayList<String> englishTexts = new ArrayList<>();
    public final ArrayList<String> answerTexts = new ArrayList<>();
    /**
     * Index into englishTexts/answerTexts; it must stay below their size because setupQuiz reads
     * both lists at this position.
     */
    public int currentIndex = 0;
    public Integer hitCount = 0;
    public Integer missCount = 0;
    public Integer progressPercent = 0;
    public ArrayList<String> words;
    /**
     * Per-word flags, one per entry in words, all set to 0 by setupQuiz.
     */
    public ArrayList<Integer> wordSelected;
    public ArrayList<String> shuffledWords;
    /**
     * One flag per shuffled word, all set to 1 by setupQuiz; the same list object is handed to
     * wordAdapter.
     */
    public ArrayList<Integer> wordEnabled;
    public CharSequence feedback = new SpannableString("");
    /**
     * Replaced by setupQuiz for each new question; it starts as a single space, not empty.
     */
    public StringBuilder answerBuilder;

    /**
     * Resets all per-question state for the row at currentIndex; an empty result set makes the get
     * calls throw, because nothing checks the list size.
     */
    public final void setupQuiz() {
        answerBuilder = new StringBuilder(" ");
        questionText.setText(englishTexts.get(currentIndex));
        answerText.setText(answerBuilder);
        String[] splitAnswers = answerTexts.get(currentIndex).split(" ");
        words = new ArrayList<>();
        wordSelected = new ArrayList<>();
        shuffledWords = new ArrayList<>();
        wordEnabled = new ArrayList<>();
        Collections.addAll(words, splitAnswers);
        shuffledWords.addAll(words);
        // words keeps the original order while shuffledWords holds the same tokens permuted for
        // display.
        Collections.shuffle(shuffledWords);
        // Keeps wordSelected and wordEnabled the same length as words, one flag each.
        for (int i = 0; i < words.size(); i++) {
            wordSelected.add(0);
            wordEnabled.add(1);
        }
        // A new adapter is created for every question, so wordAdapter always reflects the current
        // row's shuffled words.
        wordAdapter = new ButtonListAdapter(this, shuffledWords, wordEnabled);
        wordGrid.setAdapter(wordAdapter);
    }
    /**
     * Persists the chosen font index and re-applies it; apply() writes asynchronously, but the UI
     * update does not wait on it.
     */
    public final void saveFontPref() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontName);
        editor.apply();
        applyFonts();
    }

    /**
     * Loads the base face for fontName and derives a heavier answer face (weight 800, or 700 for
     * font 1); a value outside 0–2 leaves both typefaces unchanged, which is null before the first
     * valid call.
     */
    public final void applyFonts() {
        if (fontName == 0) {
            questionTypeface = TypefaceLoader.loadFont(this, R.font.grammar_font_0);
            answerTypeface = Typeface.create(questionTypeface, 800, false);
        }
        else if (fontName == 1) {
            questionTypeface = TypefaceLoader.loadFont(this, R.font.grammar_font_1);
            answerTypeface = Typeface.create(questionTypeface, 700, false);
        }
        else if (fontName == 2) {
            questionTypeface = TypefaceLoader.loadFont(this, R.font.grammar_font_2);
            answerTypeface = Typeface.create(questionTypeface, 800, false);
        }

        // Runs for every fontName, so an unknown index still reassigns whatever typefaces were
        // last loaded.
        questionText.setTypeface(questionTypeface);
        answerText.setTypeface(answerTypeface);
        // Needs wordAdapter to exist, so this method may only run after setupQuiz.
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the launch extras and stored settings, prepares the database, binds views, loads and
     * decrypts the rows, then shows the first question.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_grammar_type14);
        megaConfig = (MegaConfig) getApplicationContext();

        Intent intent = getIntent();
        keyLang = intent.getStringExtra("keylang");
        title = intent.getStringExtra("title");
        quizType = intent.getStringExtra("type");
        baseName = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        grammarLink = intent.getStringExtra("link");
        lightLocalLabel = intent.getStringExtra("lightlocal");
        darkLocalLabel = intent.getStringExtra("darklocal");
        // Font size and font index share this preferences file with the type 15 screen, so a
        // change on one screen carries over to the other.
        prefs = getSharedPreferences("new_super_grammar_prefs", Context.MODE_PRIVATE);
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));
        // The asset must be copied before LocalizationDatabase opens it below; an IOException is
        // rethrown as an Error and ends the activity.
        try {
            Code_module_grammar_type14.this.megaConfig.copyAssetToDatabase(this, baseName);
        } catch (IOException e) {
            throw new Error(e.toString());
        }
        settingsButton = findViewById(R.id.type14_back_button);
        infoButton = findViewById(R.id.type14_next_button);
        titleText = findViewById(R.id.type14_title_text);
        descriptionText = findViewById(R.id.type14_banner_text);
        settingsRow = findViewById(R.id.type14_control_layout);
        themeButton = findViewById(R.id.type14_locale_button);
        sizeDownButton = findViewById(R.id.type14_option_button_1);
        fontButton0 = findViewById(R.id.type14_option_button_2);
        fontButton1 = findViewById(R.id.type14_option_button_3);
        fontButton2 = findViewById(R.id.type14_option_button_4);
        sizeUpButton = findViewById(R.id.type14_choice_button_6);
        questionText = findViewById(R.id.type14_question_text);
        answerText = findViewById(R.id.type14_answer_text);
        wordContainer = findViewById(R.id.type14_word_container);
        wordGrid = findViewById(R.id.type14_word_grid);
        progressText = findViewById(R.id.type14_hint_text);

        GradientDrawable background = new GradientDrawable();
        background.setColor(this.getResources().getColor(R.color.box_fill, getTheme()));
        background.setStroke(4, this.getResources().getColor(R.color.box_stroke, getTheme()));
        descriptionText.setBackground(background);

        titleText.setText(title);

        // Shows the dark label in night mode and the light label in day mode.
        switch (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                themeButton.setText(darkLocalLabel);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightLocalLabel);
                break;
            // An undefined night mode falls back to the dark label.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkLocalLabel);
                break;
        }

        // Each listener gets the activity plus a numeric code from 0 to 7, one per button.
        settingsButton.setOnClickListener(new GrammarType14ClickListener(  this,  0 ));
        infoButton.setOnClickListener(new GrammarType14ClickListener(  this,  1 ));
        themeButton.setOnClickListener(new GrammarType14ClickListener(  this,  2 ));
        sizeDownButton.setOnClickListener(new GrammarType14ClickListener(  this,  3  ));
        fontButton0.setOnClickListener(new GrammarType14ClickListener(  this,  4  ));
        fontButton1.setOnClickListener(new GrammarType14ClickListener(  this,  5  ));
        fontButton2.setOnClickListener(new GrammarType14ClickListener(  this,  6  ));
        sizeUpButton.setOnClickListener(new GrammarType14ClickListener(  this,  7  ));

        // The last two arguments are passed without comment here.
        LocalizationDatabase db = new LocalizationDatabase(this, baseName, tableName, megaConfig.languageCode, 17, 0);
        db.openDatabase();
        // Rows come back in random order, so question order changes per launch; the table name is
        // spliced into the SQL, while grammarLink is bound as a parameter.
        Cursor cursor = db.database.rawQuery(
                "SELECT * FROM [" + db.tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()",
                new String[]{String.valueOf(grammarLink)});
        while (cursor.moveToNext()) {
            String english = cursor.getString(cursor.getColumnIndexOrThrow("en"));
            String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer_00"));
            // If decryption fails, the trace is printed and the raw column value is kept as the
            // text.
            try {
                english = megaConfig.decrypt(english);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            try {
                answer = megaConfig.decrypt(answer);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Adding both values in the same pass keeps the two lists index-aligned.
            englishTexts.add(english);
            answerTexts.add(answer);
        }
        cursor.close();
        descriptionText.setText(db.getGrammarText(grammarLink));
        db.close();

        // setupQuiz creates wordAdapter, which applyFonts and the notifyDataSetChanged call below
        // rely on.
        setupQuiz();
        applyFonts();
        questionText.setTextSize(fontSize);
        answerText.setTextSize(fontSize);
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * Registers this activity as current on the shared application object each time it returns to
     * the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        megaConfig.currentActivity = this;
    }
}
