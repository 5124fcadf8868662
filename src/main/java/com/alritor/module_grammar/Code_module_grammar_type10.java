/*
 * Shows a fill-in-the-blank grammar exercise. onCreate reads its settings from the launching
 * Intent and SharedPreferences, copies and opens the database named by base, and loads the
 * question lists and rules text for link. It then rewrites the template in sentence.get(0) so that
 * every @...@ marker becomes a red "___ (hint)", and gives each "___" in the result a numbered
 * BlankClickSpan. The font choice is kept in the fontname preference and applied through
 * applyTypeface, which must run after the views are found and before the markers are styled.
 * Button and editor events go to listener objects that receive this activity and an index.
 */
package com.alritor.module_grammar;

import C.TypefaceLoader;

import colors.ColorResolver;

import app.localization.db.LocalizationDatabase;

import app.grammar.ui.EmptyActionModeCallback;
import app.grammar.ui.GrammarType10ClickListener;
import app.grammar.ui.BlankClickSpan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import editor.GrammarEditorActionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exercise screen that shows one sentence with blanks; each blank is followed by a hint taken from
 * the hintWords list, and the blanks are tappable spans.
 */
public class Code_module_grammar_type10 extends BaseActivity {

    /**
     * These values are copied from the launching Intent extras in onCreate. inputHint comes from
     * the "vvod" extra, and lightstring and darkstring are the labels for the theme button.
     */
    public String keyLang, titleString, type, base, table, link, lightstring, darkstring, inputHint;
    public MegaConfig appConfig;
    public SharedPreferences sp;
    /**
     * fontSize and fontname are read from the "new_super_grammar_prefs" file, with resource values
     * as defaults; fontname selects one of three bundled fonts.
     */
    public int fontSize, fontname;
    public MaterialTextView textViewTitle, descriptionText, textViewRemarksRules, textViewPrefix, textViewSuffix, grammartext, progressText;
    public Typeface typeFace, typeFaceStyle;
    public TextInputEditText input;
    public MaterialButton themeButton, sizeDownButton, fontButton0, fontButton1, fontButton2, sizeUpButton;
    public SpannableStringBuilder spannable;
    public ImageButton infoButton, settingsButton;
    public LinearLayout buttonsLayout;
    /**
     * loadWordQuestions fills these lists together. sentence holds the template at index 0 and the
     * prefix and suffix at 1 and 2, and hintWords supplies one hint per marker, in order. The
     * lists are public, and the listeners are handed this activity.
     */
    public final ArrayList<String> sentence = new ArrayList<>();
    public final ArrayList<String> hintWords = new ArrayList<>();
    public final ArrayList<String> answers = new ArrayList<>();
    public final ArrayList<String> remarks = new ArrayList<>();
    public int currentIndex = 0;
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer progressPercent = 0;

    /**
     * Persists the current fontname with apply(), which writes in the background, then reapplies
     * the font at once so the text changes without waiting for the write.
     */
    public final void saveFontSetting() {
        SharedPreferences.Editor e = sp.edit();
        e.putInt("fontname", fontname);
        e.apply();
        applyTypeface();
    }

    /**
     * Only 0, 1 and 2 select a font; any other value leaves typeFace and typeFaceStyle as they
     * were. typeFaceStyle is a weighted variant (800, 700 or 800), and onCreate later uses its
     * style flags for the marker spans.
     */
    public final void applyTypeface(){
        if(fontname == 0){
            typeFace = TypefaceLoader.load(this, R.raw.notoserifsemibold);
            typeFaceStyle = Typeface.create(typeFace, 800, false);
        } else if (fontname ==1){
            typeFace = TypefaceLoader.load(this, R.raw.notoserifbold);
            typeFaceStyle = Typeface.create(typeFace, 700, false);
        } else if (fontname ==2){
            typeFace = TypefaceLoader.load(this, R.raw.notoserifextrabold);
            typeFaceStyle = Typeface.create(typeFace, 800, false);
        }
        grammartext.setTypeface(typeFace);
        input.setTypeface(typeFace);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_grammar_type10);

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
        // Uses the same preferences file and keys as saveFontSetting, so a font chosen earlier is
        // restored here.
        sp = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        fontSize = sp.getInt("fontsize", getResources().getInteger(R.integer.fontsize));
        fontname = sp.getInt("fontname", getResources().getInteger(R.integer.fontname));
        // Runs before LocalizationDatabase is opened below, so the asset copy for base is already
        // in place when it is read.
        copyDatabase();
        infoButton = findViewById(R.id.nextButton);
        settingsButton = findViewById(R.id.previousButton);
        textViewTitle = findViewById(R.id.textViewTitle);
        descriptionText = findViewById(R.id.textViewRules);
        textViewRemarksRules = findViewById(R.id.textViewRemarksRules);
        textViewPrefix = findViewById(R.id.textViewPrefix);
        textViewSuffix = findViewById(R.id.textViewSuffix);
        buttonsLayout = findViewById(R.id.buttons_4_dop);
        themeButton = findViewById(R.id.answerButton0);
        sizeDownButton = findViewById(R.id.answerButton1);
        fontButton0 = findViewById(R.id.answerButton2);
        fontButton1 = findViewById(R.id.answerButton3);
        fontButton2 = findViewById(R.id.answerButton4);
        sizeUpButton = findViewById(R.id.answerButton5);
        grammartext = findViewById(R.id.textview_grammar);
        // Lets the tappable blank spans attached at the end of onCreate react to touches in
        // grammartext.
        grammartext.setMovementMethod(LinkMovementMethod.getInstance());
        progressText = findViewById(R.id.subtitle_grammar);
        input = findViewById(R.id.editText);
        input.setTextColor(getResources().getColor(R.color.colorText, getTheme()));
        input.setHintTextColor(getResources().getColor(R.color.colorText, getTheme()));
        // Long click and selection are turned off on the answer field, and an
        // EmptyActionModeCallback is set as its selection action-mode callback.
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        GradientDrawable gradientRules = new GradientDrawable();
        gradientRules.setColor(getResources().getColor(R.color.colorRules, getTheme())); // Цвет фона
        gradientRules.setStroke(4, getResources().getColor(R.color.colorRulesStroke, getTheme())); // Цвет и ширина обводки
        descriptionText.setBackground(gradientRules);
        GradientDrawable gradientEditText = new GradientDrawable();
        gradientEditText.setColor(getResources().getColor(R.color.colorRules, getTheme())); // Цвет фона
        gradientEditText.setStroke(4, getResources().getColor(R.color.colorEditText, getTheme())); // Цвет и ширина обводки
        input.setBackground(gradientEditText);
        textViewTitle.setText(titleString);
        // Masking uiMode leaves only the night bits. An undefined night mode gets the same
        // darkstring label as night mode.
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
        // The same listener class serves all eight buttons, each built with its own index from 0
        // to 7; the editor gets a separate listener built with 3.
        settingsButton.setOnClickListener(new GrammarType10ClickListener(this, 0));
        infoButton.setOnClickListener(new GrammarType10ClickListener(this, 1));
        themeButton.setOnClickListener(new GrammarType10ClickListener(this, 2));
        sizeDownButton.setOnClickListener(new GrammarType10ClickListener(this, 3));
        fontButton0.setOnClickListener(new GrammarType10ClickListener(this, 4));
        fontButton1.setOnClickListener(new GrammarType10ClickListener(this, 5));
        fontButton2.setOnClickListener(new GrammarType10ClickListener(this, 6));
        sizeUpButton.setOnClickListener(new GrammarType10ClickListener(this, 7));
        input.setOnEditorActionListener(new GrammarEditorActionListener(this, 3));
        LocalizationDatabase lDb = new LocalizationDatabase(Code_module_grammar_type10.this, base, table, appConfig.languageCode, 13, 0);
        // All reads happen between openDatabase and close. getGrammarText also uses link to fetch
        // the rules shown in descriptionText.
        lDb.openDatabase();
        lDb.loadWordQuestions(link, sentence, hintWords, answers, remarks);
        String rules = lDb.getGrammarText(link);
        descriptionText.setText(rules);
        // sentence needs at least three entries, or get(2) throws. The prefix and suffix each get
        // a trailing space.
        String prefix = sentence.get(1)+" ";
        String suffix = sentence.get(2)+" ";
        textViewPrefix.setText(prefix);
        textViewSuffix.setText(suffix);
        input.setHint(inputHint);
        lDb.close();
        // Must come after grammartext and input are assigned, since it sets their typefaces, and
        // before the marker loop, which reads typeFaceStyle.
        applyTypeface();
        grammartext.setTextSize(fontSize);
        input.setTextSize(fontSize);

        // In the marker loop, a new Matcher is made on each pass because replace changes the text
        // length, which would make positions from an earlier match stale. The loop ends on the
        // first pass that finds no marker. The regex is lazy, so in "@a@ and @b@" it matches "@a@"
        // first rather than the whole stretch.
        spannable = new SpannableStringBuilder(sentence.get(0));
        Pattern longPattern = Pattern.compile("@.*?@", Pattern.CASE_INSENSITIVE);
        boolean allReplaced = false;
        int hintIndex = 0;
        while (!allReplaced) { // Цикл будет продолжаться, пока не будут заменены все вхождения (false)
            Matcher matcher = longPattern.matcher(spannable); // Создание объекта Matcher для поиска в тексте, соответствующем заданному регулярному выражению
            if (matcher.find()) {
                // Both spans are set on the marker's range before that range is replaced.
                // typeFaceStyle.getStyle() supplies the style flags of the font picked in
                // applyTypeface.
                spannable.setSpan(new StyleSpan(typeFaceStyle.getStyle()), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.colorButtonRed)), matcher.start(), matcher.end(), 0);
                // Each marker takes the next hint in order, so hintWords needs at least as many
                // entries as there are @...@ pairs. For example "I @x@ home" becomes "I ___ (go)
                // home" when hintWords.get(0) is "go".
                spannable.replace(matcher.start(), matcher.end(), "___"+" ("+hintWords.get(hintIndex)+")");
                hintIndex = hintIndex + 1;
            } else {
                allReplaced = true;
            }
        }
        // This local counter numbers the blanks; the currentIndex field is left untouched here.
        int counter = 0;
        // Blanks are numbered 0, 1, 2 and so on from left to right, so a two-marker sentence
        // yields spans built with 0 and 1. One Matcher is enough here because this loop only adds
        // spans and the text does not change.
        Pattern underscorePattern = Pattern.compile("___", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher underscoreMatcher = underscorePattern.matcher(spannable);
        while (underscoreMatcher.find()) {
            spannable.setSpan(new BlankClickSpan(this, counter,2), underscoreMatcher.start(), underscoreMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            counter++;
        }
        // The colours and click spans live on spannable itself, so setText shows them together
        // with the text.
        grammartext.setText(spannable);

    }

    /**
     * Turns an IOException from the asset copy into an unchecked Error, so onCreate stops before
     * the database is opened.
     */
    private void copyDatabase() {
        try {
            appConfig.copyAssetToDatabase(Code_module_grammar_type10.this, base);
        } catch (IOException e) {
            throw new Error(e.toString());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, so appConfig points at this activity after it comes back to the
        // front.
        appConfig.currentActivity = this;
    }
}
