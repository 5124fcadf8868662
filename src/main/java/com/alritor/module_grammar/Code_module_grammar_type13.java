/*
 * Runs a multiple-choice grammar quiz. onCreate copies the asset database, fills three
 * index-aligned lists (question text, correct word and answer choices) from LocalizationDatabase,
 * and shows the first question. Buttons are wired to GrammarType13ClickListener instances that are
 * handed this activity. An answer goes through showAnswer, which appends colored feedback to a
 * running log, updates the score and stores it, and moves currentIndex forward by one. It then
 * either calls showQuestion for the next item or, after the last one, hides the choices and shows
 * the whole log. Font choice and size are read from and saved to shared preferences.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.util.SqlUtils;

import app.grammar.ui.GrammarType13ClickListener;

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

import app.localization.db.LocalizationDatabase;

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

public class Code_module_grammar_type13 extends BaseActivity {
    public String keyLang, baseName, tableName, titleText, linkName, typeName;
    public ImageButton settingsButton, infoButton;
    public String lightLocalText;
    public String darkLocalText;
    public int currentIndex = 0;
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer percentValue = 0;
    public SharedPreferences prefs;
    public int fontSize, fontIndex;
    /**
     * questionTexts, wordChoices and correctWords are filled by one call and read with the same
     * currentIndex. A choice is judged by comparing it with the correct word using equals.
     */
    public final ArrayList<String> questionTexts = new ArrayList<>();
    public final ArrayList<List<String>> wordChoices = new ArrayList<>();
    public final ArrayList<String> correctWords = new ArrayList<>();
    /**
     * Grows by one colored feedback block per answer and is shown in full when the quiz ends.
     */
    public CharSequence answerLog = new SpannableString("");
    public MaterialButton choiceButton1, choiceButton2, choiceButton3, choiceButton4,
    sizeDownButton, fontButton0, fontButton1, fontButton2, sizeUpButton, themeButton;
    public LinearLayout choiceRowLeft, choiceRowRight;
    public MaterialTextView questionText, titleView;
    public MaterialTextView descriptionText;
    public LinearLayout settingsRow;
    public MaterialTextView progressText;
    public MegaConfig megaConfig;

    /**
     * Persists the font choice asynchronously with apply() and reapplies it at once.
     */
    public final void saveFontIndex() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontIndex);
        editor.apply();
        applyTypeface();
    }

    /**
     * userSelectedIndex is a position in the current question's choice list. The method grades the
     * choice, records it, and then advances to the next question.
     */
    public final void showAnswer(int userSelectedIndex) {
        int answerCheck = getResources().getInteger(R.integer.answer_check_enabled);

        // When answer checking is off and the resource says any answer is accepted, the pick is
        // replaced by the position of the correct word, so every answer scores as correct.
        if (answerCheck == 0 && getResources().getInteger(R.integer.answer_any_accepted) == 1) {
            userSelectedIndex = wordChoices.get(currentIndex).indexOf(correctWords.get(currentIndex));
        }

        boolean isCorrect = wordChoices.get(currentIndex).get(userSelectedIndex).equals(correctWords.get(currentIndex));
        SpannableStringBuilder feedbackMessage;

        if (isCorrect) {
            // The spans below assume the message reads "\n\n+ " + question + "\n(" + word + ")":
            // offset 2 is the sign, and the word starts at 4 + question length + 2. For the
            // question "I ___ home" (10 chars) and the word "went", the message is 21 chars long
            // and the span runs from 16 to 20, leaving ")" uncolored.
            String message = SqlUtils.formatMessage(new StringBuilder("\n\n+ ")
                    .append(questionTexts.get(currentIndex))
                    .append("\n("), correctWords.get(currentIndex), ")");

            feedbackMessage = new SpannableStringBuilder(message);
            feedbackMessage.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_correct)), 2, 3, 0);
            feedbackMessage.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_correct)), 6 + questionTexts.get(currentIndex).length(), message.length() - 1, 0);
            feedbackMessage.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);
            correctCount = CountHelper.add(correctCount, 1);
        } else {
            // A wrong answer shows both words, the correct one in the first parentheses and the
            // chosen one in the second, and the sign at offset 2 takes the wrong color.
            String message = SqlUtils.formatMessage(new StringBuilder("\n\n- ")
                    .append(questionTexts.get(currentIndex))
                    .append("\n(")
                    .append(correctWords.get(currentIndex))
                    .append(")\n("), wordChoices.get(currentIndex).get(userSelectedIndex), ")");

            feedbackMessage = new SpannableStringBuilder(message);
            feedbackMessage.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_wrong)), 2, 3, 0);
            // This span covers the correct word; the next one begins three characters later, past
            // ")\n(", and covers the user's wrong choice.
            feedbackMessage.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_correct)), 6 + questionTexts.get(currentIndex).length(), 6 + questionTexts.get(currentIndex).length() + correctWords.get(currentIndex).length(), 0);
            feedbackMessage.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_wrong)), 6 + questionTexts.get(currentIndex).length() + correctWords.get(currentIndex).length() + 3, message.length() - 1, 0);
            feedbackMessage.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);
            wrongCount = CountHelper.add(wrongCount, 1);
        }

        // Turn <b>...</b> markup into bold spans and strip the tags
        Pattern boldTagPattern = Pattern.compile("<b>.*?</b>", Pattern.CASE_INSENSITIVE);
        // Each pass matches again from the start and bolds the whole tagged run including its
        // tags. The builder shifts the spans already set as text is deleted, and the loop ends
        // when no tag pair is left. Because the deleted lengths are fixed, case-insensitive
        // matches such as "<B>" are stripped the same way.
        while (true) {
            Matcher matcher = boldTagPattern.matcher(feedbackMessage);
            if (!matcher.find()) break;

            feedbackMessage.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The closing tag is removed first. Removing the three-character opening tag first
            // would move the closing tag three places left of matcher.end().
            feedbackMessage.delete(matcher.end() - 4, matcher.end());
            feedbackMessage.delete(matcher.start(), matcher.start() + 3);
        }

        // TextUtils.concat keeps the spans of both parts, so earlier answers stay colored in the
        // log.
        answerLog = TextUtils.concat(answerLog, feedbackMessage);

        // This is the integer percent of questions answered, not the accuracy. For example, 3
        // answered out of 8 gives 300 / 8 = 37.
        percentValue = (correctCount + wrongCount) * 100 / questionTexts.size();
        // The 7 used in the spans below is the length of the " %     " separator, which places the
        // correct count right after the percent digits. The wrong count is colored by counting
        // back from the end. For 37 with 2 right and 1 wrong the text is "37 %     2 / 1", and the
        // 2 sits at offset 9.
        String scoreMessage = percentValue + " %     " + correctCount + " / " + wrongCount;

        SpannableString scoreSpannable = new SpannableString(scoreMessage);
        scoreSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_correct)), 0, percentValue.toString().length(), 0);
        scoreSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_correct)), CountHelper.spanEnd(percentValue, 7), CountHelper.spanEnd(correctCount, CountHelper.spanEnd(percentValue, 7)), 0);
        scoreSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_wrong)), scoreMessage.length() - wrongCount.toString().length(), scoreMessage.length(), 0);
        progressText.setText(scoreSpannable);

        // The totals are saved after every answer, so they hold even if the quiz is left partway
        // through.
        megaConfig.grammarDatabase.saveEntry(keyLang, typeName, baseName, tableName, linkName, correctCount, wrongCount, percentValue);

        currentIndex++;
        // Once the index passes the last question, all four choice buttons are disabled and taken
        // out of the layout, and the question area shows the whole log instead.
        if (questionTexts.size() <= currentIndex) {
            choiceButton1.setEnabled(false);
            choiceButton2.setEnabled(false);
            choiceButton3.setEnabled(false);
            choiceButton4.setEnabled(false);
            choiceButton1.setVisibility(View.GONE);
            choiceButton2.setVisibility(View.GONE);
            choiceButton3.setVisibility(View.GONE);
            choiceButton4.setVisibility(View.GONE);

            SpannableString endMessage = new SpannableString(answerLog);
            // An ALIGN_NORMAL span over the full log aligns its paragraphs to the start edge.
            AlignmentSpan.Standard alignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
            endMessage.setSpan(alignSpan, 0, answerLog.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionText.setText(endMessage);
        } else {
            showQuestion();
        }
    }

    public final void showQuestion() {
        // Question text is parsed as HTML. Each bold run it produces also gets the blank color,
        // using that bold span's own flags.
        Spanned formattedText = Html.fromHtml(questionTexts.get(currentIndex), Html.FROM_HTML_MODE_LEGACY);
        SpannableString spannableText = new SpannableString(formattedText);

        StyleSpan[] boldSpans = spannableText.getSpans(0, spannableText.length(), StyleSpan.class);
        for (StyleSpan span : boldSpans) {
            if (span.getStyle() == Typeface.BOLD) {
                int start = spannableText.getSpanStart(span);
                int end = spannableText.getSpanEnd(span);
                spannableText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.answer_blank)), start, end, spannableText.getSpanFlags(span));
            }
        }
        questionText.setText(spannableText);

        // Buttons one and two are always filled, so every choice list needs at least two entries.
        // Exactly four choices switch both rows to horizontal. Two, three, or more than four keep
        // them vertical, and with more than four only the first three are shown.
        choiceButton1.setText(wordChoices.get(currentIndex).get(0));
        choiceButton2.setText(wordChoices.get(currentIndex).get(1));
        if (wordChoices.get(currentIndex).size() >= 3) {
            choiceButton3.setEnabled(true);
            choiceButton3.setVisibility(View.VISIBLE);
            choiceButton3.setText(wordChoices.get(currentIndex).get(2));
            if (wordChoices.get(currentIndex).size() == 4) {
                choiceButton4.setEnabled(true);
                choiceButton4.setVisibility(View.VISIBLE);
                choiceButton4.setText(wordChoices.get(currentIndex).get(3));
                choiceRowLeft.setOrientation(LinearLayout.HORIZONTAL);
                choiceRowRight.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                choiceButton4.setEnabled(false);
                choiceButton4.setVisibility(View.GONE);
                choiceRowLeft.setOrientation(LinearLayout.VERTICAL);
                choiceRowRight.setOrientation(LinearLayout.VERTICAL);
            }
        } else {
            choiceButton3.setEnabled(false);
            choiceButton3.setVisibility(View.GONE);
            choiceButton4.setEnabled(false);
            choiceButton4.setVisibility(View.GONE);
            choiceRowLeft.setOrientation(LinearLayout.VERTICAL);
            choiceRowRight.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_grammar_type13);

        // The application object must be a MegaConfig. It provides the database copy step, the
        // language code, the score store and the current-activity slot.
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

        prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
        fontIndex = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));

        // The database must be copied before LocalizationDatabase opens it. A failed copy is
        // rethrown as an Error, which stops the screen from starting.
        try {
            megaConfig.copyAssetToDatabase(this, baseName);
        } catch (IOException e) {
            throw new Error(e.toString());
        }

        infoButton = findViewById(R.id.close);
        settingsButton = findViewById(R.id.options);
        titleView = findViewById(R.id.textquiztop);
        descriptionText = findViewById(R.id.answerquiztop);
        settingsRow = findViewById(R.id.rowquiztop);
        themeButton = findViewById(R.id.radio0);
        sizeDownButton = findViewById(R.id.radio5);
        fontButton0 = findViewById(R.id.radio6);
        fontButton1 = findViewById(R.id.radio7);
        fontButton2 = findViewById(R.id.radio8);
        sizeUpButton = findViewById(R.id.radio9);
        questionText = findViewById(R.id.quiztext);
        choiceRowLeft = findViewById(R.id.rowongroupseven7);
        choiceRowRight = findViewById(R.id.rowongroupseven8);
        choiceButton1 = findViewById(R.id.radio1);
        choiceButton2 = findViewById(R.id.radio2);
        choiceButton3 = findViewById(R.id.radio3);
        choiceButton4 = findViewById(R.id.radio4);
        progressText = findViewById(R.id.answerquiztext);

        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.box_fill, getTheme()));
        background.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
        descriptionText.setBackground(background);

        titleView.setText(titleText);

        // Only the night bits of uiMode are compared, and an undefined mode gets the dark label.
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


        // The settings, info, theme, size and font buttons use codes 3 to 10, and the four choice
        // buttons use 11, 0, 1 and 2 in that order. Keep these in line with the codes
        // GrammarType13ClickListener handles.
        settingsButton.setOnClickListener(new GrammarType13ClickListener(this, 3));
        infoButton.setOnClickListener(new GrammarType13ClickListener(this, 4));
        themeButton.setOnClickListener(new GrammarType13ClickListener(this, 5));
        sizeDownButton.setOnClickListener(new GrammarType13ClickListener(this, 6));
        fontButton0.setOnClickListener(new GrammarType13ClickListener(this, 7));
        fontButton1.setOnClickListener(new GrammarType13ClickListener(this, 8));
        fontButton2.setOnClickListener(new GrammarType13ClickListener(this, 9));
        sizeUpButton.setOnClickListener(new GrammarType13ClickListener(this, 10));
        choiceButton1.setOnClickListener(new GrammarType13ClickListener(this, 11));
        choiceButton2.setOnClickListener(new GrammarType13ClickListener(this, 0));
        choiceButton3.setOnClickListener(new GrammarType13ClickListener(this, 1));
        choiceButton4.setOnClickListener(new GrammarType13ClickListener(this, 2));

        // Opened after the asset copy. loadRandomQuestions fills the three lists in one call, and
        // the helper is closed before the first question is drawn.
        LocalizationDatabase dbHelper = new LocalizationDatabase(this, baseName, tableName, megaConfig.languageCode, 16, 0);
        dbHelper.openDatabase();
        dbHelper.loadRandomQuestions(linkName, questionTexts, correctWords, wordChoices);
        descriptionText.setText(dbHelper.getGrammarText(linkName));
        dbHelper.close();

        // Fonts and sizes are applied before showQuestion, so the first question already uses the
        // saved settings.
        applyTypeface();
        applyTextSize();

        showQuestion();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers this screen as the application's current activity on every return to the
        // foreground.
        megaConfig.currentActivity = this;
    }

    /**
     * A fontIndex other than 0, 1 or 2 leaves every typeface unchanged. Hidden choice buttons are
     * updated too, so they already match when shown again.
     */
    public final void applyTypeface() {
        if (fontIndex == 0) {
            questionText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            choiceButton1.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            choiceButton2.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            choiceButton3.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
            choiceButton4.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
        } else if (fontIndex == 1) {
            questionText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            choiceButton1.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            choiceButton2.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            choiceButton3.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
            choiceButton4.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
        } else if (fontIndex == 2) {
            questionText.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            choiceButton1.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            choiceButton2.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            choiceButton3.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
            choiceButton4.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
        }
    }

    /**
     * Sizes the question and all four choice buttons in scaled pixels, including buttons that are
     * currently hidden.
     */
    public final void applyTextSize() {
        questionText.setTextSize(fontSize);
        choiceButton1.setTextSize(fontSize);
        choiceButton2.setTextSize(fontSize);
        choiceButton3.setTextSize(fontSize);
        choiceButton4.setTextSize(fontSize);
    }

}
