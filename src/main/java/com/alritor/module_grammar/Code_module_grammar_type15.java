/*
 * Runs a multiple-choice fill-in-the-blank quiz over grammar rows that share grammarLink. onCreate
 * binds views and listeners, then has LocalizationDatabase fill four index-aligned lists:
 * sentences with the answer between @ marks, answers, translations and option lists. showQuestion
 * draws the sentence at currentIndex with a coloured blank and up to four option buttons.
 * checkAnswer scores the chosen option, appends a coloured feedback line to historyText, saves the
 * running totals, and then either shows the next question or replaces the question with the full
 * history once every sentence has been answered.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType15ClickListener;

import app.localization.db.LocalizationDatabase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;
import app.grammar.ui.CountHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Code_module_grammar_type15 extends BaseActivity {
    public MegaConfig megaConfig;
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
    public MaterialTextView titleText;
    public MaterialTextView descriptionText;
    public LinearLayout settingsRow;
    public SharedPreferences prefs;
    public MaterialButton themeButton;
    public MaterialButton sizeDownButton;
    public MaterialButton fontButton0;
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton sizeUpButton;
    public MaterialTextView questionText;
    public MaterialTextView translationText;
    public MaterialButton optionButton1;
    public MaterialButton optionButton2;
    public MaterialButton optionButton3;
    public MaterialButton optionButton4;
    public MaterialTextView progressText;
    public final ArrayList<String> clozeSentences = new ArrayList<>();
    public final ArrayList<String> answers = new ArrayList<>();
    public final ArrayList<String> translations = new ArrayList<>();
    /**
     * Option texts per question; showQuestion needs at least two, shows at most four, and ignores
     * any others.
     */
    public final ArrayList<List<String>> optionLists = new ArrayList<>();
    public int currentIndex = 0;
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer percentDone = 0;
    /**
     * Grows by one feedback block per answer and is shown as a summary at the end.
     */
    public CharSequence historyText = new SpannableString("");

    /**
     * index is the chosen option's position in the current option list, 0 to 3.
     */
    public final void checkAnswer(int index) {
        // Both flags come from integer resources, so a build can switch off real answer checking.
        boolean answerCheckOff = getResources().getInteger(R.integer.answer_check_enabled) == 0;
        boolean anyAnswerAccepted = getResources().getInteger(R.integer.answer_any_accepted) == 1;

        // With checking off and any answer accepted, the click is replaced by the position of the
        // correct answer, so the comparison below always takes the correct branch whenever the
        // answer is among the options.
        if (answerCheckOff && anyAnswerAccepted) {
            index = optionLists.get(currentIndex).indexOf(answers.get(currentIndex));
        }

        SpannableStringBuilder targetSpan;
        // A correct answer gives a line such as "\n\n+ went / She <b>went</b> home"; the @ pair
        // becomes <b> tags that the loop below turns into bold.
        if (optionLists.get(currentIndex).get(index).equals(answers.get(currentIndex))) {
            String correctFeedback = "\n\n" + "+ " + answers.get(currentIndex) + " / " + clozeSentences.get(currentIndex).replaceAll("@(.*?)@", "<b>$1</b>");
            targetSpan = new SpannableStringBuilder(correctFeedback);
            ForegroundColorSpan fgHighlight = new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_correct));
            // The colour runs from 0 to answer length + 4, covering the two newlines, "+ " and the
            // answer: for "went" that is 0 to 8.
            targetSpan.setSpan(fgHighlight, 0, answers.get(currentIndex).length() + 4, 0);
            targetSpan.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "+ " symbol
            correctCount = CountHelper.add(correctCount, 1);
        } else {
            // A wrong choice gives "\n\n- chosen / answer / sentence", so the user sees their pick
            // and the right answer side by side.
            String wrongFeedback = "\n\n" + "- " + optionLists.get(currentIndex).get(index) + " / " + answers.get(currentIndex) + " / " + clozeSentences.get(currentIndex).replaceAll("@(.*?)@", "<b>$1</b>");
            targetSpan = new SpannableStringBuilder(wrongFeedback);
            ForegroundColorSpan fgWrong = new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_wrong));
            // Colours the newlines, "- " and the chosen option: for "goes", 0 to 8.
            targetSpan.setSpan(fgWrong, 0, optionLists.get(currentIndex).get(index).length() + 4, 0);
            ForegroundColorSpan fgHighlight = new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_correct));
            // Skips the 2 newlines, the 2-character "- ", the choice and the 3-character " / " to
            // reach the answer: for "goes" then "went", the span runs from 11 to 15.
            targetSpan.setSpan(fgHighlight, optionLists.get(currentIndex).get(index).length() + 7, optionLists.get(currentIndex).get(index).length() + 7 + answers.get(currentIndex).length(), 0);
            targetSpan.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0); // "- " symbol
            wrongCount = CountHelper.add(wrongCount, 1);
        }
        // turn <b>...</b> markers into bold spans and remove the tags
        Pattern pattern = Pattern.compile("<b>.*?</b>", Pattern.CASE_INSENSITIVE);
        Matcher matcher;
        // The matcher is rebuilt on every pass because the deletes shift the text. The closing tag
        // is removed before the opening one so that matcher.start() still points at "<b>". The
        // inclusive span shrinks with the deletes and ends up covering only the inner word. Each
        // pass removes one tag pair, so the loop ends.
        while (true) {
            matcher = pattern.matcher(targetSpan);
            if (!matcher.find()) break;
            targetSpan.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            targetSpan.delete(matcher.end() - 4, matcher.end());
            targetSpan.delete(matcher.start(), matcher.start() + 3);
        }
        // Keeps earlier spans intact while appending this answer's block to the history.
        historyText = TextUtils.concat(historyText, targetSpan);

        // Integer percent of questions answered so far: 1 of 3 gives 100/3 = 33.
        percentDone = (correctCount + wrongCount) * 100 / clozeSentences.size();
        // With 33 %, 1 correct and 0 wrong this reads "33 %     1 / 0"; the spans below colour the
        // percent, the correct count and the wrong count.
        String progressString = percentDone + " %     " + correctCount + " / " + wrongCount;
        SpannableString progressSpan = new SpannableString(progressString);
        ForegroundColorSpan fgHighlight = new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_correct));
        progressSpan.setSpan(fgHighlight, 0, percentDone.toString().length(), 0);
        ForegroundColorSpan fgCorrectCount = new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_correct));
        progressSpan.setSpan(fgCorrectCount, CountHelper.spanEnd(percentDone, 7), CountHelper.spanEnd(correctCount, CountHelper.spanEnd(percentDone, 7)), 0);
        ForegroundColorSpan fgWrong = new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_wrong));
        // The wrong count is always the final number, so its span is measured back from the end of
        // the string.
        progressSpan.setSpan(fgWrong, progressString.length() - wrongCount.toString().length(), progressString.length(), 0);
        progressText.setText(progressSpan);
        // Totals are saved after every answer, so an unfinished quiz still leaves its partial
        // score stored.
        megaConfig.grammarDatabase.saveEntry(
                keyLang,
                quizType,
                baseName,
                tableName,
                grammarLink,
                correctCount,
                wrongCount,
                percentDone
        );
        // Advancing before the size check means the last answer moves currentIndex to size, which
        // triggers the summary branch.
        currentIndex++;
        if (clozeSentences.size() > currentIndex) {
            showQuestion();
        } else {
            optionButton1.setEnabled(false);
            optionButton2.setEnabled(false);
            optionButton3.setEnabled(false);
            optionButton4.setEnabled(false);
            optionButton1.setVisibility(View.GONE);
            optionButton2.setVisibility(View.GONE);
            optionButton3.setVisibility(View.GONE);
            optionButton4.setVisibility(View.GONE);
            // Once every sentence is answered, the option buttons are disabled and hidden, and the
            // question view shows the whole history aligned to the normal edge.
            SpannableString summary = new SpannableString(historyText);
            summary.setSpan(
                    new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL),
                    0, historyText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            questionText.setText(summary);
            translationText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current sentence with its answer replaced by a coloured blank, its translation,
     * and between two and four option buttons.
     */
    public final void showQuestion() {
        // Each sentence must contain an @ marker; everything from the first @ to the last is
        // replaced, so "She @went@ home" becomes "She ___ home".
        int idx1 = clozeSentences.get(currentIndex).indexOf("@");
        int idx2 = clozeSentences.get(currentIndex).lastIndexOf("@");
        String adjustedPhrase = clozeSentences.get(currentIndex).substring(0, idx1) + "___" + clozeSentences.get(currentIndex).substring(idx2 + 1);

        // Any remaining HTML in the sentence is parsed, which changes character offsets, so the
        // blank is searched for again in the parsed text.
        Spanned strippedPhrase = Html.fromHtml(adjustedPhrase, Html.FROM_HTML_MODE_LEGACY);
        SpannableString spannableClean = new SpannableString(strippedPhrase);
        int blankIndex = spannableClean.toString().indexOf("___");
        spannableClean.setSpan(
                new ForegroundColorSpan(ColorResolver.getColor(  this,R.color.answer_blank)),
                blankIndex,
                blankIndex + 3,
                0
        );
        questionText.setText(spannableClean);
        translationText.setText(translations.get(currentIndex));

        // The first two buttons are always filled, so every option list needs at least two
        // entries.
        optionButton1.setText(optionLists.get(currentIndex).get(0));
        optionButton2.setText(optionLists.get(currentIndex).get(1));
        // Buttons 3 and 4 are switched on or hidden per question, because a question with fewer
        // options follows one with more.
        if (3 <= optionLists.get(currentIndex).size()) {
            optionButton3.setEnabled(true);
            optionButton3.setVisibility(View.VISIBLE);
            optionButton3.setText(optionLists.get(currentIndex).get(2));
            if (optionLists.get(currentIndex).size() == 4) {
                optionButton4.setEnabled(true);
                optionButton4.setVisibility(View.VISIBLE);
                optionButton4.setText(optionLists.get(currentIndex).get(3));
            } else {
                optionButton4.setEnabled(false);
                optionButton4.setVisibility(View.GONE);
            }
        } else {
            optionButton3.setEnabled(false);
            optionButton3.setVisibility(View.GONE);
            optionButton4.setEnabled(false);
            optionButton4.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the font index to the shared preferences and re-applies the fonts to all views right
     * away.
     */
    public final void saveFontPref() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontName);
        editor.apply();
        applyFonts();
    }

    /**
     * Loads the face for fontName into the question, translation and all four option buttons; a
     * value outside 0–2 leaves the current faces unchanged.
     */
    public final void applyFonts() {
        if (fontName == 0) {
            questionText.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_0));
            // The translation gets the same family in bold style, setting it apart from the
            // sentence.
            translationText.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_0), Typeface.BOLD);
            optionButton1.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_0));
            optionButton2.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_0));
            optionButton3.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_0));
            optionButton4.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_0));
        }
        else if (fontName == 1) {
            questionText.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_1));
            translationText.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_1), Typeface.BOLD);
            optionButton1.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_1));
            optionButton2.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_1));
            optionButton3.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_1));
            optionButton4.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_1));
        }
        else if (fontName == 2) {
            questionText.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_2));
            translationText.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_2), Typeface.BOLD);
            optionButton1.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_2));
            optionButton2.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_2));
            optionButton3.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_2));
            optionButton4.setTypeface(TypefaceLoader.loadFont(  this, R.font.grammar_font_2));
        }
    }

    /**
     * Applies the stored fontSize to every quiz text, including hidden option buttons, so they
     * match when they reappear.
     */
    public final void applyTextSizes() {
        questionText.setTextSize(fontSize);
        translationText.setTextSize(fontSize);
        optionButton1.setTextSize(fontSize);
        optionButton2.setTextSize(fontSize);
        optionButton3.setTextSize(fontSize);
        optionButton4.setTextSize(fontSize);
    }

    /**
     * Reads the launch extras and stored settings, prepares the database, binds views and
     * listeners, loads the questions, and shows the first one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_grammar_type15);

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
        prefs = getSharedPreferences("new_super_grammar_prefs", Context.MODE_PRIVATE);
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));
        // The asset database must exist before LocalizationDatabase opens it; an IOException
        // becomes an Error and ends the activity.
        try {
            megaConfig.copyAssetToDatabase(  this, baseName);
        } catch (IOException e) {
            throw new Error(e.toString());
        }
        settingsButton = findViewById(R.id.type15_back_button);
        infoButton = findViewById(R.id.type15_next_button);
        titleText = findViewById(R.id.type15_title_text);
        descriptionText = findViewById(R.id.type15_banner_text);
        settingsRow = findViewById(R.id.type15_control_layout);
        themeButton = findViewById(R.id.type15_locale_button);
        sizeDownButton = findViewById(R.id.type15_menu_button_1);
        fontButton0 = findViewById(R.id.type15_menu_button_2);
        fontButton1 = findViewById(R.id.type15_menu_button_3);
        fontButton2 = findViewById(R.id.type15_menu_button_4);
        sizeUpButton = findViewById(R.id.type15_menu_button_5);
        questionText = findViewById(R.id.type15_question_text);
        translationText = findViewById(R.id.type15_translation_text);
        optionButton1 = findViewById(R.id.type15_option_button_1);
        optionButton2 = findViewById(R.id.type15_option_button_2);
        optionButton3 = findViewById(R.id.type15_option_button_3);
        optionButton4 = findViewById(R.id.type15_option_button_4);
        progressText = findViewById(R.id.type15_progress_text);

        GradientDrawable background = new GradientDrawable();
        background.setColor(this.getResources().getColor(R.color.box_fill, getTheme()));
        background.setStroke(4, this.getResources().getColor(R.color.box_stroke, getTheme()));
        descriptionText.setBackground(background);

        titleText.setText(title);
        // Shows the dark label for night or undefined mode and the light label for day mode.
        switch (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                themeButton.setText(darkLocalLabel);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightLocalLabel);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkLocalLabel);
                break;
        }

        // Each button gets a numeric code for the shared listener class: 3 to 10 for the control
        // buttons, and 11, 0, 1, 2 for option buttons 1 to 4.
        settingsButton.setOnClickListener(new GrammarType15ClickListener(  this,  3 ));
        infoButton.setOnClickListener(new GrammarType15ClickListener(  this,  4 ));
        themeButton.setOnClickListener(new GrammarType15ClickListener(  this,  5 ));
        sizeDownButton.setOnClickListener(new GrammarType15ClickListener(  this,  6 ));
        fontButton0.setOnClickListener(new GrammarType15ClickListener(  this,  7 ));
        fontButton1.setOnClickListener(new GrammarType15ClickListener(  this,  8 ));
        fontButton2.setOnClickListener(new GrammarType15ClickListener(  this,  9 ));
        sizeUpButton.setOnClickListener(new GrammarType15ClickListener(  this,  10 ));
        optionButton1.setOnClickListener(new GrammarType15ClickListener(  this,  11 ));
        optionButton2.setOnClickListener(new GrammarType15ClickListener(  this,  0 ));
        optionButton3.setOnClickListener(new GrammarType15ClickListener(  this,  1 ));
        optionButton4.setOnClickListener(new GrammarType15ClickListener(  this,  2 ));
        LocalizationDatabase db = new LocalizationDatabase(  this, baseName, tableName, megaConfig.languageCode, 18, 0);
        db.openDatabase();
        // Fills all four lists in one call, keeping them index-aligned for showQuestion and
        // checkAnswer.
        db.loadWordQuestions(grammarLink,clozeSentences,answers,translations,optionLists);
        descriptionText.setText(db.getGrammarText(grammarLink));
        db.close();
        // Fonts and sizes are set before the first question is drawn; showQuestion needs at least
        // one loaded row, or its list reads throw.
        applyFonts();
        applyTextSizes();
        showQuestion();
    }

    /**
     * Registers this activity as current on the shared application object whenever it comes to the
     * foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        megaConfig.currentActivity = this;
    }
}
