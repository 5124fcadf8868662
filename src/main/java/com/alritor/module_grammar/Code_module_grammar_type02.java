/*
 * Runs a fill-in-the-blank grammar exercise. onCreate loads the rows for one grammar link from a
 * copied asset database, decrypts the question and the answers, turns each @…@ marker in the
 * question into a clickable blank and hides the four option buttons. onAnswerSelected checks a
 * chosen option against correctAnswers and answerOptions at questionIndex. On a right answer it
 * fills the first bracketed blank; in every case it updates the score line and saves the totals.
 * saveFontPref, applyTypeface and applyTextSize keep the question and option views in the font and
 * size stored in shared preferences.
 */
package com.alritor.module_grammar;

import colors.ColorResolver;

import C.TypefaceLoader;

import app.grammar.ui.BlankClickSpan;
import app.grammar.ui.GrammarType02ClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.localization.db.LocalizationDatabase;

import base.BaseActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is kept in public fields, and every listener and span object is given this activity as
 * its first argument.
 */
public class Code_module_grammar_type02 extends BaseActivity {
	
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
	public LinearLayout answerLayout;
	public MaterialButton optionOneButton;
	public MaterialButton optionTwoButton;
	public MaterialButton optionThreeButton;
	public MaterialButton optionFourButton;
	public MaterialTextView progressText;
	
	/**
	 * Parallel lists with one entry per database row in open_sorting order: correctAnswers holds
	 * that row's decrypted answer_00, and answerOptions holds its four decrypted, shuffled
	 * options.
	 */
	public final ArrayList<String> correctAnswers = new ArrayList<>();
	public final ArrayList<List<String>> answerOptions = new ArrayList<>();
	
	/**
	 * Selects the row whose answers onAnswerSelected checks; it starts at 0, and this class only
	 * reads it.
	 */
	public int questionIndex = 0;
	/**
	 * Running totals of right and wrong picks; scorePercent mirrors the last value computed in
	 * onAnswerSelected.
	 */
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
	
	public SharedPreferences prefs;
	/**
	 * Question text with its blanks; onAnswerSelected edits it in place and shows it again, so
	 * filled blanks stay filled across later answers.
	 */
	public SpannableStringBuilder questionText;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_grammar_type02);
		
		// The application object is cast to MegaConfig, which supplies the database copy,
		// decryption, language code and results store used below.
		appConfig = (MegaConfig) getApplicationContext();
		
		// All settings for the page arrive as string extras; a missing extra comes back as null.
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
		// Font size and font choice fall back to integer resources when nothing has been saved
		// yet.
		fontSize = prefs.getInt("fontsize", getResources().getInteger(R.integer.text_size_text_view_settings));
		fontName = prefs.getInt("fontname", getResources().getInteger(R.integer.typeface_settings));
		
		// The asset database must be copied before any query; an IOException ends startup by being
		// rethrown as an Error.
		try {
			appConfig.copyAssetToDatabase(this, baseFile);
		} catch (IOException e) {
			throw new Error(e.toString());
		}
		
		infoButton = findViewById(R.id.button_close);
		settingsButton = findViewById(R.id.button_back);
		titleText = findViewById(R.id.text_title);
		descriptionText = findViewById(R.id.text_box);
		settingsLayout = findViewById(R.id.layout_top);
		themeButton = findViewById(R.id.theme);
		sizeDownButton = findViewById(R.id.potato_001);
		fontButton0 = findViewById(R.id.potato_002);
		fontButton1 = findViewById(R.id.potato_003);
		fontButton2 = findViewById(R.id.potato_004);
		sizeUpButton = findViewById(R.id.potato_005);
		questionView = findViewById(R.id.text_question);
		// LinkMovementMethod lets the BlankClickSpan regions in the question receive taps.
		questionView.setMovementMethod(LinkMovementMethod.getInstance());
		answerLayout = findViewById(R.id.layout_answer);
		optionOneButton = findViewById(R.id.button_option_01);
		optionTwoButton = findViewById(R.id.button_option_02);
		optionThreeButton = findViewById(R.id.button_option_03);
		optionFourButton = findViewById(R.id.button_option_04);
		progressText = findViewById(R.id.text_progress);
		
		// Fills the description box with box_fill and draws a 4-pixel box_stroke border around it.
		GradientDrawable gradient = new GradientDrawable();
		gradient.setColor(getResources().getColor(R.color.box_fill, getTheme()));
		gradient.setStroke(4, getResources().getColor(R.color.box_stroke, getTheme()));
		descriptionText.setBackground(gradient);
		
		titleText.setText(pageTitle);
		
		// Only the night bits of uiMode are compared. An undefined mode shows the dark label, as
		// night mode does, and any other value leaves the button text unchanged.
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
		
		// Each control gets its own listener instance holding this activity and an integer code;
		// the codes run from 0 to 11, and the four option buttons get 11, 0, 1 and 2.
		settingsButton.setOnClickListener(new GrammarType02ClickListener(this, 3));
		infoButton.setOnClickListener(new GrammarType02ClickListener(this, 4));
		themeButton.setOnClickListener(new GrammarType02ClickListener(this, 5));
		sizeDownButton.setOnClickListener(new GrammarType02ClickListener(this, 6));
		fontButton0.setOnClickListener(new GrammarType02ClickListener(this, 7));
		fontButton1.setOnClickListener(new GrammarType02ClickListener(this, 8));
		fontButton2.setOnClickListener(new GrammarType02ClickListener(this, 9));
		sizeUpButton.setOnClickListener(new GrammarType02ClickListener(this, 10));
		optionOneButton.setOnClickListener(new GrammarType02ClickListener(this, 11));
		optionTwoButton.setOnClickListener(new GrammarType02ClickListener(this, 0));
		optionThreeButton.setOnClickListener(new GrammarType02ClickListener(this, 1));
		optionFourButton.setOnClickListener(new GrammarType02ClickListener(this, 2));
		
		// The helper is opened for this link's rows and is closed again only after both the cursor
		// and the grammar description have been read.
		LocalizationDatabase localizationDatabase = new LocalizationDatabase(this, baseFile, tableName, appConfig.languageCode, 5, 0);
		localizationDatabase.openDatabase();
		
		// The link is bound as a query argument; only the table name is put into the SQL text
		Cursor cursor = localizationDatabase.database.rawQuery("SELECT * FROM [" + localizationDatabase.tablePrefix
				+ "] WHERE [open_grammar_link] = ? ORDER BY [open_sorting]", new String[]{String.valueOf(linkKey)});
		// Stays empty if no row has open_sorting 1, which leaves a question without blanks.
		String questionContent = "";
		while (cursor.moveToNext()) {
			// The row with open_sorting 1 holds the question text
			if (cursor.getInt(cursor.getColumnIndexOrThrow("open_sorting")) == 1) {
				questionContent = cursor.getString(cursor.getColumnIndexOrThrow("en"));
				try {
					// If decryption fails, the trace is logged and the stored text is kept as is.
					questionContent = appConfig.decrypt(questionContent);
				} catch (GeneralSecurityException e) {
					e.printStackTrace();
				}
			}
			// answer_00 is the correct answer, answer_01 to answer_04 are the shuffled options
			String correctAnswer = cursor.getString(cursor.getColumnIndexOrThrow("answer_00"));
			String optionOne = cursor.getString(cursor.getColumnIndexOrThrow("answer_01"));
			String optionTwo = cursor.getString(cursor.getColumnIndexOrThrow("answer_02"));
			String optionThree = cursor.getString(cursor.getColumnIndexOrThrow("answer_03"));
			String optionFour = cursor.getString(cursor.getColumnIndexOrThrow("answer_04"));
			// Each value is decrypted separately, so a failure logs its trace and keeps only that
			// value's stored text, without affecting the others.
			try {
				correctAnswer = appConfig.decrypt(correctAnswer);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			try {
				optionOne = appConfig.decrypt(optionOne);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			try {
				optionTwo = appConfig.decrypt(optionTwo);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			try {
				optionThree = appConfig.decrypt(optionThree);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			try {
				optionFour = appConfig.decrypt(optionFour);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			correctAnswers.add(correctAnswer);
			ArrayList<String> options = new ArrayList<>();
			options.add(optionOne);
			options.add(optionTwo);
			options.add(optionThree);
			options.add(optionFour);
			// Options are shuffled once here, and their positions do not change afterwards. The
			// correct answer is later found by string equality, not by position.
			Collections.shuffle(options);
			answerOptions.add(options);
		}
		cursor.close();
		
		// The description box shows the grammar text the helper returns for this link; it must be
		// read before the helper is closed.
		descriptionText.setText(localizationDatabase.getGrammarText(linkKey));
		
		localizationDatabase.close();
		
		// Typeface and size are applied once the data is loaded, before the question text is set.
		applyTypeface();
		applyTextSize();
		
		// Each @…@ marker is replaced, matching as little as possible between two @ signs; for
		// example "I @go@ to @school@" becomes "I ____ to ____".
		questionContent = questionContent.replaceAll("@.*?@", "____");
        
		questionText = new SpannableStringBuilder(questionContent);
		Pattern pattern = Pattern.compile("____", Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
		Matcher matcher = pattern.matcher(questionText);
		
		// Blanks are numbered 0, 1, 2 in text order, the same order in which rows were added to
		// the lists. Each number goes to a BlankClickSpan with a second argument of 0. The
		// pattern's flags make no difference to a literal run of underscores.
		int i = 0;
		while (matcher.find()) {
			// Buat span klik untuk setiap blok matching
			BlankClickSpan clickableSpan = new BlankClickSpan(this, i, 0);
			questionText.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			i++;
		}
		
		questionView.setText(questionText);
        
		// The option buttons start hidden and the answer area gets its type02 background colour;
		// no code in this class makes the buttons visible again.
		optionOneButton.setVisibility(View.INVISIBLE);
		optionTwoButton.setVisibility(View.INVISIBLE);
		optionThreeButton.setVisibility(View.INVISIBLE);
		optionFourButton.setVisibility(View.INVISIBLE);
		answerLayout.setBackgroundColor(ColorResolver.resolveColor(this, R.color.type02_answer_background));
		
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// The application keeps a reference to whichever activity resumed last.
		appConfig.currentActivity = this;
	}
	
	/**
	 * Takes an option position from 0 to 3 within the current row's shuffled list. A right pick
	 * hides all the options and fills the first blank written as "[____]"; a wrong pick hides only
	 * the chosen button.
	 */
	public final void onAnswerSelected(int selectedAnswer) {
		
		// When the resource flags turn checking off and allow any answer, the selection is
		// replaced by the position of the correct answer, so every pick counts as right.
		if (getResources().getInteger(R.integer.answer_check_enabled) == 0 &&
				getResources().getInteger(R.integer.answer_any_accepted) == 1) {
			selectedAnswer = answerOptions.get(questionIndex).indexOf(correctAnswers.get(questionIndex));
		}
		
		if (answerOptions.get(questionIndex).get(selectedAnswer).equals(correctAnswers.get(questionIndex))) {
			correctCount = correctCount + 1;
			optionOneButton.setVisibility(View.INVISIBLE);
			optionTwoButton.setVisibility(View.INVISIBLE);
			optionThreeButton.setVisibility(View.INVISIBLE);
			optionFourButton.setVisibility(View.INVISIBLE);
			answerLayout.setBackgroundColor(ColorResolver.resolveColor(this, R.color.type02_answer_background));
            
			Pattern pattern = Pattern.compile("\\[____\\]");
			Matcher matcher = pattern.matcher(questionText);
			
			if (matcher.find()) {
				// Hapus bagian yang ditemukan dari teks original
				questionText.replace(matcher.start(), matcher.end(), correctAnswers.get(questionIndex));
				// Menetapkan warna untuk teks yang diganti
				questionText.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), matcher.start(), matcher.start() + correctAnswers.get(questionIndex).length(), 0);
			}
			questionView.setText(questionText);
			
		} else {
			wrongCount = wrongCount + 1;
			if (selectedAnswer == 0) {
				optionOneButton.setVisibility(View.INVISIBLE);
			} else if (selectedAnswer == 1) {
				optionTwoButton.setVisibility(View.INVISIBLE);
			} else if (selectedAnswer == 2) {
				optionThreeButton.setVisibility(View.INVISIBLE);
			} else if (selectedAnswer == 3) {
				optionFourButton.setVisibility(View.INVISIBLE);
			}
		}
		
		// Right picks over the number of rows, truncated by integer division: 2 right out of 3
		// rows gives 66. With no rows, the division throws ArithmeticException.
		int scorePercent = correctCount * 100 / correctAnswers.size();
		this.scorePercent = scorePercent;
		
		// Once the percentage reaches 100, the whole answer area is removed from the layout.
		if (scorePercent == 100) {
			answerLayout.setVisibility(View.GONE);
		}
		// The gap " %     " is 7 characters long, which is why the span for the right count starts
		// at 7 plus the percentage's length. In "66 %     2 / 1", indices 0 to 1 hold the
		// percentage, the 2 sits at index 9, and the final 1 gets the wrong colour.
		String percentage = scorePercent + " %     " + correctCount + " / " + wrongCount;
		SpannableString result = new SpannableString(percentage);
		result.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 0, String.valueOf(scorePercent).length(), 0);
		result.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_correct)), 7 + String.valueOf(scorePercent).length(), 7 + String.valueOf(scorePercent).length() + correctCount.toString().length(), 0);
		result.setSpan(new ForegroundColorSpan(ColorResolver.resolveColor(this, R.color.answer_wrong)), percentage.length() - wrongCount.toString().length(), percentage.length(), 0);
		progressText.setText(result);
		// The totals are saved after every answer, not only when the exercise ends.
		appConfig.grammarDatabase.saveEntry(keyLang, questionType, baseFile, tableName, linkKey, correctCount, wrongCount, scorePercent);
		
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
	 * Loads the font chosen by fontName, 0 to 2, onto the question view and the four option
	 * buttons; any other value leaves their typefaces as they are.
	 */
	public final void applyTypeface() {
		if (fontName == 0) {
			questionView.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
			optionOneButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
			optionTwoButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
			optionThreeButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
			optionFourButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_0));
		} else if (fontName == 1) {
			questionView.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
			optionOneButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
			optionTwoButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
			optionThreeButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
			optionFourButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_1));
		} else if (fontName == 2) {
			questionView.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
			optionOneButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
			optionTwoButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
			optionThreeButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
			optionFourButton.setTypeface(TypefaceLoader.loadTypeface(this, R.font.grammar_font_2));
		}
	}
	
	/**
	 * TextView.setTextSize with a single argument treats fontSize as scaled pixels.
	 */
	public final void applyTextSize() {
		questionView.setTextSize(fontSize);
		optionOneButton.setTextSize(fontSize);
		optionTwoButton.setTextSize(fontSize);
		optionThreeButton.setTextSize(fontSize);
		optionFourButton.setTextSize(fontSize);
	}
	
}
