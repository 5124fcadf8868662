/*
 * Runs a multiple-choice grammar quiz screen. onCreate reads the lesson parameters from the
 * launching Intent, copies the database asset, loads shuffled questions with their answers and
 * option lists into three parallel lists, and shows the first question. Each answer goes through
 * showAnswer, which scores it, appends a coloured feedback entry to historyText, updates the
 * progress line and saves the running totals. It then either advances to the next question or,
 * after the last one, hides the options and shows the whole history. Font choice and text size
 * come from shared preferences and are applied to the question and option views by applyTypeface
 * and applyTextSize.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType16ClickListener;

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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.localization.db.LocalizationDatabase;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Code_module_grammar_type16 extends BaseActivity {
    /**
     * Lesson parameters copied from the launching Intent in onCreate; baseName, tableName and
     * linkUrl choose what the database calls read, and all of them are passed to saveEntry after
     * every answer.
     */
    public String languageKey;
	public String title;
	public String grammarType;
	public String baseName;
	public String tableName;
    public String linkUrl;
	/**
	 * Ready-made labels for the theme button, chosen in onCreate by the current night mode.
	 */
	public String lightLocal;
	public String darkLocal;
	
	public MaterialTextView titleView;
	public MaterialTextView descriptionText;
	public LinearLayout settingsRow;
	public MaterialButton themeButton;
    public MaterialButton sizeDownButton;
    public MaterialButton fontButton0;
    public MaterialButton fontButton1;
    public MaterialButton fontButton2;
    public MaterialButton sizeUpButton;
    public MaterialTextView questionView;
	public LinearLayout optionRowTop;
    public LinearLayout optionRowBottom;
	public MaterialButton optionButton1;
    public MaterialButton optionButton2;
    public MaterialButton optionButton3;
    public MaterialButton optionButton4;
    public MaterialTextView progressText;
    public ImageButton infoButton;
    public ImageButton settingsButton;
	
	public SharedPreferences prefs;
	public MegaConfig megaConfig;
	
	/**
	 * Text size and font index, read from preferences with integer resources as defaults;
	 * applyTypeface handles only font indexes 0, 1 and 2.
	 */
	public int fontSize;
	public int fontName;
	
    /**
     * Parallel lists filled together by loadRandomQuestions, so entry i of each belongs to
     * question i; showQuestion and showAnswer both read them at currentIndex.
     */
    public final ArrayList<String> questions = new ArrayList<String>();
	public final ArrayList<String> correctAnswers = new ArrayList<String>();
	public final ArrayList<List<String>> optionLists = new ArrayList<List<String>>();	
	
	/**
	 * Running totals kept as Integer so their toString lengths can position the progress colour
	 * spans.
	 */
	public Integer correctCount = 0;
	public Integer wrongCount = 0;
	public Integer percent = 0;
	
    /**
     * Position of the question on screen; showAnswer advances it by one after scoring.
     */
    public int currentIndex = 0;
	
	/**
	 * Grows by one feedback entry per answer and is shown in full once the last question is
	 * answered.
	 */
	public CharSequence historyText = new SpannableString("");
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.module_grammar_type16);
		
		// The application object is expected to be a MegaConfig, and it carries the language code,
		// the grammar results store and the current-activity slot used below.
		megaConfig = (MegaConfig) getApplicationContext();
		
        Intent intent = getIntent();
		
        languageKey = intent.getStringExtra("keylang");
		title = intent.getStringExtra("title");
		grammarType = intent.getStringExtra("type");
		baseName = intent.getStringExtra("base");
		tableName = intent.getStringExtra("table");
        linkUrl = intent.getStringExtra("link");
        lightLocal = intent.getStringExtra("lightlocal");
		darkLocal = intent.getStringExtra("darklocal");
		
		// A stored size or font wins over the resource default only once something has been
		// written under "fontsize" or "fontname".
		prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
		fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
		fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));
		
		// The asset has to be copied before LocalizationDatabase opens baseName further down; a
		// failed copy is rethrown as an Error, which ends onCreate.
		try {
		megaConfig.copyAssetToDatabase(this, baseName);
		} catch (IOException e) { throw new Error(e.toString()); }
		
		infoButton = findViewById(R.id.nav_back_btn);
		settingsButton = findViewById(R.id.nav_home_btn);
		titleView = findViewById(R.id.title_text);
		descriptionText = findViewById(R.id.info_text);
		settingsRow = findViewById(R.id.header_layout);
		themeButton = findViewById(R.id.action_btn1);
    	sizeDownButton = findViewById(R.id.action_btn2);
    	fontButton0 = findViewById(R.id.action_btn3);
    	fontButton1 = findViewById(R.id.action_btn4);
    	fontButton2 = findViewById(R.id.action_btn5);
    	sizeUpButton = findViewById(R.id.action_btn6);
		questionView = findViewById(R.id.question_text);
		optionRowTop = findViewById(R.id.option_row_top);
        optionRowBottom = findViewById(R.id.option_row_bottom);
    	optionButton1 = findViewById(R.id.option_btn1);
    	optionButton2 = findViewById(R.id.option_btn2);
    	optionButton3 = findViewById(R.id.option_btn3);
    	optionButton4 = findViewById(R.id.option_btn4);
		progressText = findViewById(R.id.progress_text);
		
		// Gives the grammar description box a filled background with a 4-pixel stroke.
		GradientDrawable boxBackground = new GradientDrawable();
		boxBackground.setColor(getResources().getColor(R.color.box_fill, getTheme()));
		boxBackground.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
		descriptionText.setBackground(boxBackground);
		
		titleView.setText(title);
		// Only the night bits of uiMode are kept: the light label is used in NIGHT_NO, and the
		// dark label for both NIGHT_YES and NIGHT_UNDEFINED; any other value leaves the button
		// text unchanged.
		int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		
		switch (mode) {
			case Configuration.UI_MODE_NIGHT_NO:
			themeButton.setText(lightLocal);
			break;
			
			case Configuration.UI_MODE_NIGHT_YES:
			themeButton.setText(darkLocal);
			break;
			
			case Configuration.UI_MODE_NIGHT_UNDEFINED:
			themeButton.setText(darkLocal);
			break;
		}
		
		// Each button gets its own listener instance carrying this activity and a distinct number.
		settingsButton.setOnClickListener(new GrammarType16ClickListener(this, 3));
		infoButton.setOnClickListener(new GrammarType16ClickListener(this, 4));
		themeButton.setOnClickListener(new GrammarType16ClickListener(this, 5));
		sizeDownButton.setOnClickListener(new GrammarType16ClickListener(this, 6));
		fontButton0.setOnClickListener(new GrammarType16ClickListener(this, 7));
		fontButton1.setOnClickListener(new GrammarType16ClickListener(this, 8));
		fontButton2.setOnClickListener(new GrammarType16ClickListener(this, 9));
		sizeUpButton.setOnClickListener(new GrammarType16ClickListener(this, 10));
		optionButton1.setOnClickListener(new GrammarType16ClickListener(this, 11));
    	optionButton2.setOnClickListener(new GrammarType16ClickListener(this, 0));
    	optionButton3.setOnClickListener(new GrammarType16ClickListener(this, 1));
    	optionButton4.setOnClickListener(new GrammarType16ClickListener(this, 2));
		
		// Fills the three question lists and the description, then closes the database, so later
		// calls read only the in-memory lists.
		LocalizationDatabase localizationDb = new LocalizationDatabase(this, baseName, tableName, megaConfig.languageCode, 19, 0);
        localizationDb.openDatabase();
        localizationDb.loadRandomQuestions(linkUrl, questions, correctAnswers, optionLists);
        descriptionText.setText(localizationDb.getGrammarText(linkUrl));
        localizationDb.close();
		
		// Runs after every view is found, so optionButton4 gets the font and size even while
		// hidden.
		applyTypeface();
		applyTextSize();
		
        // Expects at least one question to have loaded; on an empty list get(0) throws.
        showQuestion();
    }
	
	@Override
	public final void onResume() {
		super.onResume();
		// Publishes this activity on the shared application object each time it returns to the
		// foreground.
		megaConfig.currentActivity = this;
    }
	
    /**
     * Parses the current question as HTML and fills the option buttons; the option list at
     * currentIndex must hold at least three entries.
     */
    public final void showQuestion() {
        Spanned spanned = Html.fromHtml(questions.get(currentIndex), Html.FROM_HTML_MODE_LEGACY);
		SpannableString spannable = new SpannableString(spanned);
		// Only StyleSpans produced by the HTML parse are visited, so bold markup such as <b> gets
		// the answer_blank colour as well.
		StyleSpan[] spans = spannable.getSpans(0, spannable.length(), StyleSpan.class);
		
		// Colour the bold parts of the question
		for (StyleSpan span : spans) {
            if (span.getStyle() == Typeface.BOLD) {
                // The colour span reuses the bold span's range and flags, so both cover exactly
                // the same text.
                final int flags = spannable.getSpanFlags(span);
				final int start = spannable.getSpanStart(span);
				final int end = spannable.getSpanEnd(span);
				spannable.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_blank)), start, end, flags);
            }
        }
		
		questionView.setText(spannable);
        optionButton1.setText(optionLists.get(currentIndex).get(0));
        optionButton2.setText(optionLists.get(currentIndex).get(1));
        optionButton3.setText(optionLists.get(currentIndex).get(2));
		
    	// With exactly four options both rows lay out horizontally; with any other count the
    	// fourth button is disabled and removed from layout, and the rows stack vertically.
    	if (optionLists.get(currentIndex).size() == 4) {
    	optionButton4.setEnabled(true);
		optionButton4.setVisibility(View.VISIBLE);
        optionButton4.setText(optionLists.get(currentIndex).get(3));
        optionRowTop.setOrientation(LinearLayout.HORIZONTAL);
        optionRowBottom.setOrientation(LinearLayout.HORIZONTAL);
        } else {
        optionButton4.setEnabled(false);
		optionButton4.setVisibility(View.GONE);
        optionRowTop.setOrientation(LinearLayout.VERTICAL);
        optionRowBottom.setOrientation(LinearLayout.VERTICAL);
        }
    }
	
	public final void showAnswer(int selectedIndex) {
        // Two integer resource flags; when checking is off and any answer is accepted, the chosen
        // index is replaced by the position of the correct answer, so every such answer scores as
        // correct.
        boolean answerCheckOff = getResources().getInteger(R.integer.answer_check_enabled) == 0;
        boolean anyAnswerAccepted = getResources().getInteger(R.integer.answer_any_accepted) == 1;
		
        int actualIndex;
        if (answerCheckOff && anyAnswerAccepted) {
            actualIndex = optionLists.get(currentIndex).indexOf(correctAnswers.get(currentIndex));
		} else {
            actualIndex = selectedIndex;
		}
		
        // The comparison uses the option text, not the index, so a duplicated option string equal
        // to the answer also counts as correct.
        boolean isCorrect = optionLists.get(currentIndex).get(actualIndex).equals(correctAnswers.get(currentIndex));
		
        SpannableStringBuilder spannableBuilder;
        if (isCorrect) {
        // Entry layout is two newlines, a "+" sign and space, the raw question, then the correct
        // answer in brackets; offset 2..3 is the sign.
        String feedbackLine = "\n\n+ " + questions.get(currentIndex) + "\n(" + correctAnswers.get(currentIndex) + ")";
        spannableBuilder = new SpannableStringBuilder(feedbackLine);
        spannableBuilder.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_correct)), 2, 3, 0);
        // The end is feedbackLine.length() - 1, so the closing bracket stays uncoloured. With question
        // "ab" and answer "cd", the text "\n\n+ ab\n(cd)" is 11 long and "cd" spans 8..10.
        spannableBuilder.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_correct)), questions.get(currentIndex).length() + 6, feedbackLine.length() - 1, 0);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);
        correctCount += 1;
        } else {
        // With question "ab", answer "cd" and choice "ef", the entry "\n\n- ab\n(cd)\n(ef)" is 16
        // long: "cd" spans 8..10 and "ef" spans 13..15, both coloured, with brackets left plain.
        String feedbackLine = "\n\n- " + questions.get(currentIndex) + "\n(" + correctAnswers.get(currentIndex) + ")\n(" + optionLists.get(currentIndex).get(actualIndex) + ")";
        spannableBuilder = new SpannableStringBuilder(feedbackLine);
        spannableBuilder.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_wrong)), 2, 3, 0);
        spannableBuilder.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_correct)), questions.get(currentIndex).length() + 6, questions.get(currentIndex).length() + 6 + correctAnswers.get(currentIndex).length(), 0);
        spannableBuilder.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_wrong)), questions.get(currentIndex).length() + 6 + correctAnswers.get(currentIndex).length() + 3, feedbackLine.length() - 1, 0);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);
        wrongCount += 1;
        }
        
        // Turn <b>...</b> markup into bold spans and strip the tags
        Pattern tagPattern = Pattern.compile("<b>.*?</b>", Pattern.CASE_INSENSITIVE);
        // The matcher is rebuilt on each pass because the deletes below change the text; the loop
        // ends when no <b>...</b> pair is left.
        while(true) {
        Matcher matcher = tagPattern.matcher(spannableBuilder);
        if (!matcher.find()) break;
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The closing tag (4 chars) is removed before the opening tag (3 chars) so matcher.start()
        // stays valid; for "<b>x</b>" at 0..8 this leaves "x", and the bold span and the colour
        // offsets set above shrink with the deleted text.
        spannableBuilder.delete(matcher.end() - 4, matcher.end());
        spannableBuilder.delete(matcher.start(), matcher.start() + 3);
        }
		
		// Appends rather than replaces, so earlier entries keep their spans.
		historyText = TextUtils.concat(historyText, spannableBuilder);
        // Integer division over the whole question count: 1 answered of 3 gives 33.
        percent = (correctCount + wrongCount) * 100 / questions.size();
		// With 33 percent, 1 right and 0 wrong the text is "33 %     1 / 0"; the percent spans
		// 0..2, the right count 9..10 and the wrong count 13..14.
		String progressString = percent + " %     " + correctCount + " / " + wrongCount;
		SpannableString progressSpannable = new SpannableString(progressString);
		progressSpannable.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_correct)), 0, percent.toString().length(), 0);
        progressSpannable.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_correct)), percent.toString().length() + 7, percent.toString().length() + 7 + correctCount.toString().length(), 0);
        progressSpannable.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.answer_wrong)), progressString.length() - wrongCount.toString().length(), progressString.length(), 0);
        progressText.setText(progressSpannable);
		
        // Saves the running totals after every answer, so an unfinished quiz is stored with its
        // partial percent.
        megaConfig.grammarDatabase.saveEntry(languageKey, grammarType, baseName, tableName, linkUrl, correctCount, wrongCount, percent);
		
        currentIndex += 1;
        // After the last question the option buttons are disabled and removed, and the history
        // replaces the question text; otherwise the next question is drawn.
        if (questions.size() <= currentIndex) {
        
		// All questions answered: hide the options and show the full history
		optionButton1.setEnabled(false);
        optionButton2.setEnabled(false);
        optionButton3.setEnabled(false);
        optionButton4.setEnabled(false);
		
		optionButton1.setVisibility(View.GONE);
        optionButton2.setVisibility(View.GONE);
        optionButton3.setVisibility(View.GONE);
        optionButton4.setVisibility(View.GONE);
		
		// Puts a normal-alignment span over the whole history text.
		SpannableString resultSpannable = new SpannableString(historyText);
        resultSpannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, historyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionView.setText(resultSpannable);
		
		} else {
        showQuestion();
        }
    }
	
	/**
	 * Writes the chosen font index with apply(), which saves in the background, then restyles the
	 * views at once.
	 */
	public final void saveFontName() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("fontname", fontName);
		editor.apply();
		applyTypeface();
	}
	
	public final void applyTypeface() {
    	// Each branch sets the same font on the question and all four options; an index outside
    	// 0..2 leaves the current typefaces in place.
    	if (fontName == 0) {
    		questionView.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_0));
			optionButton1.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_0));
	    	optionButton2.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_0));
	    	optionButton3.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_0));
	    	optionButton4.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_0));
    	}
		
    	else if (fontName == 1) {
    		questionView.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_1));
			optionButton1.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_1));
	    	optionButton2.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_1));
	    	optionButton3.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_1));
	    	optionButton4.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_1));
    	}
		
    	else if (fontName == 2) {
    		questionView.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_2));
			optionButton1.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_2));
	    	optionButton2.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_2));
	    	optionButton3.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_2));
	    	optionButton4.setTypeface(TypefaceLoader.load(this, R.font.grammar_font_2));
    	}
    }
	
	public final void applyTextSize() {
    	// The int is taken as a size in scaled pixels, and all four option buttons are sized alike
    	// so a hidden fourth one matches when it reappears.
    	questionView.setTextSize(fontSize);
		optionButton1.setTextSize(fontSize);
	    optionButton2.setTextSize(fontSize);
	    optionButton3.setTextSize(fontSize);
	    optionButton4.setTextSize(fontSize);
    }
}
