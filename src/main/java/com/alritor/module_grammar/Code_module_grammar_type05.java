/*
 * Shows a grammar sentence whose gaps the learner fills by typing. onCreate takes the exercise
 * settings from the launching intent and preferences, then copies the database from assets. It
 * reads every row for the link in open_sorting order, takes the sentence from the row whose
 * open_sorting is 1 and collects one decrypted answer per row. Each @ marker pair in the sentence
 * becomes an underscore blank wrapped in a numbered click span. The answer field is handed to an
 * editor-action listener, and font and size settings apply to both the sentence and the field.
 */
package com.alritor.module_grammar;

import C.TypefaceLoader;

import app.localization.db.LocalizationDatabase;

import app.grammar.ui.EmptyActionModeCallback;
import app.grammar.ui.GrammarType05ClickListener;
import app.grammar.ui.BlankClickSpan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import editor.GrammarEditorActionListener;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Code_module_grammar_type05 extends BaseActivity {

    public String keyLang;
    public MegaConfig appConfig;
    public String title;
    public String exerciseType;
    public String linkKey;
    public String tableName;
    public String basePath;
    public String lightLocal;
    public String darkLocal;
    public String inputHint;
    public int fontSize;
    public int fontType;
    public SharedPreferences prefs;

    public int currentIndex = 0;

    /**
     * Filled in row order, the same reading order in which the blanks are numbered from 0.
     */
    public final ArrayList < String > answers = new ArrayList <> ();
    /**
     * Displayed sentence; each blank carries a BlankClickSpan holding its position.
     */
    public SpannableStringBuilder sentence;

    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer progressPercent = 0;

    public ImageButton infoButton;
    public ImageButton settingsButton;
    public MaterialTextView titleText;
    public MaterialTextView descriptionText;
    public LinearLayout settingsLayout;
    public MaterialButton themeButton;
    public MaterialButton sizeDownButton;
    public MaterialButton fontButton0;
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton sizeUpButton;
    public MaterialTextView sentenceText;
    public MaterialTextView progressText;
    public TextInputEditText answerInput;

    /**
     * Writes fontType under the same fontname key onCreate reads; apply writes in the background,
     * and the font is reapplied at once.
     */
    public final void saveFontName() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontType);
        editor.apply();
        applyTypeface();
    }

    /**
     * Only the sentence and the answer field change font; values outside 0 to 2 leave them as they
     * are.
     */
    public final void applyTypeface() {
        if (fontType == 0) {
            sentenceText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            answerInput.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
        } else if (fontType == 1) {
            sentenceText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            answerInput.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
        } else if (fontType == 2) {
            sentenceText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            answerInput.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_grammar_type05);

        appConfig = (MegaConfig) getApplicationContext();

        Intent intent = getIntent();

        keyLang = intent.getStringExtra("keylang");
        title = intent.getStringExtra("title");
        exerciseType = intent.getStringExtra("type");
        basePath = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        linkKey = intent.getStringExtra("link");
        lightLocal = intent.getStringExtra("lightlocal");
        darkLocal = intent.getStringExtra("darklocal");
        // Hint for the answer field, set after the database has been read.
        inputHint = intent.getStringExtra("vvod");

        prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontType = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));

        try {
            appConfig.copyAssetToDatabase(this, basePath);
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        infoButton = findViewById(R.id.type05_prev_button);
        settingsButton = findViewById(R.id.type05_next_button);
        titleText = findViewById(R.id.type05_title_text);
        descriptionText = findViewById(R.id.type05_body_text);

        settingsLayout = findViewById(R.id.type05_button_container);

        themeButton = findViewById(R.id.type05_mode_button);
        sizeDownButton = findViewById(R.id.type05_choice_one_button);
        fontButton0 = findViewById(R.id.type05_choice_two_button);
        fontButton1 = findViewById(R.id.type05_choice_three_button);
        fontButton2 = findViewById(R.id.type05_choice_four_button);
        sizeUpButton = findViewById(R.id.type05_choice_five_button);

        sentenceText = findViewById(R.id.type05_sentence_text);

        // Lets taps on the click spans placed in the sentence reach them.
        sentenceText.setMovementMethod(LinkMovementMethod.getInstance());

        progressText = findViewById(R.id.type05_extra_text);
        answerInput = findViewById(R.id.type05_answer_input);
        answerInput.setTextColor(getResources().getColor(R.color.input_text, getTheme()));
        answerInput.setHintTextColor(getResources().getColor(R.color.input_hint, getTheme()));
        // Long-press and text selection are switched off, and a custom selection callback is set
        // on the answer field.
        answerInput.setLongClickable(false);

        answerInput.setTextIsSelectable(false);

        answerInput.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.box_fill, getTheme()));
        gradientDrawable.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
        descriptionText.setBackground(gradientDrawable);

        // The answer field gets its own fill and a thinner 2-pixel stroke.
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(getResources().getColor(R.color.input_fill, getTheme()));
        inputBackground.setStroke(2, getResources().getColor(R.color.input_stroke, getTheme()));

        answerInput.setBackground(inputBackground);

        titleText.setText(title);

        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                themeButton.setText(darkLocal);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightLocal);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkLocal);
                break;
        }

        settingsButton.setOnClickListener(new GrammarType05ClickListener(this, 0));

        infoButton.setOnClickListener(new GrammarType05ClickListener(this, 1));

        themeButton.setOnClickListener(new GrammarType05ClickListener(this, 2));

        sizeDownButton.setOnClickListener(new GrammarType05ClickListener(this, 3));

        fontButton0.setOnClickListener(new GrammarType05ClickListener(this, 4));

        fontButton1.setOnClickListener(new GrammarType05ClickListener(this, 5));

        fontButton2.setOnClickListener(new GrammarType05ClickListener(this, 6));

        sizeUpButton.setOnClickListener(new GrammarType05ClickListener(this, 7));

        // Typed answers arrive through the keyboard action key, via a listener given this activity
        // and code 1.
        answerInput.setOnEditorActionListener(new GrammarEditorActionListener(this, 1));

        LocalizationDatabase localizationDatabase = new LocalizationDatabase(this, basePath, tableName, appConfig.languageCode, 8, 0);
        localizationDatabase.openDatabase();
        // The table name from tablePrefix sits in brackets in the SQL, while linkKey is a bound
        // parameter; ordering by open_sorting fixes the order in which answers are added.
        String query = "SELECT * FROM [" + localizationDatabase.tablePrefix
            + "] WHERE [open_grammar_link] = ? ORDER BY [open_sorting]";
        Cursor cursor = localizationDatabase.database.rawQuery(query, new String[] { String.valueOf(linkKey) });
        String englishQuestion = "";
        // The row with open_sorting 1 holds the sentence; every row adds its answer
        while (cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndexOrThrow("open_sorting")) == 1) {
                englishQuestion = cursor.getString(cursor.getColumnIndexOrThrow("en"));
                // If decryption throws, the stack trace is printed and the stored text is kept as
                // the sentence.
                try {
                    englishQuestion = appConfig.decrypt(englishQuestion);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
            // Every row adds its answer_00 value, the sentence row included, so three rows give
            // three answers.
            String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer_00"));
            try {
                answer = appConfig.decrypt(answer);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            answers.add(answer);
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        descriptionText.setText(localizationDatabase.getGrammarText(linkKey));
        answerInput.setHint(inputHint);
        localizationDatabase.close();

        // Each @...@ marker becomes a tappable blank
        String questionFormat;
        // The match is non-greedy, so I @am@ and you @are@ becomes two separate blanks rather than
        // one long one. With no row of open_sorting 1, the sentence stays empty and gets no
        // blanks.
        questionFormat = englishQuestion.replaceAll("@.*?@", "___");
        sentence = new SpannableStringBuilder(questionFormat);
        int blankCount = 0;
        Pattern pattern = Pattern.compile("___", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sentence);
        // Blanks are numbered 0, 1, 2 in reading order, matching the order the answers were added.
        while (matcher.find()) {
            sentence.setSpan(new BlankClickSpan(Code_module_grammar_type05.this, blankCount, 1), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blankCount++;
        }

        applyTypeface();

        // The size is set directly here, in sp, for the sentence and the input field only.
        sentenceText.setTextSize(fontSize);
        answerInput.setTextSize(fontSize);

        sentenceText.setText(sentence);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Records this activity in the application object each time it returns to the foreground.
        appConfig.currentActivity = this;
    }
}
