/*
 * Handles taps for several lists and for a word-ordering exercise through one
 * View.OnClickListener, choosing the behaviour by an integer action code fixed at construction.
 * The target is cast to the adapter type that code expects, and position picks the row or group.
 * Codes 1, 3 and 4 open and close groups of expandable lists, and code 0 opens a link. Code 2
 * checks a tapped word against the next expected word, updates the counters, status text and
 * stored results, and moves the exercise on when a sentence is complete.
 */
package app.grammar.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.alritor.module_grammar.Code_module_grammar_type14;
import com.alritor.module_grammar.R;
import com.alritor.module_main_englishultra.Code_module_main_englishultra_activity_2;
import com.alritor.module_main_englishultra.TestListAdapter;

import java.util.List;

import colors.ColorResolver;

/**
 * The action code picks both the branch and the cast of target. A code outside 0 to 4 makes
 * onClick do nothing, and a target of the wrong type throws ClassCastException on the click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    /**
     * Index of the tapped row or group. For code 2 it indexes the word lists; for the other codes
     * it indexes the list's groups.
     */
    public final int position;

    public ActionClickListener(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                GrammarStatsAdapter statsAdapter = (GrammarStatsAdapter) target;
                // Opens the URL stored at this position in groupUrls; the list entry must be a
                // parseable string, and a device with no handler for the intent makes
                // startActivity throw.
                statsAdapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) statsAdapter.groupUrls.get(position))));
                break;
            case 1:
                LanguageListAdapter grammarLanguages = (LanguageListAdapter) target;
                // Codes 1 and 3 open one group at a time: tapping an open group closes it, and
                // opening another group closes the one recorded in lastIndex.
                if (grammarLanguages.listView.isGroupExpanded(position) == true) {
                    grammarLanguages.listView.collapseGroup(position);
                } else {
                    // A group whose child list has more than one entry is expanded. Otherwise the
                    // group stays closed and its first child is selected directly.
                    if (((List) grammarLanguages.childValues.get(position)).size() > 1)
                    {
                        grammarLanguages.listView.expandGroup(position);
                        int lastGroup = grammarLanguages.lastIndex;
                        if (lastGroup != position)
                        {
                            // Closes the previously opened group. When lastGroup equals position,
                            // this step is skipped so the group just expanded stays open.
                            grammarLanguages.listView.collapseGroup(lastGroup);
                        }
                        grammarLanguages.lastIndex = position;
                    }
                    else {
                        int lastGroup = grammarLanguages.lastIndex;
                        if (lastGroup != position)
                        {
                            grammarLanguages.listView.collapseGroup(grammarLanguages.lastIndex);
                        }
                        // selectChild gets child index 0. lastIndex is left unchanged on this
                        // path.
                        grammarLanguages.selectChild(position, 0);
                    }
                }
                break;
            case 2:
                ButtonListAdapter wordAdapter = (ButtonListAdapter) target;
                // Only positions whose wordEnabled entry in the adapter is 1 react; any other tap
                // does nothing.
                if (wordAdapter.wordEnabled.get(position) == 1) {
                    Code_module_grammar_type14 exercise = wordAdapter.context;
                    String currentWord = exercise.shuffledWords.get(position);
                    // Words are placed in slot order: correctWord belongs to the first slot still
                    // marked 0 in wordSelected. At least one slot must be 0 when a word is tapped,
                    // because indexOf would return -1 and get(-1) throws.
                    String correctWord = exercise.words.get(exercise.wordSelected.indexOf(0));
                    // with this resource configuration every chosen word is accepted
                    if (exercise.getResources().getInteger(R.integer.answer_check_enabled) == 0 && exercise.getResources().getInteger(R.integer.answer_any_accepted) == 1) {
                        currentWord = correctWord;
                    }
                    // A match disables the tapped word, marks its slot as filled with 1, appends
                    // the word and a space to the visible answer and refreshes the word buttons. A
                    // mismatch only increases missCount.
                    if (currentWord.equals(correctWord)) {
                        exercise.wordEnabled.set(position, 0);
                        exercise.wordSelected.set(exercise.wordSelected.indexOf(0), 1);
                        exercise.answerBuilder.append(correctWord);
                        exercise.answerBuilder.append(" ");
                        exercise.answerText.setText(exercise.answerBuilder);
                        exercise.wordAdapter.notifyDataSetChanged();
                        exercise.hitCount = CountHelper.add(exercise.hitCount, 1);
                    } else {
                        exercise.missCount = CountHelper.add(exercise.missCount, 1);
                    }
                    // progressPercent is progress in whole percent through englishTexts, truncated by
                    // integer division, e.g. index 3 of 8 sentences gives 37; an empty
                    // englishTexts list divides by zero.
                    exercise.progressPercent = (exercise.currentIndex * 100) / exercise.englishTexts.size();
                    // The status line is the percent, the seven-character separator " %     ",
                    // then hits " / " misses, and the offset 7 passed to spanEnd is that
                    // separator's length. For example, 37 with 5 hits and 2 misses gives "37 %
                    // 5 / 2": the answer_correct span covers 0 to 2 and the answer_wrong span
                    // covers 13 to 14.
                    String statusText = exercise.progressPercent + " %     " + exercise.hitCount + " / " + exercise.missCount;
                    Spannable spannable = new SpannableString(statusText);
                    spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(exercise, R.color.answer_correct)), 0, exercise.progressPercent.toString().length(), 0);
                    spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(exercise, R.color.answer_correct)), CountHelper.spanEnd(exercise.progressPercent, 7), CountHelper.spanEnd(exercise.hitCount, CountHelper.spanEnd(exercise.progressPercent, 7)), 0);
                    spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(exercise, R.color.answer_wrong)), statusText.length() - exercise.missCount.toString().length(), statusText.length(), 0);
                    exercise.progressText.setText(spannable);
                    // Results are saved after every tap on an enabled word, hit or miss, so the
                    // stored counts follow what is on screen.
                    exercise.megaConfig.grammarDatabase.saveEntry(exercise.keyLang, exercise.quizType, exercise.baseName, exercise.tableName, exercise.grammarLink, exercise.hitCount, exercise.missCount, exercise.progressPercent);
                    // When no slot is left at 0, the sentence is complete: the prompt and its
                    // answer are added to feedback, and currentIndex moves to the next sentence.
                    if (!exercise.wordSelected.contains(0)) {
                        String promptSentence = exercise.englishTexts.get(exercise.currentIndex);
                        String answerSentence = exercise.answerTexts.get(exercise.currentIndex);
                        Spannable formattedSentence = new SpannableStringBuilder("\n\n" + promptSentence + "\n" + answerSentence);
                        // Bold starts at the first character of answerSentence, after two
                        // newlines, the prompt and one newline; a 3-character prompt puts that
                        // start at offset 6.
                        formattedSentence.setSpan(new StyleSpan(Typeface.BOLD), promptSentence.length() + 3, formattedSentence.length() - 1, 0);
                        exercise.feedback = TextUtils.concat(exercise.feedback, formattedSentence);
                        exercise.currentIndex++;
                        // After the last sentence, the word buttons and the answer line are hidden
                        // and the whole feedback is shown in questionText. Progress is then
                        // recomputed and gives 100, since currentIndex now equals the list size,
                        // e.g. 8 * 100 / 8. Otherwise setupQuiz prepares the next sentence.
                        if (exercise.englishTexts.size() <= exercise.currentIndex) {
                            exercise.wordContainer.setVisibility(View.GONE);
                            Spannable shuffledSentence = new SpannableString(exercise.feedback);
                            shuffledSentence.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, exercise.feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            exercise.questionText.setText(shuffledSentence);
                            exercise.answerText.setVisibility(View.GONE);
                            exercise.progressPercent = (exercise.currentIndex * 100) / exercise.englishTexts.size();
                            String endStatusText = exercise.progressPercent + " %     " + exercise.hitCount + " / " + exercise.missCount;
                            Spannable endStatusSpannable = new SpannableString(endStatusText);
                            endStatusSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(exercise, R.color.answer_correct)), 0, exercise.progressPercent.toString().length(), 0);
                            endStatusSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(exercise, R.color.answer_correct)), CountHelper.spanEnd(exercise.progressPercent, 7), CountHelper.spanEnd(exercise.hitCount, CountHelper.spanEnd(exercise.progressPercent, 7)), 0);
                            endStatusSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(exercise, R.color.answer_wrong)), endStatusText.length() - exercise.missCount.toString().length(), endStatusText.length(), 0);
                            exercise.progressText.setText(endStatusSpannable);
                            exercise.megaConfig.grammarDatabase.saveEntry(exercise.keyLang, exercise.quizType, exercise.baseName, exercise.tableName, exercise.grammarLink, exercise.hitCount, exercise.missCount, exercise.progressPercent);
                        } else {
                            exercise.setupQuiz();
                        }
                    }
                }
                break;
            case 3:
                LanguageListAdapter appLanguages = (LanguageListAdapter) target;
                // Same group handling as code 1, applied to the LanguageListAdapter passed for
                // this code.
                if (appLanguages.listView.isGroupExpanded(position) == true) {
                    appLanguages.listView.collapseGroup(position);
                } else {
                    if (((List) appLanguages.childValues.get(position)).size() > 1)
                    {
                        appLanguages.listView.expandGroup(position);
                        int lastGroup = appLanguages.lastIndex;
                        if (lastGroup != position)
                        {
                            appLanguages.listView.collapseGroup(lastGroup);
                        }
                        appLanguages.lastIndex = position;
                    }
                    else {
                        int lastGroup = appLanguages.lastIndex;
                        if (lastGroup != position)
                        {
                            appLanguages.listView.collapseGroup(appLanguages.lastIndex);
                        }
                        appLanguages.selectChild(position, 0);
                    }
                }
                break;
            case 4:
                TestListAdapter testAdapter = (TestListAdapter) target;
                // Code 4 only toggles the tapped group of the activity's expandableList and tracks
                // no other group. The adapter's context must be that activity.
                Code_module_main_englishultra_activity_2 testsScreen = (Code_module_main_englishultra_activity_2) testAdapter.context;
                if (testsScreen.expandableList.isGroupExpanded(position) == true) {
                    testsScreen.expandableList.collapseGroup(position);
                } else {
                    testsScreen.expandableList.expandGroup(position);
                }
                break;
        }
    }
}
