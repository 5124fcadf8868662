/*
 * Runs a multiple-choice grammar quiz in an Android activity. onCreate reads the exercise settings
 * from the launching intent and saved preferences, and copies the exercise database from assets.
 * It then hands every button to one listener class with an integer code and loads questions,
 * correct answers and option lists into three parallel lists before showing the first question.
 * checkAnswer grades one choice at the shared currentIndex, appends a colored line to a running
 * transcript and updates and stores the score. It then either calls showQuestion for the next item
 * or, after the last one, hides the option buttons and shows the whole transcript. applyTypeface
 * and applyTextSize restyle the question and all four option buttons.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType04ClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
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

import app.localization.db.LocalizationDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Code_module_grammar_type04 extends BaseActivity {

    /**
     * Intent extras read in onCreate; keyLang, exerciseType, basePath, tableName and linkKey are
     * passed unchanged to saveEntry after every answer.
     */
    public String keyLang;
    public MegaConfig appConfig;
    public String title;
    public String exerciseType;
    public String basePath;
    public String tableName;
    public String linkKey;
    /**
     * Labels for themeButton, chosen by the current night mode in onCreate.
     */
    public String lightLocal;
    public String darkLocal;
    /**
     * Passed to setTextSize as a plain number, so it is read as sp; loaded from the fontsize
     * preference with an integer resource as default.
     */
    public int fontSize;
    /**
     * Picks one of three bundled fonts, 0 to 2; any other value leaves the current typefaces
     * unchanged.
     */
    public int fontType;
    public SharedPreferences prefs;

    /**
     * Position of the question on screen in questions, answers and options; checkAnswer advances
     * it, and it equals questions.size() once the set is finished.
     */
    public int currentIndex = 0;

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

    public MaterialTextView questionText;
    public MaterialButton optionOneButton;
    public MaterialButton optionTwoButton;
    public MaterialButton optionThreeButton;
    public MaterialButton optionFourButton;
    public MaterialTextView resultText;

    /**
     * Running totals; percent is the share of questions answered so far, not the share answered
     * correctly.
     */
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer percent = 0;
    /**
     * Parallel lists: entry i of each belongs to question i, and each options entry needs at least
     * four choices because showQuestion reads indexes 0 to 3.
     */
    public final ArrayList < String > questions = new ArrayList <> ();
    public final ArrayList < String > answers = new ArrayList <> ();
    public final ArrayList < List < String >> options = new ArrayList <> ();

    /**
     * Styled record of every answered question, extended by checkAnswer and shown in questionText
     * after the last answer.
     */
    public CharSequence transcript = new SpannableString("");

    /**
     * Writes fontType under the same fontname key that onCreate reads, so the choice survives a
     * restart; apply writes in the background, and the font is reapplied to the views at once.
     */
    public final void saveFontName() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontType);
        editor.apply();
        applyTypeface();
    }

    /**
     * Grades the option at selectedIndex, a position in the current question's options list. Both
     * branches compute span offsets on the raw text, which may still hold b tags. The tag
     * deletions further down shift those spans along with the text.
     */
    public final void checkAnswer(int selectedIndex) {

        // Resource flags can force the correct option to count as the chosen one
        if (0 == getResources().getInteger(R.integer.answer_check_enabled) && 1 == getResources().getInteger(R.integer.answer_any_accepted)) {
            selectedIndex = options.get(currentIndex)
                .indexOf(answers.get(currentIndex));
        }

        SpannableStringBuilder builder;

        if (options.get(currentIndex)
            .get(selectedIndex)
            .equals(answers.get(currentIndex))) {

            String prefix = "\n\n";
            String questionLine1 = "+ " + questions.get(currentIndex) + "\n";
            String questionLine2 = answers.get(currentIndex);

            String text = prefix + questionLine1 + questionLine2;

            builder = new SpannableStringBuilder(text);

            builder.setSpan(
                new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)),
                prefix.length() + questionLine1.length(),
                prefix.length() + questionLine1.length() + questionLine2.length(),
                0
            );

            // Offset 2 is the plus sign right after the two newlines, colored like the answer.
            builder.setSpan(
                new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)),
                2,
                3,
                0
            );

            correctCount = CountHelper.add(correctCount, 1);

        } else {

            // The fixed 5 in the offsets below counts the two newlines, the minus sign, its space
            // and the newline after the question.
            String answerText = "(" + answers.get(currentIndex) + ")";
            String result =
                "\n\n- " +
                questions.get(currentIndex) + "\n" +
                options.get(currentIndex)
                .get(selectedIndex) +
                " " +
                answerText;

            builder = new SpannableStringBuilder(result);

            // For question He go, choice go and answer goes, the chosen option spans 10 to 12;
            // skipping the space and opening parenthesis, the answer spans 14 to 18.
            builder.setSpan(
                new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)),
                5 + questions.get(currentIndex)
                .length(),
                5 +
                questions.get(currentIndex)
                .length() +
                options.get(currentIndex)
                .get(selectedIndex)
                .length(),
                0
            );

            builder.setSpan(
                new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)),
                5 +
                questions.get(currentIndex)
                .length() +
                options.get(currentIndex)
                .get(selectedIndex)
                .length() +
                2,
                5 +
                questions.get(currentIndex)
                .length() +
                options.get(currentIndex)
                .get(selectedIndex)
                .length() +
                2 +
                answers.get(currentIndex)
                .length(),
                0
            );

            // Offset 2 is the minus sign, colored like the wrong choice.
            builder.setSpan(
                new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)),
                2,
                3,
                0
            );

            wrongCount = CountHelper.add(wrongCount, 1);
        }

        Pattern pattern = Pattern.compile("<b>.*?</b>", Pattern.CASE_INSENSITIVE);

        // Turn each <b>...</b> into a bold span and strip the tags
        while (true) {
            // A fresh matcher on each pass, because the deletions below change the text and leave
            // an old matcher's positions stale.
            Matcher matcher = pattern.matcher(builder);
            if (!matcher.find())
                break;
            builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );

            // The 4-character closing tag goes first so matcher.start() still points at the
            // opening tag; deleting the 3-character opening tag first would shift the closing tag
            // 3 places left.
            int start = matcher.end() - 4;

            builder.delete(start, start + 4);

            builder.delete(matcher.start(), matcher.start() + 3);
        }

        // TextUtils.concat keeps the spans of both parts, so earlier lines keep their colors.
        transcript = TextUtils.concat(transcript, builder);

        // Integer division rounds down: 3 answered out of 10 gives 30.
        percent = (correctCount + wrongCount) * 100 / questions.size();

        // The separator after the percent is seven characters, so percent 30, correct 2 and wrong
        // 1 give 30 %     2 / 1, with the percent at 0 to 2, the correct count at 9 and the wrong
        // count at 13 to 14.
        String text = percent + " %     " + correctCount + " / " + wrongCount;

        SpannableString summary = new SpannableString(text);

        summary.setSpan(
            new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)),
            0,
            percent.toString()
            .length(),
            0);

        summary.setSpan(
            new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)),
            CountHelper.spanEnd(percent, 7),
            CountHelper.spanEnd(correctCount, CountHelper.spanEnd(percent, 7)),
            0);
        // The wrong count is found from the end of the text by its digit count, so it needs no
        // running offset.
        summary.setSpan(
            new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)),
            text.length() -
            wrongCount.toString()
            .length(),
            text.length(),
            0);

        resultText.setText(summary);
        // Running totals go to saveEntry after every answer, not only when the set is finished.
        appConfig.grammarDatabase.saveEntry(keyLang, exerciseType, basePath, tableName, linkKey, correctCount, wrongCount, percent);
        // Advanced only after the transcript and score have used the old index.
        currentIndex++;

        // End of the set: the option buttons are disabled as well as hidden, and questionText
        // switches from the question to the transcript.
        if (questions.size() <= currentIndex) {

            optionOneButton.setEnabled(false);
            optionTwoButton.setEnabled(false);
            optionThreeButton.setEnabled(false);
            optionFourButton.setEnabled(false);

            optionOneButton.setVisibility(View.GONE);
            optionTwoButton.setVisibility(View.GONE);
            optionThreeButton.setVisibility(View.GONE);
            optionFourButton.setVisibility(View.GONE);

            // One alignment span over the whole transcript sets every line to the normal edge.
            SpannableString questionEnd = new SpannableString(transcript);
            questionEnd.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, transcript.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            questionText.setText(questionEnd);

        } else {
            showQuestion();
        }
    }

    /**
     * The question text is set as given, while each option goes through Html.fromHtml, so b tags
     * in options render bold.
     */
    public final void showQuestion() {
        questionText.setText(questions.get(currentIndex));
        optionOneButton.setText(Html.fromHtml(options.get(currentIndex)
            .get(0), Html.FROM_HTML_MODE_LEGACY));
        optionTwoButton.setText(Html.fromHtml(options.get(currentIndex)
            .get(1), Html.FROM_HTML_MODE_LEGACY));
        optionThreeButton.setText(Html.fromHtml(options.get(currentIndex)
            .get(2), Html.FROM_HTML_MODE_LEGACY));
        optionFourButton.setText(Html.fromHtml(options.get(currentIndex)
            .get(3), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_grammar_type04);

        // The application object is cast to MegaConfig; it supplies the asset copy, the grammar
        // database and languageCode used below.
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

        // Same preferences file and keys that saveFontName writes, with integer resources as
        // defaults.
        prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontType = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));

        // The asset copy has to happen before LocalizationDatabase opens the file below. The
        // IOException is rethrown as an unchecked Error, so a failed copy ends the activity
        // instead of letting it run with no data.
        try {
            appConfig.copyAssetToDatabase(this, basePath);
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        infoButton = findViewById(R.id.type04_prev_button);
        settingsButton = findViewById(R.id.type04_next_button);
        titleText = findViewById(R.id.type04_title_text);
        descriptionText = findViewById(R.id.type04_body_text);

        settingsLayout = findViewById(R.id.type04_button_container);

        themeButton = findViewById(R.id.type04_mode_button);
        sizeDownButton = findViewById(R.id.type04_choice_one_button);
        fontButton0 = findViewById(R.id.type04_choice_two_button);
        fontButton1 = findViewById(R.id.type04_choice_three_button);
        fontButton2 = findViewById(R.id.type04_choice_four_button);
        sizeUpButton = findViewById(R.id.type04_choice_five_button);

        questionText = findViewById(R.id.type04_question_text);
        optionOneButton = findViewById(R.id.type04_option_one_button);
        optionTwoButton = findViewById(R.id.type04_option_two_button);
        optionThreeButton = findViewById(R.id.type04_option_three_button);
        optionFourButton = findViewById(R.id.type04_option_four_button);
        resultText = findViewById(R.id.type04_result_text);

        // Background for the grammar text: a fill color with a 4-pixel stroke.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.box_fill, getTheme()));
        gradientDrawable.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
        descriptionText.setBackground(gradientDrawable);

        titleText.setText(title);

        // Undefined night mode gets the dark label, the same as night mode.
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

        // Each button passes this activity and its own integer code to one listener class; the
        // four option buttons carry 11, 0, 1 and 2.
        settingsButton.setOnClickListener(new GrammarType04ClickListener(this, 3));

        infoButton.setOnClickListener(new GrammarType04ClickListener(this, 4));

        themeButton.setOnClickListener(new GrammarType04ClickListener(this, 5));

        sizeDownButton.setOnClickListener(new GrammarType04ClickListener(this, 6));

        fontButton0.setOnClickListener(new GrammarType04ClickListener(this, 7));

        fontButton1.setOnClickListener(new GrammarType04ClickListener(this, 8));

        fontButton2.setOnClickListener(new GrammarType04ClickListener(this, 9));

        sizeUpButton.setOnClickListener(new GrammarType04ClickListener(this, 10));

        optionOneButton.setOnClickListener(new GrammarType04ClickListener(this, 11));

        optionTwoButton.setOnClickListener(new GrammarType04ClickListener(this, 0));

        optionThreeButton.setOnClickListener(new GrammarType04ClickListener(this, 1));

        optionFourButton.setOnClickListener(new GrammarType04ClickListener(this, 2));

        // Opens the copied database, hands the three empty lists to loadRandomQuestions with
        // linkKey, reads the grammar explanation for the same link, then closes it.
        LocalizationDatabase localizationDatabase = new LocalizationDatabase(this, basePath, tableName, appConfig.languageCode, 7, 0);
        localizationDatabase.openDatabase();
        localizationDatabase.loadRandomQuestions(linkKey, questions, answers, options);
        descriptionText.setText(localizationDatabase.getGrammarText(linkKey));
        localizationDatabase.close();

        applyTypeface();
        applyTextSize();

        // Runs last because it needs the loaded lists, the option buttons and the applied font and
        // size.
        showQuestion();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Records this activity in the application object each time it comes back to the
        // foreground.
        appConfig.currentActivity = this;
    }

    /**
     * Each view loads the chosen font separately.
     */
    public final void applyTypeface() {
        if (fontType == 0) {
            questionText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            optionOneButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            optionTwoButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            optionThreeButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            optionFourButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
        } else if (fontType == 1) {
            questionText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            optionOneButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            optionTwoButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            optionThreeButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            optionFourButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
        } else if (fontType == 2) {
            questionText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            optionOneButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            optionTwoButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            optionThreeButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            optionFourButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
        }
    }

    /**
     * Question and all four options share one size; setTextSize with a plain number uses sp units.
     */
    public final void applyTextSize() {
        questionText.setTextSize(fontSize);
        optionOneButton.setTextSize(fontSize);
        optionTwoButton.setTextSize(fontSize);
        optionThreeButton.setTextSize(fontSize);
        optionFourButton.setTextSize(fontSize);
    }
}
