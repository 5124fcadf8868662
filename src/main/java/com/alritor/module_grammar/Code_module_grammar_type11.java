/*
 * Shows a three-form exercise. onCreate loads the rule text and index-aligned word lists for link
 * from the database named by base. updateGrammarText then builds one row of three forms joined by
 * " — ", with a red "___" for each form whose flag in slotFlags is 0. currentIndex picks the row,
 * and updateGrammarText reads it fresh on every call, so changing it and calling again shows
 * another row. The font choice lives in the fontname preference, and after setup a KeyboardTask is
 * posted with a 200 ms delay.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.EmptyActionModeCallback;
import app.grammar.ui.GrammarType11ClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.grammar.ui.KeyboardTask;

import app.localization.db.LocalizationDatabase;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import editor.GrammarEditorActionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Code_module_grammar_type11 extends BaseActivity {

    /**
     * These values are copied from the launching Intent extras. lightstring and darkstring label
     * the theme button, and inputHint becomes the answer field's hint.
     */
    public String keyLang, titleString, type, base, table, link, lightstring, darkstring, inputHint;
    public MegaConfig appConfig;
    public SharedPreferences sp;
    public int fontSize, fontname;
    public MaterialTextView textViewTitle, descriptionText, grammartext, progressText;
    public TextInputEditText input;
    public MaterialButton themeButton, sizeDownButton, fontButton0, fontButton1, fontButton2, sizeUpButton;
    public SpannableStringBuilder currentSentence;
    public ImageButton infoButton, settingsButton;
    public LinearLayout buttonsLayout;
    /**
     * Each slotFlags entry holds the three show-or-hide flags for one row, and the word lists at
     * the same index hold that row's forms.
     */
    public final ArrayList<List<Integer>> slotFlags = new ArrayList<>();
    public final ArrayList<String> slotTwoAlternatives = new ArrayList<>();
    public final ArrayList<String> slotThreeWords = new ArrayList<>();
    public final ArrayList<String> slotThreeAlternatives = new ArrayList<>();
    public final ArrayList<String> slotOneWords = new ArrayList<>();
    public final ArrayList<String> slotTwoWords = new ArrayList<>();
    /**
     * correctCount, wrongCount and progressPercent start at zero and are not changed in this
     * class.
     */
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer progressPercent = 0;
    public int currentIndex = 0;

    /**
     * Starts as an empty SpannableString rather than null.
     */
    public CharSequence feedback = new SpannableString("");
    /**
     * Saves fontname with apply() and reapplies the font straight away, so the views update before
     * the background write finishes.
     */
    public final void saveFontSetting() {
        SharedPreferences.Editor e = sp.edit();
        e.putInt("fontname", fontname);
        e.apply();
        applyTypeface();
    }

    /**
     * Each branch loads the font separately for each of the two views. Values other than 0, 1 and
     * 2 leave both views' typefaces unchanged.
     */
    public final void applyTypeface(){
        if(fontname == 0){
            grammartext.setTypeface(TypefaceLoader.load(this, R.raw.notoserifsemibold));
            input.setTypeface(TypefaceLoader.load(this, R.raw.notoserifsemibold));

        } else if (fontname ==1){
            grammartext.setTypeface(TypefaceLoader.load(this, R.raw.notoserifbold));
            input.setTypeface(TypefaceLoader.load(this, R.raw.notoserifbold));

        } else if (fontname ==2){
            grammartext.setTypeface(TypefaceLoader.load(this, R.raw.notoserifextrabold));
            input.setTypeface(TypefaceLoader.load(this, R.raw.notoserifextrabold));

        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_grammar_type11);

        appConfig = (MegaConfig) this.getApplicationContext();
        Intent i = getIntent();
        keyLang = i.getStringExtra("keylang");
        titleString = i.getStringExtra("title");
        type = i.getStringExtra("type");
        base = i.getStringExtra("base");
        table = i.getStringExtra("table");
        link = i.getStringExtra("link");
        lightstring = i.getStringExtra("lightlocal");
        darkstring = i.getStringExtra("darklocal");
        inputHint = i.getStringExtra("vvod");
        // Uses the same file and keys as saveFontSetting, so the stored font and size are read
        // back here, with resource values as defaults.
        sp = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        fontSize = sp.getInt("fontsize", getResources().getInteger(R.integer.fontsize));
        fontname = sp.getInt("fontname", getResources().getInteger(R.integer.fontname));
        // Must run before LocalizationDatabase opens base below.
        copyDatabase();
        infoButton = findViewById(R.id.nextButton_type11);
        settingsButton = findViewById(R.id.previousButton_type11);
        textViewTitle = findViewById(R.id.textViewTitle_type11);
        descriptionText = findViewById(R.id.textViewRules_type11);
        buttonsLayout = findViewById(R.id.buttons_4_dop_type11);
        themeButton = findViewById(R.id.answerButton0_type11);
        sizeDownButton = findViewById(R.id.answerButton1_type11);
        fontButton0 = findViewById(R.id.answerButton2_type11);
        fontButton1 = findViewById(R.id.answerButton3_type11);
        fontButton2 = findViewById(R.id.answerButton4_type11);
        sizeUpButton = findViewById(R.id.answerButton5_type11);
        grammartext = findViewById(R.id.textview_grammar_type11);
        progressText = findViewById(R.id.subtitle_grammar_type11);
        input = findViewById(R.id.editText_type11);
        // Long click and selection are disabled on the answer field, with an
        // EmptyActionModeCallback set for the selection action mode.
        input.setTextColor(getResources().getColor(R.color.colorTextNo, getTheme()));
        input.setHintTextColor(getResources().getColor(R.color.colorTextHint, getTheme()));
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        GradientDrawable gradientRules = new GradientDrawable();
        gradientRules.setColor(getResources().getColor(R.color.colorRulesBackground, getTheme())); // Цвет фона
        gradientRules.setStroke(4, getResources().getColor(R.color.colorRulesStroke, getTheme())); // Цвет и ширина обводки
        descriptionText.setBackground(gradientRules);
        GradientDrawable gradientEditText = new GradientDrawable();
        gradientEditText.setColor(getResources().getColor(R.color.colorRulesNo, getTheme())); // Цвет фона
        gradientEditText.setStroke(2, getResources().getColor(R.color.colorEditTextNo, getTheme())); // Цвет и ширина обводки
        input.setBackground(gradientEditText);
        textViewTitle.setText(titleString);
        // An undefined night mode gets the darkstring label, the same as night mode.
        int uiModeNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (uiModeNight) {
            case Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightstring);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                themeButton.setText(darkstring);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkstring);
                break;
        }
        // One listener class serves all eight buttons, each built with an index from 0 to 7; the
        // editor listener is built with 4.
        settingsButton.setOnClickListener(new GrammarType11ClickListener(this, 0));
        infoButton.setOnClickListener(new GrammarType11ClickListener(this, 1));
        themeButton.setOnClickListener(new GrammarType11ClickListener(this, 2));
        sizeDownButton.setOnClickListener(new GrammarType11ClickListener(this, 3));
        fontButton0.setOnClickListener(new GrammarType11ClickListener(this, 4));
        fontButton1.setOnClickListener(new GrammarType11ClickListener(this, 5));
        fontButton2.setOnClickListener(new GrammarType11ClickListener(this, 6));
        sizeUpButton.setOnClickListener(new GrammarType11ClickListener(this, 7));
        input.setOnEditorActionListener(new GrammarEditorActionListener(this, 4));
        // The lists are filled before close is called, and updateGrammarText later reads only the
        // in-memory lists, so the database does not need to stay open.
        LocalizationDatabase lDb = new LocalizationDatabase(Code_module_grammar_type11.this, base, table, appConfig.languageCode, 14, 0);
        lDb.openDatabase();
        // Fills slotFlags and the slot lists in one pass; the lists must stay index-aligned
        // because updateGrammarText reads the same counter position from each.
        lDb.loadAnswerSets(link, slotFlags, slotOneWords, slotTwoWords, slotTwoAlternatives, slotThreeWords, slotThreeAlternatives);
        String rules = lDb.getGrammarText(link);
        descriptionText.setText(rules);
        input.setHint(inputHint);
        lDb.close();
        // Comes after grammartext and input are assigned because it sets their typefaces.
        applyTypeface();
        grammartext.setTextSize(fontSize);
        input.setTextSize(fontSize);
        // Builds the row for counter 0; slotFlags must have at least one entry or get(0) throws.
        updateGrammarText();
        // The no-argument Handler posts to the main thread's looper, so KeyboardTask runs on the
        // UI thread about 200 ms later, after onCreate has finished.
        new Handler().postDelayed(new KeyboardTask(20, this), 200);

    }

    /**
     * Wraps an IOException from the asset copy in an unchecked Error, so onCreate stops before
     * opening the database.
     */
    private void copyDatabase() {
        try {
            appConfig.copyAssetToDatabase(Code_module_grammar_type11.this, base);
        } catch (IOException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Rebuilds the row for the current counter. Each entry of slotFlags needs three flags; 0 hides
     * that form as a red "___", and any other value shows the word. For example flags [1,0,1]
     * produce "go — ___ — gone".
     */
    public final void updateGrammarText() {
        // A fresh builder on each call drops the previous row's text and spans. currentIndex must
        // be within slotFlags, and within each word list whose flag is non-zero, or get throws.
        // When all three flags are 0, the row is "___ — ___ — ___" and no word list is read.
        currentSentence = new SpannableStringBuilder();


        if (slotFlags.get(currentIndex).get(0) == 0) {
            String s0 = "___";
            SpannableString spannableString0 = new SpannableString(s0);
            ForegroundColorSpan red0 = new ForegroundColorSpan(ColorResolver.getColor(this, R.color.colorButtonRed));
            spannableString0.setSpan(red0, 0, s0.length(), 0);
            currentSentence.append(spannableString0);
        } else {
            // The first slot reads slotOneWords and the second reads slotTwoWords; slotTwoAlternatives and
            // slotThreeAlternatives are not used here.
            currentSentence.append(slotOneWords.get(currentIndex));
        }
        // The separator is added whether or not the slots are hidden, so the row always shows
        // three positions.
        currentSentence.append(" — ");
        if (slotFlags.get(currentIndex).get(1) == 0) {
            String s1 = "___";
            SpannableString spannableString1 = new SpannableString(s1);
            ForegroundColorSpan red1 = new ForegroundColorSpan(ColorResolver.getColor(this, R.color.colorButtonRed));
            spannableString1.setSpan(red1, 0, s1.length(), 0);
            currentSentence.append(spannableString1);
        } else {
            currentSentence.append(slotTwoWords.get(currentIndex));
        }
        currentSentence.append(" — ");
        if (slotFlags.get(currentIndex).get(2) == 0) {
            String s2 = "___";
            SpannableString spannableString2 = new SpannableString(s2);
            ForegroundColorSpan red2 = new ForegroundColorSpan(ColorResolver.getColor(this, R.color.colorButtonRed));
            spannableString2.setSpan(red2, 0, s2.length(), 0);
            currentSentence.append(spannableString2);
        } else {
            // The third slot reads slotThreeWords.
            currentSentence.append(slotThreeWords.get(currentIndex));
        }
        // setText replaces the whole displayed row with the rebuilt one.
        grammartext.setText(currentSentence);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, so appConfig refers to this activity while it is in front.
        appConfig.currentActivity = this;
    }
}
