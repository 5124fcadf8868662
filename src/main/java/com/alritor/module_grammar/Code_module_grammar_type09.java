/*
 * Runs a typed-answer grammar exercise: onCreate reads the exercise parameters from the launching
 * Intent, copies the asset database and fills three parallel lists (page HTML, expected answer,
 * and a word per page), all indexed by currentIndex. showPage renders the current page with bold
 * parts recoloured and puts its word in wordView. Editor actions from answerInput go to
 * GrammarEditorActionListener, and header and settings buttons go to GrammarType09ClickListener
 * codes 0 to 7. After the first page is shown, a KeyboardTask is posted on a Handler created in
 * onCreate, which binds to the main thread's looper, to run about 200 ms later.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.localization.db.LocalizationDatabase;

import app.grammar.ui.EmptyActionModeCallback;
import app.grammar.ui.GrammarType09ClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.grammar.ui.KeyboardTask;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import editor.GrammarEditorActionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Code_module_grammar_type09 extends BaseActivity {
    /**
     * Application object cast in onCreate; supplies the database copy helper, language code and
     * currentActivity slot.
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
    public LinearLayout settingsRow;
    public MaterialButton themeButton;
    public MaterialButton sizeDownButton;
    public MaterialButton fontButton0;
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton sizeUpButton;
    public MaterialTextView bodyView;
    public MaterialTextView wordView;
    public MaterialTextView progressText;
    public TextInputEditText answerInput;
    /**
     * Entry i of this list and of the two below belongs to page i.
     */
    public final ArrayList<String> htmlPages = new ArrayList<>();
    public final ArrayList<String> expectedAnswers = new ArrayList<>();
    public final ArrayList<String> pageWords = new ArrayList<>();
    public CharSequence feedback = new SpannableString("");
    /**
     * Index into all three lists for the page on screen.
     */
    public int currentIndex = 0;
    public Integer correctCount = 0;
    public Integer wrongCount = 0;
    public Integer progressPercent = 0;
    public int fontSize;
    /**
     * 0, 1 or 2 selects the typeface in applyTypeface; other values leave the views as they are.
     */
    public int fontName;
    public SharedPreferences prefs;
    /**
     * Hint text from the vvod extra, set on answerInput once the data is loaded.
     */
    public String inputHint;

    // --- МЕТОД: СОХРАНЕНИЕ ШРИФТА ---
    public final void saveFontPreference() {
        // Stores the current fontName under the key onCreate reads and reapplies it at once;
        // apply() writes asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontName);
        editor.apply();
        applyTypeface();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The database file is copied before LocalizationDatabase opens it, and the lists are
        // filled before showPage indexes them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammarview_type09);

        config = (MegaConfig) getApplicationContext();
        Intent intent = getIntent();

        // Извлечение параметров
        languageKey = intent.getStringExtra("keylang");
        title = intent.getStringExtra("title");
        grammarType = intent.getStringExtra("type");
        basePath = intent.getStringExtra("base");
        tableName = intent.getStringExtra("table");
        linkKey = intent.getStringExtra("link");
        lightLocalText = intent.getStringExtra("lightlocal");
        darkLocalText = intent.getStringExtra("darklocal");
        inputHint = intent.getStringExtra("vvod");

        // Загрузка настроек шрифта
        prefs = getSharedPreferences("new_super_grammar_prefs", Context.MODE_PRIVATE);
        // Resource integers are defaults only until values are saved under these keys.
        fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.fontsize));
        fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.fontname));

        // Копирование базы данных
        try {
            // Copies the database named by the base extra out of the app assets so it can be
            // opened below.
            config.copyAssetToDatabase(this, basePath);
        } catch (IOException e) {
            // A failed copy becomes an Error and ends the activity.
            throw new Error(e.toString());
        }

        // Инициализация UI
        infoButton = findViewById(R.id.button_next_type09);
        // Layout ids differ from field names (infoButton is button_next, themeButton is button1);
        // listeners attach by field.
        settingsButton = findViewById(R.id.button_previous_type09);
        titleView = findViewById(R.id.text_title_type09);
        descriptionText = findViewById(R.id.text_contenttitle_type09);
        settingsRow = findViewById(R.id.layout_body_type09);
        themeButton = findViewById(R.id.button1_type09);
        sizeDownButton = findViewById(R.id.button2_type09);
        fontButton0 = findViewById(R.id.button3_type09);
        fontButton1 = findViewById(R.id.button4_type09);
        fontButton2 = findViewById(R.id.button5_type09);
        sizeUpButton = findViewById(R.id.button6_type09);
        bodyView = findViewById(R.id.text_body_type09);
        wordView = findViewById(R.id.text_word_type09);
        progressText = findViewById(R.id.text_footer_type09);
        answerInput = findViewById(R.id.input_answer_type09);

        // Настройка поля ввода
        answerInput.setTextColor(getResources().getColor(R.color.my_input_text, getTheme()));
        answerInput.setHintTextColor(getResources().getColor(R.color.my_secondary, getTheme()));
        answerInput.setLongClickable(false); // Отключает долгое нажатие
        answerInput.setTextIsSelectable(false); // Отключает выделение текста
        // The field's selection actions go through EmptyActionModeCallback instead of the default
        // callback.
        answerInput.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

        // Настройка фона текста
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.my_white, getTheme())); // Цвет заливки
        gradientDrawable.setStroke(4, getResources().getColor(R.color.option, getTheme())); // Толщина и цвет рамки
        descriptionText.setBackground(gradientDrawable);

        // The answer field gets its own framed background: my_light fill with a 2 px boxline
        // stroke, thinner than the description's 4 px frame.
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(getResources().getColor(R.color.my_light, getTheme()));
        gradientDrawable2.setStroke(2, getResources().getColor(R.color.boxline, getTheme()));
        answerInput.setBackground(gradientDrawable2);

        titleView.setText(title);

        // The undefined night mode takes the dark label, like night mode.
        int nightMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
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

        // Назначение обработчиков
        settingsButton.setOnClickListener(new GrammarType09ClickListener(this, 0));
        // Codes 0 to 7 follow the order settingsButton, infoButton, theme, size down, three font
        // buttons, size up; the listener decides what each does.
        infoButton.setOnClickListener(new GrammarType09ClickListener(this, 1));
        themeButton.setOnClickListener(new GrammarType09ClickListener(this, 2));
        sizeDownButton.setOnClickListener(new GrammarType09ClickListener(this, 3));
        fontButton0.setOnClickListener(new GrammarType09ClickListener(this, 4));
        fontButton1.setOnClickListener(new GrammarType09ClickListener(this, 5));
        fontButton2.setOnClickListener(new GrammarType09ClickListener(this, 6));
        sizeUpButton.setOnClickListener(new GrammarType09ClickListener(this, 7));

        // Editor actions from the answer field's keyboard go to GrammarEditorActionListener built
        // with this activity and code 2; no submit button is wired in this class.
        answerInput.setOnEditorActionListener(new GrammarEditorActionListener(this, 2));

        // Загрузка данных из БД
        LocalizationDatabase midatabase = new LocalizationDatabase(this, basePath, tableName, config.languageCode, 12, 0);
        // The database is opened, read and closed within onCreate.
        midatabase.openDatabase();
        // Fills the three lists in place, one string per page in each.
        midatabase.loadRandomQuestions(linkKey, htmlPages, expectedAnswers, pageWords);
        descriptionText.setText(midatabase.getGrammarText(linkKey));
        answerInput.setHint(inputHint);
        midatabase.close();

        // Применение шрифта и размера
        applyTypeface();
        // Size goes to the same three views applyTypeface styles: body, word and input.
        bodyView.setTextSize(fontSize);
        wordView.setTextSize(fontSize);
        answerInput.setTextSize(fontSize);

        // Показ первой страницы
        showPage();

        // Отложенный запуск через 200 мс после загрузки активности
        new android.os.Handler().postDelayed(new KeyboardTask(18, this), 200);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume points config.currentActivity back at this screen.
        config.currentActivity = this;
    }

    // Функция отображения страницы
    public final void showPage() {
        // Renders page currentIndex; currentIndex must be below htmlPages.size(), and pageWords
        // needs an entry at the same index.
        String html = htmlPages.get(currentIndex);
        Spanned spannedText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        // SpannableString keeps the parsed spans and accepts new ones; the text itself is never
        // edited on this screen.
        SpannableString spannableString = new SpannableString(spannedText);
        for (StyleSpan span : spannableString.getSpans(0, spannableString.length(), StyleSpan.class)) {
            // Only spans whose style is exactly BOLD are recoloured, not BOLD_ITALIC.
            if (span.getStyle() == Typeface.BOLD) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                // Text-colour span over the same range with the same flags as the bold span.
                spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.my_text_color)), start, end, spannableString.getSpanFlags(span));
            }
        }
        bodyView.setText(spannableString);
        // The word for this page comes from the parallel list at the same index.
        wordView.setText(pageWords.get(currentIndex));
    }

    // --- МЕТОД: ПРИМЕНЕНИЕ ШРИФТА ---
    public final void applyTypeface() {
        // Each branch sets one face on body and input and a bold version on wordView; fontName
        // outside 0 to 2 changes nothing.
        if (fontName == 0) {
            bodyView.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
            // The two-argument setTypeface requests bold style, which TextView synthesises when
            // the face has no bold weight.
            wordView.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap), Typeface.BOLD);
            answerInput.setTypeface(TypefaceLoader.getFont(this, R.font.zencul_cap));
        } else if (fontName == 1) {
            bodyView.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
            wordView.setTypeface(TypefaceLoader.getFont(this, R.font.andalus), Typeface.BOLD);
            answerInput.setTypeface(TypefaceLoader.getFont(this, R.font.andalus));
        } else if (fontName == 2) {
            bodyView.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
            wordView.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium), Typeface.BOLD);
            answerInput.setTypeface(TypefaceLoader.getFont(this, R.font.devito_medium));
        }
    }
}
