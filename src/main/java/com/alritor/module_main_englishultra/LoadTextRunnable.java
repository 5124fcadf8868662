/*
 * Loads the fill-in-the-blanks text for the activity's current category and item in one of two
 * ways: it builds blanks from the source HTML, or it restores a saved state from the bazatestsstat
 * table. The build path replaces each answer in the text with "____" and numbers the blanks in
 * text order into wordKeys, wordValues and solvedFlags. It then opens some blanks at once and
 * saves the result, and the restore path rebuilds the spans from those same lists. Progress and
 * the final UI changes are posted through runOnUiThread as UiUpdateRunnable codes 0 and 1.
 */
package com.alritor.module_main_englishultra;

import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import colors.ColorResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoadTextRunnable implements Runnable {
	public final Code_module_main_englishultra_activity_3 activity;
	public final int code;

	public LoadTextRunnable(Code_module_main_englishultra_activity_3 activity, int code) {
		this.code = code;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (code) {
			case 0:
				activity.runOnUiThread(new UiUpdateRunnable(this, 0));
				activity.config.statDatabase.openDatabase();
				//Загрузка сохранённых данных
				List data = new ArrayList<>();
				Cursor cursor = activity.config.statDatabase.database.rawQuery("SELECT * FROM [bazatestsstat] WHERE [cat1] IS ? AND [cat2] IS ? AND [cat3] IS ?", new String[]{String.valueOf(activity.category), String.valueOf(activity.superNumberTitle), String.valueOf(activity.superNumberData)});
				// Each row appends eight values; the checks below read indices 0 to 7, which come
				// from the first row.
				while (cursor.moveToNext()) {
					data.add(cursor.getInt(cursor.getColumnIndexOrThrow("da")));
					data.add(cursor.getInt(cursor.getColumnIndexOrThrow("net")));
					data.add(cursor.getInt(cursor.getColumnIndexOrThrow("procent")));
					data.add(cursor.getInt(cursor.getColumnIndexOrThrow("all")));
					data.add(cursor.getString(cursor.getColumnIndexOrThrow("data1")));
					data.add(cursor.getString(cursor.getColumnIndexOrThrow("data2")));
					data.add(cursor.getString(cursor.getColumnIndexOrThrow("data3")));
					data.add(cursor.getString(cursor.getColumnIndexOrThrow("data4")));
				}
				cursor.close();
				activity.config.statDatabase.close();
				// A NULL data1 means no text is stored for this item, as after the reset in
				// TestClickListener, so the blanks are built from the source text.
				if (data.get(4) == null) {
					DatabaseHelper db;
					if (activity.category.equals("texts")) {
						db = new DatabaseHelper(1, activity, activity.getResources().getString(R.string.assets_texts_name));
						activity.spannedText = db.loadHtml(activity.getResources().getString(R.string.assets_texts_text_table), activity.category, activity.superNumberData);
					} else {
						db = new DatabaseHelper(1, activity, activity.getResources().getString(R.string.assets_books_name));
						activity.spannedText = db.loadHtml(activity.getResources().getString(R.string.assets_books_text_table), activity.category, activity.superNumberData);
					}
					db.close();
					activity.sentenceText = new SpannableStringBuilder(activity.spannedText);
					activity.wordKeys = new ArrayList<>();
					activity.wordValues = new ArrayList<>();
					activity.solvedFlags = new ArrayList<>();
					// The copy gets every blank replacement but not the opening of adjacent blanks
					// below, so the saved text keeps one "____" per blank for the restore path to
					// pair with solvedFlags.
					SpannableStringBuilder sentenceTextCopy = new SpannableStringBuilder(activity.spannedText);
					//Замена ответов на пропуски
					for (int count = 0; count < activity.allAnswers.size(); count++) {
						boolean done = false;
						Pattern p = Pattern.compile("(^| )(" + (String) activity.allAnswers.get(count) + ")[ ,.!?;]", Pattern.CASE_INSENSITIVE);
						// Each pass rescans from the start and blanks the first match; the loop
						// ends once find fails.
						while (!done) {
							Matcher m = p.matcher(activity.sentenceText);
							if (m.find()) {
								activity.totalCount++;
								int position = m.start(2);
								// match keeps the case found in the text, such as "Cat" at a
								// sentence start, while the span's word keeps the answer as given.
								String match = activity.sentenceText.subSequence(position, m.end(2)).toString();
								activity.sentenceText.replace(position, m.end(2), "____");
								sentenceTextCopy.replace(position, m.end(2), "____");
								BlankSpan span = new BlankSpan(activity.activity, (String) activity.allAnswers.get(count), match);
								activity.sentenceText.setSpan(span, m.start(2), m.start(2) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								done = true;
							}
						}
					}
					//Нумерация пропусков
					Pattern p = Pattern.compile("____", Pattern.CASE_INSENSITIVE);
					// Blanks get indices in text order, not answer order, so list position k
					// refers to the k-th "____" in the text.
					Matcher m = p.matcher(activity.sentenceText);
					int maxIndex = 0;
					while (m.find()) {
						BlankSpan blank = activity.sentenceText.getSpans(m.start(), m.end(), BlankSpan.class)[0];
						blank.index = maxIndex;
						activity.wordKeys.add(blank.word);
						activity.wordValues.add(activity.sentenceText.getSpans(m.start(), m.end(), BlankSpan.class)[0].match);
						activity.solvedFlags.add(0);
						maxIndex++;
					}
					if (maxIndex != 0) {
						activity.currentIndex = 0;
					}
					//Второй из двух соседних пропусков сразу открывается
					p = Pattern.compile("____ (____)", Pattern.CASE_INSENSITIVE);
					boolean done = false;
					// Each pass opens the second blank of the first adjacent pair and rescans.
					// With three blanks in a row the middle one opens, which leaves "____ word
					// ____" and no pair, so only the middle one opens.
					while (!done) {
						Matcher m2 = p.matcher(activity.sentenceText);
						if (m2.find()) {
							final BlankSpan[] span = activity.sentenceText.getSpans(m2.start(1), m2.end(1), BlankSpan.class);
							String correct = span[0].match;
							activity.solvedFlags.set(span[0].index, 1);
							activity.sentenceText.removeSpan(span[0]);
							activity.sentenceText.replace(m2.start(1), m2.end(1), correct);
							activity.sentenceText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity.activity, R.color.tests_right)), m2.start(1), m2.start(1) + (correct).length(), 0);
							activity.sentenceText.setSpan(new StyleSpan(Typeface.BOLD), m2.start(1), m2.start(1) + (correct).length(), 0);
							// The opened blank counts as solved without an answer, so totalCount
							// drops by one and [all] holds only the blanks the user must fill.
							activity.totalCount--;
						} else {
							done = true;
						}
					}
					activity.config.statDatabase.openDatabase();
					activity.config.statDatabase.database.beginTransaction();
					// The saved text is the copy, not sentenceText, so opened blanks are stored as
					// "____" and later restored from solvedFlags and wordValues.
					activity.config.statDatabase.database.execSQL("UPDATE [bazatestsstat] SET [da] = ?, [net] = ?, [procent] = ?, [all] = ?, [data1] = ?, [data2] = ?, [data3] = ?, [data4] = ? WHERE [cat1] = ? AND [cat2] = ? AND [cat3] = ?", new Object[]{activity.correctCount, activity.wrongCount, activity.percent, activity.totalCount, activity.gson.toJson(sentenceTextCopy), activity.gson.toJson(activity.wordKeys), activity.gson.toJson(activity.wordValues), activity.gson.toJson(activity.solvedFlags), activity.category, activity.superNumberTitle, activity.superNumberData});
					activity.config.statDatabase.database.setTransactionSuccessful();
					activity.config.statDatabase.database.endTransaction();
					activity.config.statDatabase.close();
				} else {
					activity.correctCount = (Integer) data.get(0);
					activity.wrongCount = (Integer) data.get(1);
					activity.percent = (Integer) data.get(2);
					activity.totalCount = (Integer) data.get(3);
					activity.sentenceText = activity.gson.fromJson((String) data.get(4), new SentenceTextToken().getType());
					activity.wordKeys = activity.gson.fromJson((String) data.get(5), new WordListToken().getType());
					activity.wordValues = activity.gson.fromJson((String) data.get(6), new WordListToken().getType());
					activity.solvedFlags = activity.gson.fromJson((String) data.get(7), new SolvedFlagsToken().getType());

					//Восстановление пропусков
					List blankStarts = new ArrayList<>();
					List blankEnds = new ArrayList<>();
					Pattern p = Pattern.compile("____", Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(activity.sentenceText);
					for (int count = 0; count < activity.solvedFlags.size(); count++) {
						if (m.find()) {
							blankStarts.add(m.start());
							blankEnds.add(m.end());
						}
					}
					// Blanks are handled from last to first because replacing a solved blank with
					// its word changes the text length, which would shift every later start and
					// end already recorded; going backwards only changes text after the offsets
					// still to be used.
					for (int count = blankStarts.size() - 1; count >= 0; count--) {
						if ((Integer) activity.solvedFlags.get(count) == 0) {
							// Because the loop descends, currentIndex ends at the lowest unsolved
							// blank; if every blank is solved it is left unchanged.
							activity.currentIndex = count;
							BlankSpan blank = new BlankSpan(activity.activity, (String) activity.wordKeys.get(count), (String) activity.wordValues.get(count));
							blank.index = count;
							activity.sentenceText.setSpan(blank, (Integer) blankStarts.get(count), (Integer) blankEnds.get(count), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							activity.sentenceText.replace((Integer) blankStarts.get(count), (Integer) blankEnds.get(count), (String) activity.wordValues.get(count));
							activity.sentenceText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity.activity, R.color.tests_right)), (Integer) blankStarts.get(count), (Integer) blankStarts.get(count) + ((String) activity.wordValues.get(count)).length(), 0);
							activity.sentenceText.setSpan(new StyleSpan(Typeface.BOLD), (Integer) blankStarts.get(count), (Integer) blankStarts.get(count) + ((String) activity.wordValues.get(count)).length(), 0);
						}
					}
				}
				activity.runOnUiThread(new UiUpdateRunnable(this, 1));
				break;
			default:
				// Any other code, including the 1 started by UiUpdateRunnable, only posts
				// LessonTask 5 to the UI thread.
				activity.runOnUiThread(new LessonTask(5, this));
				break;
		}
	}
}
