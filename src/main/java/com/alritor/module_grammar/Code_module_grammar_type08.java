/*
 * Runs a fill-in-the-blank grammar exercise: onCreate reads the exercise parameters from the
 * launching Intent, copies the asset database, fills three parallel per-page lists through
 * loadRandomQuestions and shows the first page. Each page is HTML whose ___ markers are filled one
 * by one; pageIndex picks the page and itemIndex the next answer, and both expectedAnswers and
 * optionLists are indexed by the same pageIndex. Clicks are handed to GrammarType08ClickListener
 * instances, each built with this activity and its own code. onAnswerSelected fills the next gap
 * on a correct choice or hides the chosen button on a wrong one, moves between pages, redraws the
 * score line and passes the counts to config.grammarDatabase after every click. Font face and size
 * come from shared preferences and are pushed to the body and option buttons by applyTypeface and
 * applyTextSize.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.localization.db.LocalizationDatabase;

import app.grammar.ui.GrammarType08ClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Code_module_grammar_type08 extends BaseActivity {
    /**
     * Application object cast in onCreate; it supplies the database copy helper, the language
     * code, the progress store and the currentActivity slot.
     */
    public MegaConfig config;
    public String languageKey;
    public String title;
    public String grammarType;
    public String basePath;
    public String tableName;
    public String linkKey;
    public String lightLocalText;
    public String darkLocalText;
    public ImageButton infoButton;
    public ImageButton settingsButton;
    public MaterialTextView titleView;
    public MaterialTextView descriptionText;
    public LinearLayout settingsLayout;
    public MaterialButton themeButton;
    public MaterialButton sizeDownButton;
    public MaterialButton fontButton0;
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton sizeUpButton;
    public MaterialTextView bodyView;
    public MaterialButton optionButton0;
    public MaterialButton optionButton1;
    public MaterialButton optionButton2;
    public MaterialButton optionButton3;
    public MaterialButton optionButton4;
    public MaterialButton optionButton5;
    public MaterialTextView scoreView;
    /**
     * Page HTML, one entry per page; its size is the page count that ends the exercise and the
     * divisor for progressPercent.
     */
    public final ArrayList<String> htmlPages = new ArrayList<>();
    /**
     * For each page, the answers in gap order; itemIndex walks this inner list, and the page ends
     * when itemIndex reaches its size.
     */
    public final ArrayList<List<String>> expectedAnswers = new ArrayList<>();
    /**
     * For each page, the texts shown on the option buttons; showOptions reads indices 0 and 1
     * without a size check, and at most six are shown.
     */
    public final ArrayList<List<String>> optionLists = new ArrayList<>();
    /**
     * Finished pages joined by blank lines; shown as the final body text once every page is done.
     */
    public CharSequence accumulatedText = new SpannableString("");
    /**
     * Index shared by htmlPages, expectedAnswers and optionLists; after the last page it equals
     * htmlPages.size().
     */
    public int pageIndex = 0;
    /**
     * Position of the next gap to fill on the current page; reset to 0 on each page change.
     */
    public int itemIndex = 0;
    /**
     * These counters are boxed because onAnswerSelected uses their toString() lengths to place the
     * colour spans of the score line.
     */
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer progressPercent = 0;
    /**
     * Text size in scale-independent pixels, the unit TextView.setTextSize(float) uses; read from
     * preferences with a resource default.
     */
    public int fontSize;
    /**
     * Font choice 0, 1 or 2; any other value makes applyTypeface leave the current typefaces
     * unchanged.
     */
    public int fontName;
    public SharedPreferences prefs;
    /**
     * Editable copy of the current page; gap markers are replaced in place, so filled answers stay
     * visible until the page is appended to accumulatedText.
     */
    public SpannableStringBuilder currentPage;

    // --- МЕТОД: СОХРАНЕНИЕ ШРИФТА ---
    public final void saveFontPreference() {
        // Persists whatever fontName currently holds under the same key onCreate reads, so the
        // choice survives a restart; apply() writes asynchronously and reports no errors.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontName);
        editor.apply();
        // Re-applies the face at once so the open screen reflects the new choice.
        applyTypeface();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters below: preferences are read before the views are styled, the database file
        // is copied before LocalizationDatabase opens it, and the lists are filled before
        // showCurrentPage indexes them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammarview_type08);

        // 1. Получаем объект конфигурации и намерение
        config = (MegaConfig) getApplicationContext();
        Intent intent = getIntent();

        // 2. Извлекаем параметры
        languageKey = intent.getStringExtra("keylang");
        title = intent.getStringExtra("title");
        grammarType = intent.getStringExtra("type");
        basePath = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        linkKey = intent.getStringExtra("link");
        lightLocalText = intent.getStringExtra("lightlocal");
        darkLocalText = intent.getStringExtra("darklocal");

        // 3. Загружаем настройки из SharedPreferences
        prefs = getSharedPreferences("new_super_grammar_prefs", Context.MODE_PRIVATE);
        // The integer resources supply defaults only while nothing has yet been saved under these
        // keys.
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.fontsize));
        fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.fontname));

        // 4. Копируем базу данных
        try {
            // Copies the database named by the base extra out of the app assets so
            // LocalizationDatabase can open it further down.
            config.copyAssetToDatabase(this, basePath);
        } catch (IOException e) {
            // A failed copy is rethrown as an Error, ending the activity instead of continuing
            // with no data.
            throw new Error(e.toString());
        }

        // 5. Инициализируем UI элементы
        infoButton = findViewById(R.id.button_next_type08);
        // Layout ids differ from the field names (infoButton is button_next, settingsButton is
        // button_previous); listeners attach by field, so layout changes must keep these ids.
        settingsButton = findViewById(R.id.button_previous_type08);
        titleView = findViewById(R.id.text_title_type08);
        descriptionText = findViewById(R.id.text_contenttitle_type08);
        settingsLayout = findViewById(R.id.layout_body_type08);
        themeButton = findViewById(R.id.button_language_type08);
        sizeDownButton = findViewById(R.id.button1_type08);
        fontButton0 = findViewById(R.id.button2_type08);
        fontButton1 = findViewById(R.id.button3_type08);
        fontButton2 = findViewById(R.id.button4_type08);
        sizeUpButton = findViewById(R.id.button5_type08);
        bodyView = findViewById(R.id.text_body_type08);
        bodyView.setMovementMethod(LinkMovementMethod.getInstance()); // чтобы принять нажатие на ссылку
        optionButton0 = findViewById(R.id.button_option0_type08);
        optionButton1 = findViewById(R.id.button_option1_type08);
        optionButton2 = findViewById(R.id.button_option2_type08);
        optionButton3 = findViewById(R.id.button_option3_type08);
        optionButton4 = findViewById(R.id.button_option4_type08);
        optionButton5 = findViewById(R.id.button_option5_type08);
        scoreView = findViewById(R.id.text_score_type08);

        // 6. Настраиваем стили
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.my_white, getTheme()));
        gradientDrawable.setStroke(4, getResources().getColor(R.color.option, getTheme()));
        descriptionText.setBackground(gradientDrawable);
        titleView.setText(title);

        // 7. Устанавливаем текст кнопки темы в зависимости от темы
        int nightMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        // Chooses the theme button label from the current night mode; the undefined case takes the
        // dark label, like night mode.
        switch (nightMode) {
            case android.content.res.Configuration.UI_MODE_NIGHT_NO:
                themeButton.setText(lightLocalText);
                break;
            case android.content.res.Configuration.UI_MODE_NIGHT_YES:
                themeButton.setText(darkLocalText);
                break;
            case android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED:
                themeButton.setText(darkLocalText);
                break;
        }

        // 8. Назначаем обработчики событий. Слушатели кнопок
        settingsButton.setOnClickListener(new GrammarType08ClickListener(this, 5));
        // Header and settings controls get codes 5 to 12; GrammarType08ClickListener decides what
        // each code does.
        infoButton.setOnClickListener(new GrammarType08ClickListener(this, 6));
        themeButton.setOnClickListener(new GrammarType08ClickListener(this, 7));
        sizeDownButton.setOnClickListener(new GrammarType08ClickListener(this, 8));
        fontButton0.setOnClickListener(new GrammarType08ClickListener(this, 9));
        fontButton1.setOnClickListener(new GrammarType08ClickListener(this, 10));
        fontButton2.setOnClickListener(new GrammarType08ClickListener(this, 11));
        sizeUpButton.setOnClickListener(new GrammarType08ClickListener(this, 12));

        // Слушатели кнопок для вариантов ответа
        optionButton0.setOnClickListener(new GrammarType08ClickListener(this, 13));
        // optionButton0 gets code 13 while buttons 1 to 5 get 0 to 4, so a listener code is not
        // the button's position.
        optionButton1.setOnClickListener(new GrammarType08ClickListener(this, 0));
        optionButton2.setOnClickListener(new GrammarType08ClickListener(this, 1));
        optionButton3.setOnClickListener(new GrammarType08ClickListener(this, 2));
        optionButton4.setOnClickListener(new GrammarType08ClickListener(this, 3));
        optionButton5.setOnClickListener(new GrammarType08ClickListener(this, 4));

        // 9. Загружаем данные из базы данных. Объект, с помощью которого мы будем загружать данные из базы данных.
        LocalizationDatabase database = new LocalizationDatabase(this, basePath, tableName, config.languageCode, 11, 0);
        // The database is opened, read and closed within onCreate; nothing keeps it open
        // afterwards.
        database.openDatabase();
        // Fills the three lists in place; entry i of each belongs to page i, which the shared
        // pageIndex in onAnswerSelected and showOptions relies on.
        database.loadRandomQuestions(linkKey, htmlPages, expectedAnswers, optionLists);
        // The grammar explanation for this link key goes into the framed description box.
        descriptionText.setText(database.getGrammarText(linkKey));
        database.close();

        // 10. Применяем настройки шрифта и размера
        applyTypeface();
        // Typeface and size are set before the first page is shown.
        applyTextSize();

        // 11. Показываем первую страницу
        showCurrentPage();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // сообщаем MegaConfig, что эта активность активна; обновляем значение currentActivity
        config.currentActivity = this;
    }

    // Функция управления выбором ответа пользователя
    public final void onAnswerSelected(int selectedButtonIndex) {
        // Handles one answer click: the option at selectedButtonIndex in this page's list is
        // compared with the expected answer for the current gap, the page advances once all its
        // gaps are filled, and the score line and stored counts are refreshed on every call, right
        // or wrong.
        int buttoncount = getResources().getInteger(R.integer.buttons);
        int randomvarians = getResources().getInteger(R.integer.randomvarians);
        // By default the pressed button's position is the index checked against the option list.
        int originalIndex = selectedButtonIndex;
        if (buttoncount == 0 && randomvarians == 1) {
            // With the buttons resource at 0 and randomvarians at 1, the index is replaced by the
            // position of the expected answer in the option list, so the comparison below uses
            // that entry instead of the pressed one.
            originalIndex = optionLists.get(pageIndex).indexOf(expectedAnswers.get(pageIndex).get(itemIndex));
        }

        // Expected text for the next unfilled gap on this page.
        String correctAnswer = expectedAnswers.get(pageIndex).get(itemIndex);
        // Matches the literal three-underscore gap marker.
        Pattern pattern = Pattern.compile("___", Pattern.CASE_INSENSITIVE);

        // Проверяем результат
        if (optionLists.get(pageIndex).get(originalIndex).equals(correctAnswer)) {
            // Searches the current page text, so after earlier replacements the first remaining
            // marker is the next gap.
            Matcher matcher = pattern.matcher(currentPage);
            if (matcher.find()) {
                // After replace, matcher.start() still returns the recorded match start, which is
                // where the answer now begins; a gap at 12 with the answer "went" gets spans from
                // 12 to 16.
                currentPage.replace(matcher.start(), matcher.end(), correctAnswer);
                // Выделяем замену жирным и цветом
                currentPage.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.start() + correctAnswer.length(), 0);
                currentPage.setSpan(new ForegroundColorSpan(
                        ColorResolver.getColor(this, R.color.button_warning)), matcher.start(), matcher.start() + correctAnswer.length(), 0);
            }
            bodyView.setText(currentPage);
            // Brings back any option buttons hidden by wrong picks, so the next gap starts with
            // the full set.
            showOptions();
            // Only a correct answer moves to the next gap; a wrong pick leaves itemIndex
            // unchanged, so the same gap is asked again.
            itemIndex++;
            correctCount = correctCount + 1;
        } else {
            // скрываем выбранный неправильный вариант
            switch (selectedButtonIndex) {
                // Hides only the button numbered by selectedButtonIndex, so the other choices for
                // this gap stay clickable; showOptions restores it once the gap is answered.
                case 0:
                    optionButton0.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    optionButton1.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    optionButton2.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    optionButton3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    optionButton4.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    optionButton5.setVisibility(View.INVISIBLE);
                    break;
            }
            // Each wrong pick counts separately, so one gap can add several wrong answers.
            wrongCount = wrongCount + 1;
        }

        // Переход к следующей странице
        if (itemIndex >= expectedAnswers.get(pageIndex).size()) {
            // Every answer on the page has been given: move to the first gap of the next page.
            itemIndex = 0;
            pageIndex += 1;
            // The filled page plus a blank line is appended to the running text shown at the end.
            accumulatedText = TextUtils.concat(accumulatedText, currentPage);
            accumulatedText = TextUtils.concat(accumulatedText, "\n\n");

            // No pages left: pageIndex now equals htmlPages.size(), so showCurrentPage must not
            // run.
            if (htmlPages.size() <= pageIndex) {
                // Disabling and removing all six buttons ends input; nothing in this class enables
                // them again.
                optionButton0.setEnabled(false);
                optionButton1.setEnabled(false);
                optionButton2.setEnabled(false);
                optionButton3.setEnabled(false);
                optionButton4.setEnabled(false);
                optionButton5.setEnabled(false);
                optionButton0.setVisibility(View.GONE);
                optionButton1.setVisibility(View.GONE);
                optionButton2.setVisibility(View.GONE);
                optionButton3.setVisibility(View.GONE);
                optionButton4.setVisibility(View.GONE);
                optionButton5.setVisibility(View.GONE);
                // The collected pages replace the body as the final view of the whole exercise,
                // aligned to the normal edge.
                SpannableString span = new SpannableString(accumulatedText);
                // Выравнивание итогового текста по левому краю
                span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, accumulatedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bodyView.setText(span);
            } else {
                // Otherwise the next page is parsed and its options loaded.
                showCurrentPage();
            }
        }

        // Обновление прогресса и текста с количеством правильных/неправильных ответов
        progressPercent = pageIndex * 100 / htmlPages.size();
        // progressPercent, computed just above as completed pages over total with integer division
        // (3 of 8 gives 300 / 8 = 37), leads a line such as "37 %     5 / 2" followed by correct
        // and wrong counts.
        String text = progressPercent +
                " %     " + correctCount + " / " + wrongCount;
        SpannableString spannable = new SpannableString(text);
        // First span colours the percentage digits, 0 to 2 for "37".
        spannable.setSpan(new ForegroundColorSpan(
                ColorResolver.getColor(this, R.color.button_warning)), 0, progressPercent.toString().length(), 0);
        // Positions count back from the end, where the text is correct digits, " / " (3
        // characters) and wrong digits; in "37 %     5 / 2" (length 14) the correct count spans
        // 14-(1+1+3)=9 to 14-(1+3)=10.
        spannable.setSpan(new ForegroundColorSpan(
                        ColorResolver.getColor(this, R.color.button_warning)), text.length() - (correctCount.toString().length() + wrongCount.toString().length() + 3),
                text.length() - (wrongCount.toString().length() + 3), 0);
        // The wrong count is the last wrongCount digits, 13 to 14 in the same example, drawn in
        // the danger colour.
        spannable.setSpan(new ForegroundColorSpan(
                ColorResolver.getColor(this, R.color.button_danger)), text.length() - wrongCount.toString().length(), text.length(), 0);
        // The score line and the saveEntry call below run after every click, so counts are stored
        // even if the exercise is left part-way.
        scoreView.setText(spannable);

        // Сохраняем запись в базу данных
        config.grammarDatabase.saveEntry(languageKey, grammarType, basePath, tableName, linkKey, correctCount, wrongCount, progressPercent);
    }

    // Функция отображения текущей страницы
    public final void showCurrentPage() {
        // Renders the page at pageIndex; pageIndex must be below htmlPages.size(), which
        // onAnswerSelected checks before calling.
        String html = htmlPages.get(pageIndex);
        // Преобразуем HTML в объект
        Spanned spannedText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        // A mutable builder is kept so onAnswerSelected can replace gap markers in place.
        currentPage = new SpannableStringBuilder(spannedText);

        // Ищем все жирные участки, чтобы покрасить их текстовым цветом
        for (StyleSpan span : currentPage.getSpans(0, currentPage.length(), StyleSpan.class)) {
            // Only spans whose style is exactly BOLD get the text colour; BOLD_ITALIC and italic
            // spans keep their default.
            if (span.getStyle() == Typeface.BOLD) {
                int st = currentPage.getSpanStart(span);
                int en = currentPage.getSpanEnd(span);
                // The colour span reuses the bold span's range and flags so both react alike to
                // edits of the surrounding text.
                currentPage.setSpan(
                        new ForegroundColorSpan(
                                ColorResolver.getColor(this, R.color.my_text_color)),
                        st, en,
                        currentPage.getSpanFlags(span)
                );
            }
        }

        bodyView.setText(currentPage);
        // Loads the option buttons for the new page.
        showOptions();
    }

    // Функция отображения кнопок выбора ответа
    public final void showOptions() {
        // Показываются все кнопки, заполняем их текст из списка вариантов для текущей страницы

        optionButton0.setVisibility(View.VISIBLE);
        // Making all six visible first undoes both INVISIBLE from wrong picks and GONE from a
        // shorter previous list; the checks below then remove buttons beyond this list's size.
        optionButton1.setVisibility(View.VISIBLE);
        optionButton2.setVisibility(View.VISIBLE);
        optionButton3.setVisibility(View.VISIBLE);
        optionButton4.setVisibility(View.VISIBLE);
        optionButton5.setVisibility(View.VISIBLE);

        // Indices 0 and 1 are read unchecked, so every option list needs at least two entries.
        optionButton0.setText(optionLists.get(pageIndex).get(0));
        optionButton1.setText(optionLists.get(pageIndex).get(1));
        // With 4 options, buttons 2 and 3 get text and buttons 4 and 5 become GONE, taking no
        // space.
        if (optionLists.get(pageIndex).size() >= 3) {
            optionButton2.setText(optionLists.get(pageIndex).get(2));
        } else {
            optionButton2.setVisibility(View.GONE);
        }
        if (optionLists.get(pageIndex).size() >= 4) {
            optionButton3.setText(optionLists.get(pageIndex).get(3));
        } else {
            optionButton3.setVisibility(View.GONE);
        }
        if (optionLists.get(pageIndex).size() >= 5) {
            optionButton4.setText(optionLists.get(pageIndex).get(4));
        } else {
            optionButton4.setVisibility(View.GONE);
        }
        if (optionLists.get(pageIndex).size() >= 6) {
            optionButton5.setText(optionLists.get(pageIndex).get(5));
        } else {
            optionButton5.setVisibility(View.GONE);
        }
    }

    // --- МЕТОД: ПРИМЕНЕНИЕ ШРИФТА ---
    public final void applyTypeface() {
        // Each branch loads one face through TypefaceLoader and sets it on the body and all six
        // option buttons.
        if (fontName == 0) {
            bodyView.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            optionButton0.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            optionButton1.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            optionButton2.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            optionButton3.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            optionButton4.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            optionButton5.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
        } else if (fontName == 1) {
            bodyView.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            optionButton0.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            optionButton1.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            optionButton2.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            optionButton3.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            optionButton4.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            optionButton5.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
        } else if (fontName == 2) {
            bodyView.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            optionButton0.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            optionButton1.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            optionButton2.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            optionButton3.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            optionButton4.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            optionButton5.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
        }
    }

    // --- МЕТОД: ПРИМЕНЕНИЕ РАЗМЕРА ШРИФТА ---
    public final void applyTextSize() {
        // Applies the stored size to the body and all six option buttons; titleView and
        // descriptionText keep their layout sizes.
        bodyView.setTextSize(fontSize);
        optionButton0.setTextSize(fontSize);
        optionButton1.setTextSize(fontSize);
        optionButton2.setTextSize(fontSize);
        optionButton3.setTextSize(fontSize);
        optionButton4.setTextSize(fontSize);
        optionButton5.setTextSize(fontSize);
    }
}
