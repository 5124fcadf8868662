/*
 * Runs one grammar exercise screen that shows three word forms of an item, joined by dashes, and
 * hides some of them as blanks according to per-item flags. onCreate reads the launch extras and
 * the saved font settings, makes sure the asset database has been copied, and then wires the
 * buttons and the input field to listener objects that are handed this activity. It then loads the
 * item lists from LocalizationDatabase and renders the item at currentIndex. The six slot lists
 * are filled in one call and read with the same index. Font choice and size persist in a shared
 * preferences file that the type13 screen also reads and writes.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.EmptyActionModeCallback;
import app.grammar.ui.GrammarType12ClickListener;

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

/**
 * The fields are public and mutable, so the click, editor and keyboard helpers that receive this
 * activity can read and change its state directly.
 */
public class Code_module_grammar_type12 extends BaseActivity {
    public SpannableStringBuilder displayBuilder;
    public ImageButton infoButton, settingsButton;
    /**
     * Every per-item list is indexed with this position, so it must stay below slotFlags.size()
     * whenever updateGrammarText runs.
     */
    public int currentIndex = 0;
    public Integer correctCount = 0, wrongCount = 0, progressPercent = 0;
    public String keyLang, baseName, tableName, linkName, titleText, typeName,
            lightLocalText, darkLocalText, inputHint;
    public SharedPreferences prefs;
    public int fontSize, fontIndex;
    /**
     * Holds one flag list per item. updateGrammarText reads entries 0, 1 and 2, so each inner list
     * needs at least three entries.
     */
    public final ArrayList<List<Integer>> slotFlags = new ArrayList<>();
    public final ArrayList<String> slotOneWords = new ArrayList<>();
    public final ArrayList<String> slotTwoWords = new ArrayList<>();
    public final ArrayList<String> slotTwoAlternatives = new ArrayList<>();
    public final ArrayList<String> slotThreeWords = new ArrayList<>();
    public final ArrayList<String> slotThreeAlternatives = new ArrayList<>();
    public CharSequence feedback = new SpannableString("");
    public MaterialTextView headerText, descriptionText, grammarText, progressText;
    public LinearLayout settingsRow;
    public MaterialButton themeButton, sizeDownButton, fontButton0, fontButton1, fontButton2, sizeUpButton;
    public TextInputEditText inputField;
    public MegaConfig megaConfig;


    /**
     * Stores the chosen font under "fontname" with apply(), which writes in the background, and
     * then reapplies the font at once rather than waiting on the write.
     */
    public final void saveFontIndex() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontIndex);
        editor.apply();
        applyTypeface();
    }

    /**
     * Builds a new builder on each call, so blanks and spans from the previous item never carry
     * over. For flags [1, 0, 1] and the forms "go", "went", "gone" it shows "go — ___ — gone".
     * Every "@" is removed from the forms that are shown.
     */
    public final void updateGrammarText() {
        displayBuilder = new SpannableStringBuilder();
        // A zero flag hides that form behind a colored blank
        if (slotFlags.get(currentIndex).get(0) == 0) {
            SpannableStringBuilder placeholder = new SpannableStringBuilder("___");
            // The color span covers exactly the three underscores, offsets 0 to 3, with no span
            // flags.
            placeholder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_blank)), 0, 3, 0);
            displayBuilder.append(placeholder);
        } else displayBuilder.append(slotOneWords.get(currentIndex).replace("@", ""));
        displayBuilder.append(" — ");
        if (slotFlags.get(currentIndex).get(1) == 0) {
            SpannableStringBuilder placeholder = new SpannableStringBuilder("___");
            placeholder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_blank)), 0, 3, 0);
            displayBuilder.append(placeholder);
        } else displayBuilder.append(slotTwoWords.get(currentIndex).replace("@", ""));
        displayBuilder.append(" — ");
        if (slotFlags.get(currentIndex).get(2) == 0) {
            SpannableStringBuilder placeholder = new SpannableStringBuilder("___");
            placeholder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_blank)), 0, 3, 0);
            displayBuilder.append(placeholder);
        } else displayBuilder.append(slotThreeWords.get(currentIndex).replace("@", ""));

        grammarText.setText(displayBuilder);
    }

    /**
     * Loads the same font for the item text and the input field. A fontIndex other than 0, 1 or 2
     * leaves both typefaces as they were.
     */
    public final void applyTypeface() {
        if (fontIndex == 0) {
            grammarText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            inputField.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
        } else if (fontIndex == 1) {
            grammarText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            inputField.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
        } else if (fontIndex == 2) {
            grammarText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            inputField.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_grammar_type12);

        // The application object must be a MegaConfig. It supplies the database copy step, the
        // language code and the current-activity slot.
        megaConfig = (MegaConfig) getApplicationContext();

        Intent intent = getIntent();
        keyLang = intent.getStringExtra("keylang");
        titleText = intent.getStringExtra("title");
        typeName = intent.getStringExtra("type");
        baseName = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        linkName = intent.getStringExtra("link");
        lightLocalText = intent.getStringExtra("lightlocal");
        darkLocalText = intent.getStringExtra("darklocal");
        inputHint = intent.getStringExtra("vvod");

        prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        // Integer resources supply the defaults when these keys have never been saved.
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontIndex = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));

        // The asset database must be copied before LocalizationDatabase opens it further down. A
        // failed copy is rethrown as an Error, so the screen does not come up without its data.
        try {
            megaConfig.copyAssetToDatabase(this, baseName);
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        infoButton = findViewById(R.id.previous);
        settingsButton = findViewById(R.id.back);
        headerText = findViewById(R.id.textgrammartop);
        descriptionText = findViewById(R.id.answergrammartop);
        settingsRow = findViewById(R.id.rowgrammartop);
        themeButton = findViewById(R.id.radio1);
        sizeDownButton = findViewById(R.id.radio2);
        fontButton0 = findViewById(R.id.radio3);
        fontButton1 = findViewById(R.id.radio4);
        fontButton2 = findViewById(R.id.radio5);
        sizeUpButton = findViewById(R.id.radio6);
        grammarText = findViewById(R.id.mainanswertext);
        progressText = findViewById(R.id.mainanswerdetailtext);
        inputField = findViewById(R.id.remove_decorations);
        inputField.setTextColor(getResources().getColor(R.color.input_text, getTheme()));
        inputField.setHintTextColor(getResources().getColor(R.color.input_hint, getTheme()));
        // Long press and text selection are switched off on the answer field, and its selection
        // action mode is given an EmptyActionModeCallback.
        inputField.setLongClickable(false);
        inputField.setTextIsSelectable(false);
        inputField.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

        GradientDrawable descriptionBackground = new GradientDrawable();
        descriptionBackground.setColor(getResources().getColor(R.color.box_fill, getTheme()));
        descriptionBackground.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
        descriptionText.setBackground(descriptionBackground);

        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(getResources().getColor(R.color.input_fill, getTheme()));
        inputBackground.setStroke(2, getResources().getColor(R.color.input_stroke, getTheme()));
        inputField.setBackground(inputBackground);


        headerText.setText(titleText);

        // Only the night bits of uiMode are compared. An undefined mode gets the dark label, the
        // same as night.
        int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                themeButton.setText(darkLocalText);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightLocalText);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkLocalText);
                break;
        }

        // Each button gets its own listener instance built with this activity and a distinct code.
        // Keep these numbers in line with the codes GrammarType12ClickListener handles.
        settingsButton.setOnClickListener(new GrammarType12ClickListener(this, 0));
        infoButton.setOnClickListener(new GrammarType12ClickListener(this, 1));
        themeButton.setOnClickListener(new GrammarType12ClickListener(this, 2));
        sizeDownButton.setOnClickListener(new GrammarType12ClickListener(this, 3));
        fontButton0.setOnClickListener(new GrammarType12ClickListener(this, 4));
        fontButton1.setOnClickListener(new GrammarType12ClickListener(this, 5));
        fontButton2.setOnClickListener(new GrammarType12ClickListener(this, 6));
        sizeUpButton.setOnClickListener(new GrammarType12ClickListener(this, 7));


        inputField.setOnEditorActionListener(new GrammarEditorActionListener(this, 5));


        // Opened only after the asset copy and the view setup. The helper is closed once the lists
        // and the description are loaded, so later code works only on the in-memory lists.
        LocalizationDatabase dbHelper = new LocalizationDatabase(this, baseName, tableName, megaConfig.languageCode, 15, 0);
        dbHelper.openDatabase();

        // Lists are passed in the order one, two, two alternatives, three, three alternatives; the
        // slot three list is fifth in the call, so keep this order in line with loadAnswerSets.
        dbHelper.loadAnswerSets(linkName, slotFlags, slotOneWords, slotTwoWords, slotTwoAlternatives, slotThreeWords, slotThreeAlternatives);

        descriptionText.setText(dbHelper.getGrammarText(linkName));
        inputField.setHint(inputHint);
        dbHelper.close();

        // Typeface and size are applied before the first render. The int passed to setTextSize is
        // taken as scaled pixels.
        applyTypeface();
        grammarText.setTextSize(fontSize);
        inputField.setTextSize(fontSize);

        // The first render uses index 0, so loadAnswerSets must have produced at least one item
        // with its three flags.
        updateGrammarText();

        // The no-argument Handler is bound to the main looper here, so KeyboardTask runs on the UI
        // thread 200 ms after onCreate.
        new Handler().postDelayed(new KeyboardTask(21, this), 200L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers this screen as the application's current activity each time it comes back
        // to the foreground.
        megaConfig.currentActivity = this;
    }

}
