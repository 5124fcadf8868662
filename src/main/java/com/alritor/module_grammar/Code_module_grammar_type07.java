/*
 * Runs a multiple-choice grammar quiz screen on Android. onCreate reads the quiz identity from
 * intent extras and the font settings from preferences, copies the asset database, and hooks every
 * button to GrammarType07ClickListener with a numeric action code. It then fills four lists from
 * LocalizationDatabase and shows the first question. checkAnswer scores the chosen option, appends
 * a coloured line to a running history, updates and saves the score, and then either calls
 * showQuestion for the next item or, after the last item, replaces the question with the whole
 * history. All four lists are read at the shared currentIndex.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.GrammarType07ClickListener;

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

public class Code_module_grammar_type07 extends BaseActivity {

	public MegaConfig megaConfig;
	public SharedPreferences prefs;

	public int fontSize, fontIndex;

	public String keyLang;
	public String title, quizType;
	public String baseName, tableName;
	public String linkUrl;
	public String lightLocal, darkLocal;

	public ImageButton infoButton, settingsButton;
	public LinearLayout settingsLayout;
	public MaterialButton themeButton, sizeDownButton, fontButton0, fontButton1, fontButton2, sizeUpButton;
	public MaterialButton answerButtonA, answerButtonB, answerButtonC, answerButtonD;
	public MaterialTextView titleView, descriptionText;
	public MaterialTextView questionView, explanationView;
	public MaterialTextView scoreView;

	public Typeface fontTypeface, styledTypeface;

	/**
	 * The four lists are filled together by loadWordQuestions and always read at the same
	 * currentIndex, so entry i of each describes question i; htmlPages.size() is taken as the
	 * question count.
	 */
	public final ArrayList<String> htmlPages = new ArrayList<>();
	public final ArrayList<String> expectedAnswers = new ArrayList<>();
	public final ArrayList<String> hints = new ArrayList<>();
	public final ArrayList<List<String>> choiceLists = new ArrayList<>();

	/**
	 * Collects one styled result line per answered question; it is only displayed once the last
	 * question has been answered.
	 */
	public CharSequence historyText = new SpannableString("");
	/**
	 * Advanced only in checkAnswer, after scoring, so showQuestion always renders the question
	 * still awaiting an answer.
	 */
	public int currentIndex = 0;

	public Integer correctCount = 0;
	public Integer wrongCount = 0;
	/**
	 * Holds answered-question progress rather than accuracy: (correct + wrong) * 100 / total, so 3
	 * answers out of 10 questions gives 30.
	 */
	public Integer percent = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alritor_module_grammar_reader_185);

		megaConfig = ((MegaConfig) getApplicationContext());

		Intent intent = getIntent();
		keyLang = intent.getStringExtra("keylang");
		title = intent.getStringExtra("title");
		quizType = intent.getStringExtra("type");
		baseName = intent.getStringExtra("base");
		tableName = intent.getStringExtra("table");
		linkUrl = intent.getStringExtra("link");
		lightLocal = intent.getStringExtra("lightlocal");
		darkLocal = intent.getStringExtra("darklocal");

		prefs = getSharedPreferences("new_super_grammar_prefs", MODE_PRIVATE);
		// The integer resources are used as defaults only when no value has been stored under
		// these keys yet.
		fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.prefs_font_size_default_reader));
		fontIndex = prefs.getInt("fontname", getResources().getInteger(R.integer.prefs_font_index_default));

		// The copy must finish before LocalizationDatabase opens the same base below; an
		// IOException is turned into an unchecked Error, so the activity cannot continue without
		// its data.
		try {
			megaConfig.copyAssetToDatabase(this, baseName);
		} catch (IOException error) {
			throw new Error(error.toString());
		}

		infoButton = findViewById(R.id.viewnew_info_type07_continue);
		settingsButton = findViewById(R.id.viewnew_info_type07_back);
		titleView = findViewById(R.id.viewnew_info_type07_title);
		descriptionText = findViewById(R.id.viewnew_info_type07_link);
		settingsLayout = findViewById(R.id.viewnew_info_type07_layout);
		themeButton = findViewById(R.id.viewnew_info_type07_theme);
		sizeDownButton = findViewById(R.id.viewnew_info_type07_tool1);
		fontButton0 = findViewById(R.id.viewnew_info_type07_tool2);
		fontButton1 = findViewById(R.id.viewnew_info_type07_tool3);
		fontButton2 = findViewById(R.id.viewnew_info_type07_tool4);
		sizeUpButton = findViewById(R.id.viewnew_info_type07_tool5);

		questionView = findViewById(R.id.viewnew_info_type07_question);
		explanationView = findViewById(R.id.viewnew_info_type07_explanation);
		answerButtonA = findViewById(R.id.viewnew_info_type07_answer1);
		answerButtonB = findViewById(R.id.viewnew_info_type07_answer2);
		answerButtonC = findViewById(R.id.viewnew_info_type07_answer3);
		answerButtonD = findViewById(R.id.viewnew_info_type07_answer4);
		scoreView = findViewById(R.id.viewnew_info_type07_score);

		// Fills the description background with one colour and a 4-pixel stroke in another, built
		// in code rather than from a drawable resource.
		GradientDrawable drawableShape = new GradientDrawable();
		drawableShape.setColor(getResources().getColor(R.color.alritor_module_grammar_29, getTheme()));
		drawableShape.setStroke(4, getResources().getColor(R.color.alritor_module_grammar_30, getTheme()));
		descriptionText.setBackground(drawableShape);

		titleView.setText(title);
		// Night and undefined modes both label the theme button with darkLocal; only an explicit
		// day mode shows lightLocal.
		switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
		case Configuration.UI_MODE_NIGHT_YES -> themeButton.setText(darkLocal);
		case Configuration.UI_MODE_NIGHT_NO -> themeButton.setText(lightLocal);
		case Configuration.UI_MODE_NIGHT_UNDEFINED -> themeButton.setText(darkLocal);
		}

		// The second argument selects the action inside GrammarType07ClickListener; the answer
		// buttons A to D pass 11, 0, 1 and 2, so these codes do not equal the choice positions.
		settingsButton.setOnClickListener(new GrammarType07ClickListener(this, 3));
		infoButton.setOnClickListener(new GrammarType07ClickListener(this, 4));
		themeButton.setOnClickListener(new GrammarType07ClickListener(this, 5));
		sizeDownButton.setOnClickListener(new GrammarType07ClickListener(this, 6));
		fontButton0.setOnClickListener(new GrammarType07ClickListener(this, 7));
		fontButton1.setOnClickListener(new GrammarType07ClickListener(this, 8));
		fontButton2.setOnClickListener(new GrammarType07ClickListener(this, 9));
		sizeUpButton.setOnClickListener(new GrammarType07ClickListener(this, 10));
		answerButtonA.setOnClickListener(new GrammarType07ClickListener(this, 11));
		answerButtonB.setOnClickListener(new GrammarType07ClickListener(this, 0));
		answerButtonC.setOnClickListener(new GrammarType07ClickListener(this, 1));
		answerButtonD.setOnClickListener(new GrammarType07ClickListener(this, 2));

		// Open, load and close happen in this order; the lists must be filled here because
		// showQuestion below reads entry 0 of each.
		LocalizationDatabase databaseHelper = new LocalizationDatabase(this, baseName, tableName, megaConfig.languageCode, 10, 0);
		databaseHelper.openDatabase();

		databaseHelper.loadWordQuestions(linkUrl, htmlPages, expectedAnswers, hints, choiceLists);

		descriptionText.setText(databaseHelper.getGrammarText(linkUrl));

		databaseHelper.close();

		// Typeface and size are applied before the first question is rendered so the initial text
		// already uses the stored settings.
		applyTypeface();
		applyTextSize();

		showQuestion();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Registers this screen as the current activity on the application object each time it
		// returns to the foreground.
		megaConfig.currentActivity = this;
	}

	/**
	 * Index 0, 1 and 2 select the three bundled fonts with weights 800, 700 and 800; any other
	 * index leaves fontTypeface and styledTypeface as they were.
	 */
	public final void applyTypeface() {
		if (this.fontIndex == 0) {
			styledTypeface = Typeface.create(this.fontTypeface = TypefaceLoader.load(this, R.font.oswaldbold), 800, false);
		} else if (this.fontIndex == 1) {
			styledTypeface = Typeface.create(this.fontTypeface = TypefaceLoader.load(this, R.font.oswaldlittle), 700, false);
		} else if (this.fontIndex == 2) {
			styledTypeface = Typeface.create(this.fontTypeface = TypefaceLoader.load(this, R.font.oswaldbook), 800, false);
		}

		this.questionView.setTypeface(fontTypeface);
		// The explanation is always drawn in the bold style of the chosen font, unlike the
		// question and answers.
		this.explanationView.setTypeface(fontTypeface, Typeface.BOLD);
		this.answerButtonA.setTypeface(fontTypeface);
		this.answerButtonB.setTypeface(fontTypeface);
		this.answerButtonC.setTypeface(fontTypeface);
		this.answerButtonD.setTypeface(fontTypeface);
	}

	/**
	 * The single-argument setTextSize interprets fontSize in scaled pixels, matching the stored
	 * preference value.
	 */
	public final void applyTextSize() {
		this.questionView.setTextSize(fontSize);
		this.explanationView.setTextSize(fontSize);
		this.answerButtonA.setTextSize(fontSize);
		this.answerButtonB.setTextSize(fontSize);
		this.answerButtonC.setTextSize(fontSize);
		this.answerButtonD.setTextSize(fontSize);
	}

	/**
	 * Persists the current fontIndex with apply, which writes in the background, then re-renders
	 * the views in the new font.
	 */
	public final void saveFontName() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("fontname", fontIndex);
		editor.apply();

		applyTypeface();
	}

	public final void checkAnswer(int selectedIndex) {
		// When the two resource flags are 0 and 1, the tapped position is ignored and replaced by
		// the position of the expected answer, so every tap scores as correct.
		if ((getResources().getInteger(R.integer.enable_level_selection_stub) == 0) && (getResources().getInteger(R.integer.enable_content_ordering_stub) == 1)) {
			selectedIndex = choiceLists.get(currentIndex).indexOf(expectedAnswers.get(currentIndex));
		}

		boolean isCorrect = (choiceLists.get(currentIndex).get(selectedIndex).equals(expectedAnswers.get(currentIndex)));

		String responseText;
		SpannableStringBuilder simpleText;

		if (isCorrect) {
			// The prefix is two newlines, the sign and a space; the colour span ends at answer
			// length + 7 to cover those 4 characters plus the 3-character " / " separator, so with
			// answer "went" it covers indices 0 to 11.
			responseText = "\n\n+ " + expectedAnswers.get(currentIndex) + " / " + htmlPages.get(currentIndex);
			simpleText = new SpannableStringBuilder(responseText);
			simpleText.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.alritor_module_grammar_20)), 0, expectedAnswers.get(currentIndex).length() + 7, 0);
			// Only the sign character at index 2 receives the styled typeface's style.
			simpleText.setSpan(new StyleSpan(styledTypeface.getStyle()), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			correctCount += 1;
		} else {
			// A wrong answer builds the same layout with a minus sign and the chosen text instead
			// of the expected one, so the colour span uses that text's length.
			responseText = "\n\n- " + choiceLists.get(currentIndex).get(selectedIndex) + " / " + htmlPages.get(currentIndex);
			simpleText = new SpannableStringBuilder(responseText);
			simpleText.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.alritor_module_grammar_16)), 0, choiceLists.get(currentIndex).get(selectedIndex).length() + 7, 0);
			simpleText.setSpan(new StyleSpan(styledTypeface.getStyle()), 2, 3, 0);
			wrongCount += 1;
		}

		Pattern styledTextPattern = Pattern.compile("<b.*?>.*?</b>", Pattern.CASE_INSENSITIVE);

		// Style each tagged fragment, then strip its closing tag and the fixed-length opening tag
		Matcher matcher;
		while (true) {
			// The matcher is rebuilt on every pass because the deletions below shift the text; the
			// loop stops once no tagged fragment remains. The closing tag is removed first so
			// matcher.start() still points at the opening tag for the second delete.
			matcher = styledTextPattern.matcher(simpleText);
			if (matcher.find()) {
				simpleText.setSpan(new StyleSpan(styledTypeface.getStyle()), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				simpleText.delete(matcher.end() - 4, matcher.end());
				simpleText.delete(matcher.start(), matcher.start() + 27);
			} else {
				break;
			}
		}

		// Each result line begins with its own two newlines, so appending keeps one entry per
		// paragraph in the history.
		historyText = TextUtils.concat(historyText, simpleText);

		percent = (correctCount + wrongCount) * 100 / htmlPages.size();
		// Five spaces follow the percent sign, so the correct count starts at percent length + 7:
		// with 30, 2 and 1 the text "30 %     2 / 1" colours 0 to 2, 9 to 10 and the final
		// character.
		String displayText = percent + " %     " + correctCount + " / " + wrongCount;
		SpannableString scoreText = new SpannableString(displayText);
		scoreText.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.alritor_module_grammar_20)), 0, percent.toString().length(), 0);
		scoreText.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.alritor_module_grammar_20)), percent.toString().length() + 7, correctCount.toString().length() + percent.toString().length() + 7, 0);
		scoreText.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.alritor_module_grammar_16)), displayText.length() - wrongCount.toString().length(), displayText.length(), 0);
		scoreView.setText(scoreText);

		// The score is saved after every answer, so progress is kept even if the quiz is left
		// before the end.
		megaConfig.grammarDatabase.saveEntry(keyLang, quizType, baseName, tableName, linkUrl, correctCount, wrongCount, percent);

		currentIndex++;
		// After the last question the answer buttons are disabled and removed, and the question
		// view switches to the left-aligned history.
		if (htmlPages.size() <= currentIndex) {
			answerButtonA.setEnabled(false);
			answerButtonB.setEnabled(false);
			answerButtonC.setEnabled(false);
			answerButtonD.setEnabled(false);
			answerButtonA.setVisibility(View.GONE);
			answerButtonB.setVisibility(View.GONE);
			answerButtonC.setVisibility(View.GONE);
			answerButtonD.setVisibility(View.GONE);

			Spannable alignedText = new SpannableString(historyText);
			alignedText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, historyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			questionView.setText(alignedText);
			explanationView.setVisibility(View.GONE);
		} else {
			showQuestion();
		}
	}

	/**
	 * Renders currentIndex: the HTML is parsed in legacy mode and every bold span also gets a
	 * highlight colour with the bold span's own flags. Entries 0 and 1 are always set, while
	 * buttons C and D are shown and enabled only when a third or fourth choice exists.
	 */
	public final void showQuestion() {
		Spanned questionText = Html.fromHtml(htmlPages.get(currentIndex), Html.FROM_HTML_MODE_LEGACY);
		SpannableString formattedText = new SpannableString(questionText);

		StyleSpan[] spans = formattedText.getSpans(0, formattedText.length(), StyleSpan.class);
		for (StyleSpan styleSpan : spans) {
			if (styleSpan.getStyle() == Typeface.BOLD) {
				int start = formattedText.getSpanStart(styleSpan);
				int end = formattedText.getSpanEnd(styleSpan);
				formattedText.setSpan(new ForegroundColorSpan(ColorResolver.resolve(this, R.color.alritor_module_grammar_15)), start, end, formattedText.getSpanFlags(styleSpan));
			}
		}

		questionView.setText(formattedText);
		explanationView.setText(hints.get(currentIndex));
		answerButtonA.setText(choiceLists.get(currentIndex).get(0));
		answerButtonB.setText(choiceLists.get(currentIndex).get(1));

		if (choiceLists.get(currentIndex).size() >= 3) {
			answerButtonC.setEnabled(true);
			answerButtonC.setVisibility(View.VISIBLE);
			answerButtonC.setText(choiceLists.get(currentIndex).get(2));

			if (choiceLists.get(currentIndex).size() == 4) {
				answerButtonD.setEnabled(true);
				answerButtonD.setVisibility(View.VISIBLE);
				answerButtonD.setText(choiceLists.get(currentIndex).get(3));
			} else {
				answerButtonD.setEnabled(false);
				answerButtonD.setVisibility(View.GONE);
			}
		} else {
			answerButtonC.setEnabled(false);
			answerButtonC.setVisibility(View.GONE);
			answerButtonD.setEnabled(false);
			answerButtonD.setVisibility(View.GONE);
		}
	}
}
