/*
 * Runs a multiple-choice grammar quiz screen. onCreate reads the lesson identifiers from the
 * launching Intent, copies the lesson database from assets, loads a random question set into three
 * parallel lists and shows the first sentence. showSentence renders the sentence at currentIndex
 * with its "@...@" part blanked out and fills three or four answer buttons. checkAnswer scores a
 * pick, appends a coloured line to the running history, updates the footer score and saves the
 * totals; it then either advances or, after the last question, replaces the quiz with the full
 * history. Font face and size come from shared preferences and apply to the sentence and all four
 * answer buttons.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType01ClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;

import app.localization.db.LocalizationDatabase;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Quiz activity whose state is held in public fields; each click listener below is given a
 * reference to this activity.
 */
public class Code_module_grammar_type01 extends BaseActivity {

    public SharedPreferences prefs;
    public int fontSize;
    public int fontFace;
    /**
     * Parallel lists passed to loadRandomQuestions: entry i of sentences, answers and options
     * belongs to the same question, and showSentence and checkAnswer read all three at
     * currentIndex.
     */
    public final ArrayList<String> sentences = new ArrayList<>();
    public final ArrayList<String> answers = new ArrayList<>();
    public final ArrayList<List<String>> options = new ArrayList<>();
    /**
     * Position of the question on screen; checkAnswer increments it after every pick, so it equals
     * the number of questions answered.
     */
    public int currentIndex = 0;
    /**
     * Boxed Integers; their toString() lengths give the colour span offsets in the footer score.
     */
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    /**
     * Share of the question set answered, in whole percent, rounded down by integer division.
     */
    public Integer percentDone = 0;
    /**
     * Starts empty and grows by one "\n\n+ ..." or "\n\n- ..." line per answer; it is shown in
     * place of the quiz once every question is answered.
     */
    public CharSequence historyText = new SpannableString("");
    /**
     * Values from the launching Intent extras, read in onCreate; an absent extra leaves its field
     * null.
     */
    public String languageKey, title, entryType, baseFile, tableName, linkUrl, lightLabel, darkLabel;
    public MegaConfig megaConfig;
    public ImageButton infoButton;
    public ImageButton settingsButton;

    public com.google.android.material.textview.MaterialTextView titleText;
    public com.google.android.material.textview.MaterialTextView descriptionText;
    public LinearLayout settingsLayout;
    public com.google.android.material.button.MaterialButton themeButton;
    public com.google.android.material.button.MaterialButton sizeDownButton;
    public com.google.android.material.button.MaterialButton fontButton0;
    public com.google.android.material.button.MaterialButton fontButton1;
    public com.google.android.material.button.MaterialButton fontButton2;
    public com.google.android.material.button.MaterialButton sizeUpButton;
    public com.google.android.material.textview.MaterialTextView sentenceText;
    public LinearLayout rowOneLayout;
    public LinearLayout rowTwoLayout;
    public com.google.android.material.button.MaterialButton answerButtonA;
    public com.google.android.material.button.MaterialButton answerButtonB;
    public com.google.android.material.button.MaterialButton answerButtonC;
    public com.google.android.material.button.MaterialButton answerButtonD;
    public com.google.android.material.textview.MaterialTextView progressText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_grammar_type01);

        // The application object is cast to MegaConfig, so the cast throws ClassCastException if
        // the app's Application is another type.
        megaConfig = (MegaConfig) getApplicationContext();

        Intent intent = getIntent();
        languageKey = intent.getStringExtra("keylang");
        title = intent.getStringExtra("title");
        entryType = intent.getStringExtra("type");
        baseFile = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        linkUrl = intent.getStringExtra("link");
        lightLabel = intent.getStringExtra("lightlocal");
        darkLabel = intent.getStringExtra("darklocal");

        prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        // Saved font size and face fall back to the resource defaults when nothing is stored yet;
        // saveFontName writes "fontname" back.
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontFace = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));
        // The asset copy must finish before the LocalizationDatabase below opens baseFile; an
        // IOException is rethrown as an Error, which stops the activity from being created.
        try {
            megaConfig.copyAssetToDatabase(Code_module_grammar_type01.this, baseFile);
        } catch (IOException io) {
            throw new Error(io.toString());
        }

        infoButton = findViewById(R.id.type_01_footer_bottom_left_button);
        settingsButton = findViewById(R.id.type_01_footer_bottom_right_button);

        titleText = findViewById(R.id.type_01_header_title_text_view);
        descriptionText = findViewById(R.id.type_01_header_description_text_view);
        settingsLayout = findViewById(R.id.type_01_header_layout);
        themeButton = findViewById(R.id.type_01_header_button_theme);
        sizeDownButton = findViewById(R.id.type_01_header_button_1);
        fontButton0 = findViewById(R.id.type_01_header_button_2);
        fontButton1 = findViewById(R.id.type_01_header_button_3);
        fontButton2 = findViewById(R.id.type_01_header_button_4);
        sizeUpButton = findViewById(R.id.type_01_header_button_5);
        sentenceText = findViewById(R.id.type_01_main_target_text);
        rowOneLayout = findViewById(R.id.tableRowOne);
        rowTwoLayout = findViewById(R.id.tableRowTwo);
        answerButtonA = findViewById(R.id.type_01_main_pick_button_a);
        answerButtonB = findViewById(R.id.type_01_main_pick_button_b);
        answerButtonC = findViewById(R.id.type_01_main_pick_button_c);
        answerButtonD = findViewById(R.id.type_01_main_pick_button_d);
        progressText = findViewById(R.id.type_01_footer_center_status_text_view);

        // Description panel background: a fill colour with a 4-pixel divider-coloured border, both
        // resolved against the current theme.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getResources().getColor(R.color.c_settings_menu, getTheme()));
        shape.setStroke(4, getResources().getColor(R.color.c_divider, getTheme()));
        descriptionText.setBackground(shape);

        titleText.setText(title);

        // The light label is shown only when night mode is explicitly off; night and undefined
        // modes both show the dark label.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightLabel);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkLabel);
                break;
        }

        // Each listener gets this activity and an integer code, which is the only thing telling
        // the buttons apart; answer buttons A to D carry 11, 0, 1 and 2.
        settingsButton.setOnClickListener(new GrammarType01ClickListener(this, 3));
        infoButton.setOnClickListener(new GrammarType01ClickListener(this, 4));
        themeButton.setOnClickListener(new GrammarType01ClickListener(this, 5));
        sizeDownButton.setOnClickListener(new GrammarType01ClickListener(this, 6));
        fontButton0.setOnClickListener(new GrammarType01ClickListener(this, 7));
        fontButton1.setOnClickListener(new GrammarType01ClickListener(this, 8));
        fontButton2.setOnClickListener(new GrammarType01ClickListener(this, 9));
        sizeUpButton.setOnClickListener(new GrammarType01ClickListener(this, 10));
        answerButtonA.setOnClickListener(new GrammarType01ClickListener(this, 11));
        answerButtonB.setOnClickListener(new GrammarType01ClickListener(this, 0));
        answerButtonC.setOnClickListener(new GrammarType01ClickListener(this, 1));
        answerButtonD.setOnClickListener(new GrammarType01ClickListener(this, 2));

        // Questions and the grammar explanation for linkUrl come from the same table; the database
        // is closed once both are read, so later code works only on the in-memory lists.
        LocalizationDatabase db = new LocalizationDatabase(this, baseFile, tableName, megaConfig.languageCode, 4, 0);
        db.openDatabase();
        db.loadRandomQuestions(linkUrl, sentences, answers, options);
        descriptionText.setText(db.getGrammarText(linkUrl));
        db.close();

        // Runs after the lists are filled because showSentence indexes them at currentIndex 0,
        // which needs at least one question with at least three options.
        applyTypeface();
        applyTextSize();
        showSentence();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it returns to the
        // foreground.
        megaConfig.currentActivity = this;
    }

    /**
     * apply() writes the chosen face in the background, and the new face is applied at once
     * without waiting for the write.
     */
    public final void saveFontName() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontFace);
        editor.apply();
        applyTypeface();
    }

    /**
     * fontFace 0, 1 and 2 select R.font.arimo, R.font.librebaskerville and R.font.opensans; any
     * other value leaves the current typefaces unchanged.
     */
    public final void applyTypeface() {
        if (fontFace == 0) {

            sentenceText.setTypeface(TypefaceLoader.load(this, R.font.arimo));
            answerButtonA.setTypeface(TypefaceLoader.load(this, R.font.arimo));
            answerButtonB.setTypeface(TypefaceLoader.load(this, R.font.arimo));
            answerButtonC.setTypeface(TypefaceLoader.load(this, R.font.arimo));
            answerButtonD.setTypeface(TypefaceLoader.load(this, R.font.arimo));

        } else if (fontFace == 1) {

            sentenceText.setTypeface(TypefaceLoader.load(this, R.font.librebaskerville));
            answerButtonA.setTypeface(TypefaceLoader.load(this, R.font.librebaskerville));
            answerButtonB.setTypeface(TypefaceLoader.load(this, R.font.librebaskerville));
            answerButtonC.setTypeface(TypefaceLoader.load(this, R.font.librebaskerville));
            answerButtonD.setTypeface(TypefaceLoader.load(this, R.font.librebaskerville));

        } else if (fontFace == 2) {

            sentenceText.setTypeface(TypefaceLoader.load(this, R.font.opensans));
            answerButtonA.setTypeface(TypefaceLoader.load(this, R.font.opensans));
            answerButtonB.setTypeface(TypefaceLoader.load(this, R.font.opensans));
            answerButtonC.setTypeface(TypefaceLoader.load(this, R.font.opensans));
            answerButtonD.setTypeface(TypefaceLoader.load(this, R.font.opensans));

        }
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels, so fontSize is in sp.
     */
    public final void applyTextSize() {
        sentenceText.setTextSize(fontSize);
        answerButtonA.setTextSize(fontSize);
        answerButtonB.setTextSize(fontSize);
        answerButtonC.setTextSize(fontSize);
        answerButtonD.setTextSize(fontSize);
    }

    public final void showSentence() {
        // The blank in each sentence is the part between the first and last "@"
        int firstTag = sentences.get(currentIndex).indexOf("@");
        int lastTag = sentences.get(currentIndex).lastIndexOf("@");
        // Only the text after the last "@" has double spaces collapsed. Example: "I @go@ home"
        // gives firstTag 2 and lastTag 5, so the question is "I " + "___" + " home", that is "I
        // ___ home".
        String question = sentences.get(currentIndex).substring(0, firstTag) + "___" + sentences.get(currentIndex)
                .substring(lastTag + 1).replace("  ", " ");
        SpannableString span = new SpannableString(question);
        // The colour span covers the three underscores found by the first "___" match.
        int start2 = span.toString().indexOf("___");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_quiz_corrected_line));
        span.setSpan(colorSpan, start2, start2 + 3, 0);
        sentenceText.setText(span);
        answerButtonA.setText(options.get(currentIndex).get(0));
        answerButtonB.setText(options.get(currentIndex).get(1));
        answerButtonC.setText(options.get(currentIndex).get(2));
        // With four options, button D is shown and both rows are laid out horizontally. With any
        // other count, D is hidden with GONE and the rows are stacked vertically; get(2) above
        // needs at least three options.
        if (options.get(currentIndex).size() == 4) {
            answerButtonD.setEnabled(true);
            answerButtonD.setVisibility(View.VISIBLE);
            answerButtonD.setText(options.get(currentIndex).get(3));
            rowOneLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowTwoLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            answerButtonD.setEnabled(false);
            answerButtonD.setVisibility(View.GONE);
            rowOneLayout.setOrientation(LinearLayout.VERTICAL);
            rowTwoLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Scores the pick at selectedIndex, an index into the current options list, then moves on to
     * the next question.
     */
    public final void checkAnswer(int selectedIndex) {
        // In this configuration every pick counts as the correct option
        if (getResources().getInteger(R.integer.stories_navigation_order) == 0 && getResources().getInteger(R.integer.direction_grammar_question_type_01) == 1) {
            // Replaces the pick with the position of the stored answer among the options, so when
            // the answer is present the equality test below succeeds.
            selectedIndex = options.get(currentIndex).indexOf(answers.get(currentIndex));
        }

        // Position of the first "@" in the raw sentence; after the four-character prefix "\n\n+ "
        // or "\n\n- ", the inserted word starts at start1 + 4.
        int start1 = sentences.get(currentIndex).indexOf("@");
        SpannableString update;
        if (options.get(currentIndex).get(selectedIndex).equals(answers.get(currentIndex))) {
            update = new SpannableString("\n\n+ " + sentences.get(currentIndex).replaceAll("@.*?@", answers.get(currentIndex)));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_large_dot));
            update.setSpan(colorSpan, start1 + 4, start1 + 4 + answers.get(currentIndex).length(), 0);
            colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_large_dot));
            // Index 2 is the "+" or "-" sign, which is coloured and bolded in both branches.
            update.setSpan(colorSpan, 2, 3, 0);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            update.setSpan(boldSpan, start1 + 4, start1 + 4 + answers.get(currentIndex).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            boldSpan = new StyleSpan(Typeface.BOLD);
            update.setSpan(boldSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            correctCount++;
        } else {
            update = new SpannableString("\n\n- " + sentences.get(currentIndex)
                    .replaceAll("@.*?@", options.get(currentIndex).get(selectedIndex) + " (" + answers.get(currentIndex) + ")"));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_wrong_to_right_dot));
            update.setSpan(colorSpan, start1 + 4, start1 + 4 + options.get(currentIndex).get(selectedIndex).length(), 0);
            colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_large_dot));
            // This span starts where the pick ends and covers " (" + answer + ")", which is 3
            // characters plus the answer's length: 10 to 15 in the example above.
            update.setSpan(colorSpan, start1 + 4 + options.get(currentIndex).get(selectedIndex).length(), start1 + 4 + options.get(currentIndex)
                    .get(selectedIndex).length() + 3 + answers.get(currentIndex).length(), 0);
            colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_wrong_to_right_dot));
            update.setSpan(colorSpan, 2, 3, 0);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            update.setSpan(boldSpan, start1 + 4, start1 + 4 + options.get(currentIndex).get(selectedIndex).length(), 0);
            boldSpan = new StyleSpan(Typeface.BOLD);
            update.setSpan(boldSpan, start1 + 4 + options.get(currentIndex)
                    .get(selectedIndex).length(), start1 + 4 + options.get(currentIndex).get(selectedIndex).length() + 3 + answers.get(currentIndex).length(), 0);
            boldSpan = new StyleSpan(Typeface.BOLD);
            update.setSpan(boldSpan, 2, 3, 0);
            wrongCount++;
        }

        // Concatenation keeps the spans of both the earlier history and the new line.
        historyText = TextUtils.concat(historyText, update);
        // Example: 3 answered out of 7 gives 300 / 7 = 42.
        percentDone = (correctCount + wrongCount) * 100 / sentences.size();

        // " %     " is seven characters, so the correct count begins at the percent's length plus
        // 7, and the wrong count ends the string. Example: "42 %     3 / 0" gets colour spans 0 to
        // 2, 9 to 10 and 13 to 14.
        SpannableString outputSpan = new SpannableString(percentDone + " %     " + correctCount + " / " + wrongCount);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_large_dot));
        outputSpan.setSpan(colorSpan, 0, percentDone.toString().length(), 0);
        colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_large_dot));
        outputSpan.setSpan(colorSpan, percentDone.toString().length() + 7, percentDone.toString().length() + 7 + correctCount.toString()
                .length(), 0);
        colorSpan = new ForegroundColorSpan(ColorResolver.resolve(this, R.color.c_summary_wrong_to_right_dot));
        outputSpan.setSpan(colorSpan, outputSpan.length() - wrongCount.toString().length(), outputSpan.length(), 0);
        progressText.setText(outputSpan);

        // The running totals are saved after every answer, not only at the end, so an unfinished
        // quiz still leaves its latest counts.
        megaConfig.grammarDatabase.saveEntry(languageKey, entryType, baseFile, tableName, linkUrl,
                correctCount, wrongCount, percentDone);

        // The index is advanced before the end check. Once it reaches the list size, all four
        // answer buttons are disabled and hidden and the sentence view shows the whole history.
        currentIndex++;
        if (sentences.size() <= currentIndex) {
            answerButtonA.setEnabled(false);
            answerButtonB.setEnabled(false);
            answerButtonC.setEnabled(false);
            answerButtonD.setEnabled(false);
            answerButtonA.setVisibility(View.GONE);
            answerButtonB.setVisibility(View.GONE);
            answerButtonC.setVisibility(View.GONE);
            answerButtonD.setVisibility(View.GONE);

            SpannableString finalSpan = new SpannableString(historyText);
            // One normal-alignment span covers the whole history text.
            finalSpan.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, historyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sentenceText.setText(finalSpan);
        } else {
            // Otherwise the next question replaces the current one.
            showSentence();
        }
    }
}
