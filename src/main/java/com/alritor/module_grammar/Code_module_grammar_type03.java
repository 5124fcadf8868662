/*
 * Runs a two-choice grammar quiz that steps through a list of questions. onCreate loads the
 * questions, correct answers and option lists for one grammar link through LocalizationDatabase.
 * showQuestion then renders the question at questionIndex and its first two options from HTML.
 * Each onAnswerSelected call appends a coloured record line to accumulatedText, saves the score,
 * and either shows the next question or, after the last one, hides the options and shows the whole
 * record. applyTypeface must run before the first answer, because the record's bold spans take
 * their style from styledTypeface.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType03ClickListener;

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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.localization.db.LocalizationDatabase;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is kept in public fields, and each listener is given this activity as its first
 * argument.
 */
public class Code_module_grammar_type03 extends BaseActivity {
	
	public MegaConfig appConfig;
	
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
	public MaterialTextView questionView;
	public MaterialButton optionOneView;
	public MaterialButton optionTwoView;
	public MaterialTextView progressText;
	
	/**
	 * Parallel lists indexed by questionIndex: the raw HTML question, its correct answer, and its
	 * option list, of which only entries 0 and 1 are ever shown.
	 */
	public final ArrayList<String> questionList = new ArrayList<>();
	public final ArrayList<String> correctAnswers = new ArrayList<>();
	public final ArrayList<List<String>> answerOptions = new ArrayList<>();
	
	/**
	 * Index of the question on screen; onAnswerSelected advances it by one after each pick.
	 */
	public int questionIndex = 0;
	public Integer correctCount = 0;
	public Integer wrongCount = 0;
	public Integer scorePercent = 0;
	
	public String keyLang;
	public String pageTitle;
	public String questionType;
	public String baseFile;
	public String tableName;
	public String linkKey;
	public String lightLocal;
	public String darkLocal;
	
	public int fontName;
	public int fontSize;
	
	/**
	 * Set by applyTypeface: the loaded font, and a heavier variant whose style onAnswerSelected
	 * applies to bold passages.
	 */
	public Typeface fontTypeface;
	public Typeface styledTypeface;
	
	public SharedPreferences prefs;
	/**
	 * Grows by one block per answer and replaces the question view once every question has been
	 * answered.
	 */
	public CharSequence accumulatedText = new SpannableString("");
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_grammar_type03);
		
		appConfig = (MegaConfig) getApplicationContext();
		
		// A missing extra comes back as null.
		Intent intent = getIntent();
		keyLang = intent.getStringExtra("keylang");
		pageTitle = intent.getStringExtra("title");
		questionType = intent.getStringExtra("type");
		baseFile = intent.getStringExtra("base");
		tableName = intent.getStringExtra("table");
		linkKey = intent.getStringExtra("link");
		lightLocal = intent.getStringExtra("lightlocal");
		darkLocal = intent.getStringExtra("darklocal");
		
		prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
		fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
		fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));
		
		// The database copy must finish before the helper opens it; an IOException is rethrown as
		// an Error.
		try {
			appConfig.copyAssetToDatabase(this, baseFile);
		} catch (IOException e) {
			throw new Error(e.toString());
		}
		
		infoButton = findViewById(R.id.type03_back_button);
		settingsButton = findViewById(R.id.type03_close_button);
		titleText = findViewById(R.id.type03_title_text);
		descriptionText = findViewById(R.id.type03_title_box);
		settingsLayout = findViewById(R.id.type03_top_layout);
		themeButton = findViewById(R.id.type03_theme_button);
		sizeDownButton = findViewById(R.id.type03_help_button_one);
		fontButton0 = findViewById(R.id.type03_help_button_two);
		fontButton1 = findViewById(R.id.type03_help_button_three);
		fontButton2 = findViewById(R.id.type03_help_button_four);
		sizeUpButton = findViewById(R.id.type03_help_button_five);
		questionView = findViewById(R.id.type03_question_view);
		optionOneView = findViewById(R.id.type03_option_one_view);
		optionTwoView = findViewById(R.id.type03_option_two_view);
		progressText = findViewById(R.id.type03_progress_text);
		
		GradientDrawable gradient = new GradientDrawable();
		gradient.setColor(getResources().getColor(R.color.box_fill, getTheme()));
		gradient.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
		descriptionText.setBackground(gradient);
		
		titleText.setText(pageTitle);
		
		// An undefined night mode shows the dark label, and any other value leaves the button text
		// unchanged.
		int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		switch (currentNightMode) {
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
		
		// Each control gets a listener holding this activity and an integer code from 0 to 9; the
		// two option views get 9 and 0.
		settingsButton.setOnClickListener(new GrammarType03ClickListener(this, 1));
		infoButton.setOnClickListener(new GrammarType03ClickListener(this, 2));
		themeButton.setOnClickListener(new GrammarType03ClickListener(this, 3));
		sizeDownButton.setOnClickListener(new GrammarType03ClickListener(this, 4));
		fontButton0.setOnClickListener(new GrammarType03ClickListener(this, 5));
		fontButton1.setOnClickListener(new GrammarType03ClickListener(this, 6));
		fontButton2.setOnClickListener(new GrammarType03ClickListener(this, 7));
		sizeUpButton.setOnClickListener(new GrammarType03ClickListener(this, 8));
		optionOneView.setOnClickListener(new GrammarType03ClickListener(this, 9));
		optionTwoView.setOnClickListener(new GrammarType03ClickListener(this, 0));
		
		// loadRandomQuestions is handed the three empty lists that showQuestion and
		// onAnswerSelected read later, so it must run before showQuestion. The helper is closed
		// once the description text has been read.
		LocalizationDatabase localizationDatabase = new LocalizationDatabase(this, baseFile, tableName, appConfig.languageCode, 6, 0);
		localizationDatabase.openDatabase();
		localizationDatabase.loadRandomQuestions(linkKey, questionList, correctAnswers, answerOptions);
		
		descriptionText.setText(localizationDatabase.getGrammarText(linkKey));
		
		localizationDatabase.close();
		
		// Must run before any answer, because onAnswerSelected reads styledTypeface.
		applyTypeface();
		
		questionView.setTextSize(fontSize);
		optionOneView.setTextSize(fontSize);
		optionTwoView.setTextSize(fontSize);
		
		showQuestion();
		
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		appConfig.currentActivity = this;
	}
	
	/**
	 * Takes the position of the chosen option in the current question's option list. It appends a
	 * record block, updates and saves the score, and then moves on or finishes.
	 */
	public final void onAnswerSelected(int selectedAnswer) {
		
		// When the resource flags turn checking off and allow any answer, the pick is replaced by
		// the position of the correct answer, so it always counts as right.
		if (getResources().getInteger(R.integer.answer_check_enabled) == 0 &&
				getResources().getInteger(R.integer.answer_any_accepted) == 1) {
			selectedAnswer = answerOptions.get(questionIndex).indexOf(correctAnswers.get(questionIndex));
		}
		
		SpannableStringBuilder spannableString;
		if (answerOptions.get(questionIndex).get(selectedAnswer).equals(correctAnswers.get(questionIndex))) {
			// A right pick appends "\n\n+ question\nanswer". Index 2 is the "+" in the right
			// colour, and the answer starts at 5 plus the question's length, after the 4-character
			// prefix and the newline; a question "ab" puts the answer at 7.
			spannableString = new SpannableStringBuilder("\n\n+ " + questionList.get(questionIndex) + "\n" + correctAnswers.get(questionIndex));
			spannableString.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 2, 3, 0);
			spannableString.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 1 + 4 + questionList.get(questionIndex).length(), spannableString.length() - 1, 0);
			correctCount = correctCount + 1;
		} else {
			// A wrong pick appends "\n\n- question\ncorrect\nchosen". The "-" gets the wrong
			// colour, the correct answer gets the right colour from 5 plus the question's length,
			// and the chosen option gets the wrong colour from one character after the correct
			// answer ends.
			spannableString = new SpannableStringBuilder("\n\n- " + questionList.get(questionIndex) + "\n" + correctAnswers.get(questionIndex) + "\n" + answerOptions.get(questionIndex).get(selectedAnswer));
			spannableString.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)), 2, 3, 0);
			spannableString.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 1 + 4 + questionList.get(questionIndex).length(), 1 + 4 + questionList.get(questionIndex).length() + correctAnswers.get(questionIndex).length(), 0);
			spannableString.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)), 1 + 4 + 1 + questionList.get(questionIndex).length() + correctAnswers.get(questionIndex).length(), spannableString.length() - 1, 0);
			wrongCount = wrongCount + 1;
		}
		
		// The matcher is rebuilt after each edit because the deletions shift every offset. The
		// 4-character "</b>" is removed first so that start() stays valid, then 27 characters are
		// cut from the start, which assumes an opening tag of exactly that length. The StyleSpan
		// uses only the style of styledTypeface.
		Pattern boldTag = Pattern.compile("<b.*?>.*?</b>", Pattern.CASE_INSENSITIVE);
		Matcher boldMatcher;
		while (true) {
			boldMatcher = boldTag.matcher(spannableString);
			if (!boldMatcher.find()) {
				break;
			}
			spannableString.setSpan(new StyleSpan(styledTypeface.getStyle()), boldMatcher.start(), boldMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.delete(boldMatcher.end() - 4, boldMatcher.end());
			spannableString.delete(boldMatcher.start(), boldMatcher.start() + 27);
		}
		// TextUtils.concat keeps the spans of both parts, so earlier blocks keep their colours.
		accumulatedText = TextUtils.concat(accumulatedText, spannableString);
		
		// This percentage measures progress, answered over total, not accuracy: 3 answers out of
		// 10 questions give 30 whether they were right or wrong.
		int scorePercent = (correctCount + wrongCount) * 100 / questionList.size();
		this.scorePercent = scorePercent;
		
		// The 7-character gap " %     " sets where the colour span for the right count starts,
		// just after the percentage.
		String percentage = scorePercent + " %     " + correctCount + " / " + wrongCount;
		SpannableString result = new SpannableString(percentage);
		result.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 0, String.valueOf(scorePercent).length(), 0);
		result.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 7 + String.valueOf(scorePercent).length(), 7 + String.valueOf(scorePercent).length() + correctCount.toString().length(), 0);
		result.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)), percentage.length() - wrongCount.toString().length(), percentage.length(), 0);
		progressText.setText(result);
		// The totals are saved after each answer, before the index moves on.
		appConfig.grammarDatabase.saveEntry(keyLang, questionType, baseFile, tableName, linkKey, correctCount, wrongCount, scorePercent);
		
		questionIndex = questionIndex + 1;
		// After the last question, the option views are disabled and removed from the layout, and
		// the question view shows the whole record aligned to the normal text direction.
		if (questionList.size() <= questionIndex) {
			optionOneView.setEnabled(false);
			optionTwoView.setEnabled(false);
			optionOneView.setVisibility(View.GONE);
			optionTwoView.setVisibility(View.GONE);
			
			SpannableString finalText = new SpannableString(accumulatedText);
			finalText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, accumulatedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			questionView.setText(finalText);
		} else {
			showQuestion();
		}
	}
	
	/**
	 * Stores the current fontName and reapplies it; apply() writes the preference asynchronously.
	 */
	public final void saveFontPref() {
		SharedPreferences.Editor editor;
		editor = prefs.edit();
		editor.putInt("fontname", fontName);
		editor.apply();
		applyTypeface();
	}
	
	/**
	 * Fonts 0 and 2 get a weight-800 variant and font 1 a weight-700 one. Any other fontName keeps
	 * the previous pair, which is null before the first successful call.
	 */
	public final void applyTypeface() {
		if (fontName == 0) {
			fontTypeface = TypefaceLoader.loadTypeface(this, R.font.grammar_font_0);
			styledTypeface = Typeface.create(fontTypeface, 800, false);
		} else if (fontName == 1) {
			fontTypeface = TypefaceLoader.loadTypeface(this, R.font.grammar_font_1);
			styledTypeface = Typeface.create(fontTypeface, 700, false);
		} else if (fontName == 2) {
			fontTypeface = TypefaceLoader.loadTypeface(this, R.font.grammar_font_2);
			styledTypeface = Typeface.create(fontTypeface, 800, false);
		}
		questionView.setTypeface(fontTypeface);
		optionOneView.setTypeface(fontTypeface);
		optionTwoView.setTypeface(fontTypeface);
	}
	
	/**
	 * Shows the question and the first two options at questionIndex. HTML tags are parsed here,
	 * while onAnswerSelected works on the raw text.
	 */
	public final void showQuestion() {
		String questionContent = questionList.get(questionIndex);
		Spanned spannedText = Html.fromHtml(questionContent, Html.FROM_HTML_MODE_LEGACY);
		SpannableString spannable = new SpannableString(spannedText);
		String content = spannable.toString();
		
		// Each run of three underscores gets the blank colour, and the search resumes at the end
		// of that run: "______" gets two spans, and "____" gets one span over its first three
		// characters.
		int i = 0;
		while (true) {
			i = content.indexOf("___", i);
			if (i == -1) {
				break;
			}
			spannable.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_blank)), i, i + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			i += 3;
		}
		
		questionView.setText(spannable);
		
		questionContent = answerOptions.get(questionIndex).get(0);
		spannedText = Html.fromHtml(questionContent, Html.FROM_HTML_MODE_LEGACY);
		SpannableString optionOneText = new SpannableString(spannedText);
		// Html.fromHtml marks bold passages with StyleSpans; each bold one is recoloured in the
		// blank colour over the same range with the same flags.
		StyleSpan[] styleSpans = optionOneText.getSpans(0, optionOneText.length(), StyleSpan.class);
		for (StyleSpan styleSpan : styleSpans) {
			if (styleSpan.getStyle() == Typeface.BOLD) {
				int start = optionOneText.getSpanStart(styleSpan);
				int end = optionOneText.getSpanEnd(styleSpan);
				int flags = optionOneText.getSpanFlags(styleSpan);
				optionOneText.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_blank)), start, end, flags);
			}
		}
		optionOneView.setText(optionOneText);
		
		// The second option is handled the same way; entries after index 1 are never shown.
		questionContent = answerOptions.get(questionIndex).get(1);
		spannedText = Html.fromHtml(questionContent, Html.FROM_HTML_MODE_LEGACY);
		SpannableString optionTwoText = new SpannableString(spannedText);
		styleSpans = optionTwoText.getSpans(0, optionTwoText.length(), StyleSpan.class);
		for (StyleSpan styleSpan : styleSpans) {
			if (styleSpan.getStyle() == Typeface.BOLD) {
				int start = optionTwoText.getSpanStart(styleSpan);
				int end = optionTwoText.getSpanEnd(styleSpan);
				int flags = optionTwoText.getSpanFlags(styleSpan);
				optionTwoText.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_blank)), start, end, flags);
			}
		}
		optionTwoView.setText(optionTwoText);
	}
	
}
