/*
 * Runs a fill-in-the-blank multiple-choice grammar quiz. onCreate reads the launch extras and the
 * saved font settings, copies the quiz database from the assets, binds the views and gives each
 * button a click listener with an integer code. It then fills four parallel lists (sentences,
 * answers, hints, options) from LocalizationDatabase and shows the first question. showQuestion
 * draws the current item from those lists, and showAnswer grades a chosen option, adds to the
 * running feedback and score, saves the totals and moves index forward. It ends the quiz after the
 * last item.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType06ClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.localization.db.LocalizationDatabase;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Code_module_grammar_type06 extends BaseActivity {

    public LinearLayout settingsLayout;
    public ImageButton infoButton;                      // button to show the learning instructions
    public ImageButton settingsButton;                  // button to open reader settings
    public MaterialTextView titleView, descriptionText; // title of display words, instructions of learning method
    public MaterialButton themeButton;                  // button to trigger color change of layout
    public MaterialButton sizeDownButton, fontButton0;  // button to trigger modulation of display
    public MaterialButton fontButton1, fontButton2;     // button to trigger modulation of display
    public MaterialButton sizeUpButton;                 // button to trigger modulation of display

    public MaterialTextView questionText;               // display questions of quiz
    public MaterialTextView hintText;                   // display hint of current quiz
    public MaterialButton optionButtonA;                // button to send choice of option A
    public MaterialButton optionButtonB;                // button to send choice of option B
    public MaterialButton optionButtonC;                // button to send choice of option C
    public MaterialButton optionButtonD;                // button to send choice of option D
    public MaterialTextView resultText;                 // display score of current quiz


    public SharedPreferences prefs;                     // object holding font settings
    public String keyLang;
    public String title;
    public String quizType;
    public String baseName;                             // name of SQLite database
    public String tableName;                            // name of SQLite table
    public String linkUrl;
    public String lightLocal;
    public String darkLocal;
    public MegaConfig config;
    /**
     * Each sentence marks its blank between two '@' characters: showQuestion cuts at the first and
     * last '@', and showAnswer replaces "@.*?@". Entry i of sentences, answers, hints and options
     * all belong to the same question.
     */
    public final ArrayList sentences = new ArrayList();
    public final ArrayList answers = new ArrayList();
    public final ArrayList hints = new ArrayList();
    /**
     * Each entry is itself a List of choices, and showQuestion reads positions 0 to 3, so every
     * entry needs at least four of them.
     */
    public final ArrayList options = new ArrayList();
    /**
     * index is the current question; showAnswer increments it, and once it reaches
     * sentences.size() the quiz is over. fontName 0, 1 or 2 picks a font in applyTypeface, and
     * fontSize goes to setTextSize, which treats it as sp.
     */
    public int index = 0, fontSize, fontName;
    /**
     * Grows by one styled line per answer and is shown in questionText only when the last question
     * is done.
     */
    public CharSequence feedbackText = new SpannableString("");
    /**
     * percent measures progress, not accuracy: answered questions times 100 over the total, by
     * integer division.
     */
    public Integer correctCount = 0, wrongCount = 0, percent = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // execute layout
        setContentView(R.layout.activity_module_grammar_type06);

        // get configurations from home screen
        config = (MegaConfig) getApplicationContext();

        // get received values from home screen
        Intent intent = getIntent();

        // read the values passed by the home screen
        keyLang = intent.getStringExtra("keylang");
        title = intent.getStringExtra("title");
        quizType = intent.getStringExtra("type");
        baseName = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        linkUrl = intent.getStringExtra("link");
        lightLocal = intent.getStringExtra("lightlocal");
        darkLocal = intent.getStringExtra("darklocal");

        // get text font from preferences if not set yet will get default value from integer resources
        prefs = getSharedPreferences("new_super_grammar_prefs", Context.MODE_PRIVATE);
        // The integer resources supply the values when the keys were never saved.
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.defaultFontSize));
        fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.defaultFontName));

        // The asset must be in place before LocalizationDatabase opens baseName below; an
        // IOException is rethrown as an Error, which stops the activity from starting.
        try {
            config.copyAssetToDatabase(this, baseName);
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        // initiate layout objects
        infoButton = findViewById(R.id.back);
        settingsButton = findViewById(R.id.menu);
        titleView = findViewById(R.id.title);
        descriptionText = findViewById(R.id.info);
        settingsLayout = findViewById(R.id.buttonContainer1);
        themeButton = findViewById(R.id.listButton1);
        sizeDownButton = findViewById(R.id.listButton2);
        fontButton0 = findViewById(R.id.listButton3);
        fontButton1 = findViewById(R.id.listButton4);
        fontButton2 = findViewById(R.id.listButton5);
        sizeUpButton = findViewById(R.id.listButton6);
        questionText = findViewById(R.id.quizQuestion);
        hintText = findViewById(R.id.quizHint);
        optionButtonA = findViewById(R.id.quizOptionA);
        optionButtonB = findViewById(R.id.quizOptionB);
        optionButtonC = findViewById(R.id.quizOptionC);
        optionButtonD = findViewById(R.id.quizOptionD);
        resultText = findViewById(R.id.quizResult);
        
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.background, getTheme()));
        // Stroke width is 4 pixels, drawn in the border color around the instructions box.
        background.setStroke(4, getResources().getColor(R.color.borderColor, getTheme()));
        descriptionText.setBackground(background);

        titleView.setText(title);

        // pick the theme label matching the current night mode
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:  // activate dark theme
            case Configuration.UI_MODE_NIGHT_UNDEFINED: {
                themeButton.setText(darkLocal);
                break;
            }
            case Configuration.UI_MODE_NIGHT_NO: {  // activate light theme
                themeButton.setText(lightLocal);
                break;
            }
        }

        // Each listener gets this activity and a code; the codes are not in button order (option A
        // uses 11, while B, C and D use 0, 1 and 2), so changing one here must match how the
        // listener uses it.
        settingsButton.setOnClickListener(new GrammarType06ClickListener(this, 3));

        infoButton.setOnClickListener(new GrammarType06ClickListener(this, 4));

        themeButton.setOnClickListener(new GrammarType06ClickListener(this, 5));

        sizeDownButton.setOnClickListener(new GrammarType06ClickListener(this, 6));

        fontButton0.setOnClickListener(new GrammarType06ClickListener(this, 7));

        fontButton1.setOnClickListener(new GrammarType06ClickListener(this, 8));

        fontButton2.setOnClickListener(new GrammarType06ClickListener(this, 9));

        sizeUpButton.setOnClickListener(new GrammarType06ClickListener(this, 10));

        optionButtonA.setOnClickListener(new GrammarType06ClickListener(this, 11));

        optionButtonB.setOnClickListener(new GrammarType06ClickListener(this, 0));

        optionButtonC.setOnClickListener(new GrammarType06ClickListener(this, 1));

        optionButtonD.setOnClickListener(new GrammarType06ClickListener(this, 2));

        // Fills the four lists in place in one pass, so their entries line up by position; the
        // description comes from the same link before the database is closed.
        LocalizationDatabase database = new LocalizationDatabase(this, baseName, tableName, config.languageCode, 9, 0);
        database.openDatabase();
        database.loadWordQuestions(linkUrl, sentences, answers, hints, options);
        descriptionText.setText(database.getGrammarText(linkUrl));
        database.close();

        applyTypeface();
        applyTextSize();

        // Reads sentences.get(0), so an empty table ends in an IndexOutOfBoundsException here.
        showQuestion();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, so the shared config points to whichever activity came to the front
        // last.
        config.currentActivity = this;
    }

    /**
     * selectedIndex is a position in the current options list, 0 to 3.
     */
    public final void showAnswer(int selectedIndex) {

        // When both resource flags match, the selection is replaced by the position of the correct
        // answer in the options, so the comparison below succeeds if the answer is in the list; if
        // it is missing, indexOf gives -1 and get(-1) throws.
        if (getResources().getInteger(R.integer.listQuestionType) == 0 && getResources().getInteger(R.integer.anagramVersion) == 1) {
            selectedIndex = ((List) options.get(index))
                    .indexOf(answers.get(index));

        }

        SpannableString currentResult;
        int spanStart;

        spanStart = sentences.get(index).toString().indexOf("@");
        // ---------------------------------------
        // get current check result
        // ---------------------------------------
        if (((List) options.get(index))
                .get(selectedIndex)
                .equals(answers.get(index))) {

            currentResult = new SpannableString("\n\n" + "+ " + sentences.get(index)
                    .toString()
                    .replaceAll("@.*?@", answers.get(index).toString()));

            currentResult.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.correct)), spanStart
                    + 4, spanStart + 4 + answers.get(index)
                    .toString()
                    .length(), 0);
            // Offsets 2 to 3 cover the '+' sign.
            currentResult.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.correct)), 2, 3, 0);

            currentResult.setSpan(new StyleSpan(Typeface.BOLD), spanStart
                    + 4, spanStart + 4 + answers.get(index)
                    .toString()
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            currentResult.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only this branch adds to correctCount; the else branch adds to wrongCount, so each
            // call counts exactly one answer.
            correctCount = correctCount + 1;

        } else {

            currentResult = new SpannableString("\n\n" + "- " + sentences.get(index)
                    .toString()
                    .replaceAll("@.*?@", ((List) options.get(index))
                            .get(selectedIndex) + " (" + answers.get(index) + ")"));

            currentResult.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.wrong)), spanStart
                    + 4, spanStart + 4 + ((List) options.get(index))
                    .get(selectedIndex)
                    .toString()
                    .length(), 0);

            currentResult.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.correct)), spanStart + 4 + ((List) options.get(index))
                    .get(selectedIndex)
                    .toString()
                    .length(), spanStart + 4 + ((List) options.get(index))
                    .get(selectedIndex)
                    .toString()
                    .length() + 3 + answers.get(index)
                    .toString()
                    .length(), 0);
            currentResult.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.wrong)), 2, 3, 0);

            currentResult.setSpan(new StyleSpan(Typeface.BOLD), spanStart + 4, spanStart + 4 + ((List) options.get(index))
                    .get(selectedIndex)
                    .toString()
                    .length(), 0);

            currentResult.setSpan(new StyleSpan(Typeface.BOLD), spanStart + 4 + ((List) options.get(index))
                    .get(selectedIndex)
                    .toString()
                    .length(), spanStart + 4 + ((List) options.get(index))
                    .get(selectedIndex)
                    .toString()
                    .length() + 3 + answers.get(index)
                    .toString()
                    .length(), 0);
            currentResult.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);

            wrongCount = wrongCount + 1;
        }

        // ---------------------------------------------------
        // compose old feedback text with current feedback
        // ---------------------------------------------------
        feedbackText = TextUtils.concat(feedbackText, currentResult);

        // Example: 3 answered out of 7 gives 300 / 7 = 42.
        percent = ((correctCount + wrongCount) * 100) / sentences.size();

        // -----------------------------------
        // display results in various colors
        // -----------------------------------
        String resString = percent + " %" + "     " + correctCount + " / " + wrongCount;
        SpannableString result = new SpannableString(resString);
        result.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.correct)), 0, percent.toString()
                .length(), 0);
        result.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.correct)), percent.toString()
                .length() + 7, percent.toString()
                .length() + 7 + correctCount.toString()
                .length(), 0);
        result.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.wrong)), resString.length() - wrongCount.toString()
                .length(), resString.length(), 0);

        // --------------------------------------------------
        // apply values from feedback variables to layout
        // --------------------------------------------------
        resultText.setText(result);

        // Runs after every answer, so a quiz left part way still has its running totals recorded.
        config.grammarDatabase.saveEntry(keyLang, quizType, baseName, tableName, linkUrl, correctCount, wrongCount, percent);

        // index moves on before the end check, so this test is true just after the last question
        // has been answered.
        index++;

        if (sentences.size() <= index) {

            // Disabling and hiding all four buttons stops showAnswer from running again with an
            // index past the end of the lists.
            optionButtonA.setEnabled(false);
            optionButtonB.setEnabled(false);
            optionButtonC.setEnabled(false);
            optionButtonD.setEnabled(false);

            optionButtonA.setVisibility(View.GONE);
            optionButtonB.setVisibility(View.GONE);
            optionButtonC.setVisibility(View.GONE);
            optionButtonD.setVisibility(View.GONE);

            SpannableString valueText = new SpannableString(feedbackText);
            // The full feedback replaces the question, and ALIGN_NORMAL aligns it to the start
            // whatever alignment the view has.
            valueText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, feedbackText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            questionText.setText(valueText);

            hintText.setVisibility(View.GONE);

        } else {
            showQuestion();
        }
    }

    public final void showQuestion() {
        SpannableString currentQuestion;
        int spanStart;
        int spanEnd;

        spanStart = sentences.get(index).toString().indexOf("@");
        spanEnd = sentences.get(index).toString().lastIndexOf("@");

        currentQuestion = new SpannableString(
                sentences.get(index).toString().substring(0, spanStart)
                        + "___"
                        + sentences.get(index).toString().substring(spanEnd + 1).replace("  ", " ")

        );
        // Recomputed because the earlier value was a position in the raw sentence, not in the new
        // string.
        spanStart = currentQuestion.toString().indexOf("___");

        currentQuestion.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.accent)), spanStart, spanStart + "___".length(), 0);

        questionText.setText(currentQuestion);
        hintText.setText((CharSequence) hints.get(index));
        // The entries are cast to CharSequence, so each option must be text.
        optionButtonA.setText((CharSequence) ((List) options.get(index))
                .get(0));

        optionButtonB.setText((CharSequence) ((List) options.get(index))
                .get(1));

        optionButtonC.setText((CharSequence) ((List) options.get(index))
                .get(2));

        optionButtonD.setText((CharSequence) ((List) options.get(index))
                .get(3));
    }

    /**
     * Stores the current fontName field, so it has to be set before this is called. apply() writes
     * in the background, and the views are then restyled at once.
     */
    public final void saveFontName() {

        // save the selected font name to preferences
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontName);
        editor.apply();

        // apply new typeface to the quiz views
        applyTypeface();
    }

    /**
     * Values other than 0, 1 and 2 leave the current typefaces as they are; the hint is always
     * bold.
     */
    public final void applyTypeface() {

        if (fontName == 0) {
            questionText.setTypeface(TypefaceLoader.getTypeface(this, R.font.montserrat));
            hintText.setTypeface(TypefaceLoader.getTypeface(this, R.font.montserrat), Typeface.BOLD);
            optionButtonA.setTypeface(TypefaceLoader.getTypeface(this, R.font.montserrat));
            optionButtonB.setTypeface(TypefaceLoader.getTypeface(this, R.font.montserrat));
            optionButtonC.setTypeface(TypefaceLoader.getTypeface(this, R.font.montserrat));
            optionButtonD.setTypeface(TypefaceLoader.getTypeface(this, R.font.montserrat));
        }

        if (fontName == 1) {
            questionText.setTypeface(TypefaceLoader.getTypeface(this, R.font.roboto));
            hintText.setTypeface(TypefaceLoader.getTypeface(this, R.font.roboto), Typeface.BOLD);
            optionButtonA.setTypeface(TypefaceLoader.getTypeface(this, R.font.roboto));
            optionButtonB.setTypeface(TypefaceLoader.getTypeface(this, R.font.roboto));
            optionButtonC.setTypeface(TypefaceLoader.getTypeface(this, R.font.roboto));
            optionButtonD.setTypeface(TypefaceLoader.getTypeface(this, R.font.roboto));
        }

        if (fontName == 2) {
            questionText.setTypeface(TypefaceLoader.getTypeface(this, R.font.lato));
            hintText.setTypeface(TypefaceLoader.getTypeface(this, R.font.lato), Typeface.BOLD);
            optionButtonA.setTypeface(TypefaceLoader.getTypeface(this, R.font.lato));
            optionButtonB.setTypeface(TypefaceLoader.getTypeface(this, R.font.lato));
            optionButtonC.setTypeface(TypefaceLoader.getTypeface(this, R.font.lato));
            optionButtonD.setTypeface(TypefaceLoader.getTypeface(this, R.font.lato));
        }
    }

    /**
     * Only applies fontSize to the quiz views; unlike saveFontName, nothing here writes it to the
     * preferences.
     */
    public final void applyTextSize() {
        questionText.setTextSize(fontSize);
        hintText.setTextSize(fontSize);
        optionButtonA.setTextSize(fontSize);
        optionButtonB.setTextSize(fontSize);
        optionButtonC.setTextSize(fontSize);
        optionButtonD.setTextSize(fontSize);
    }
}
