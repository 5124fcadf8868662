package app.grammar.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.alritor.module_grammar.Code_module_grammar_type14;
import com.alritor.module_main_englishultra.Code_module_main_englishultra_activity_2;
import com.alritor.module_main_englishultra.TestListAdapter;
import com.google.android.gms.internal.ads.fh;

import java.util.List;

import colors.ColorResolver;

/**
 * One click listener shared by several adapters; the action code picks which cast is applied to
 * target, so a mismatched target and action fails with a ClassCastException on the first click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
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
                GrammarStatsAdapter adapter0 = (GrammarStatsAdapter) target;
                // Opens the URL stored at this position in extraItems; the list entry must be a
                // parseable string, and a device with no handler for the intent makes
                // startActivity throw.
                adapter0.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) adapter0.extraItems.get(position))));
                break;
            case 1:
                LanguageListAdapter nestedList = (LanguageListAdapter) target;
                // Accordion behaviour: at most one group stays open, and lastIndex records which
                // one.
                if (nestedList.listView.isGroupExpanded(position) == true) {
                    nestedList.listView.collapseGroup(position);
                } else {
                    // A group with one child or fewer is not expanded; its first child is selected
                    // directly, so a group with no children reaches selectChild with child index 0
                    // that may not exist.
                    if (((List) nestedList.childValues.get(position)).size() > 1)
                    {
                        nestedList.listView.expandGroup(position);
                        int lastGroup = nestedList.lastIndex;
                        if (lastGroup != position)
                        {
                            // Collapsing after expanding keeps the new group open even when the
                            // previous one is far away in the list.
                            nestedList.listView.collapseGroup(lastGroup);
                        }
                        // lastIndex is only updated when a group is expanded, so a directly
                        // selected single-child group does not become the remembered open group.
                        nestedList.lastIndex = position;
                    }
                    else {
                        int lastGroup = nestedList.lastIndex;
                        if (lastGroup != position)
                        {
                            nestedList.listView.collapseGroup(nestedList.lastIndex);
                        }
                        nestedList.selectChild(position, 0);
                    }
                }
                break;
            case 2:
                ButtonListAdapter adapter = (ButtonListAdapter) target;
                // Only words still marked 1 in wordEnabled react; a used word is set to 0 below so
                // a second tap on it does nothing.
                if ((Integer) adapter.wordEnabled.get(position) == 1) {
                    Code_module_grammar_type14 grammarMix = (Code_module_grammar_type14) adapter.context;
                    String currentWord = (String) grammarMix.shuffledWords.get(position);
                    // The expected word is the one at the first slot still 0 in wordSelected; if
                    // every slot is already 1, indexOf returns -1 and words.get throws.
                    String correctWord = (String) grammarMix.words.get(grammarMix.wordSelected.indexOf(0));
                    // with this resource configuration every chosen word is accepted
                    if (grammarMix.getResources().getInteger(2131361873) == 0 && grammarMix.getResources().getInteger(2131361886) == 1) {
                        currentWord = correctWord;
                    }
                    // A correct pick disables the word, fills its slot and appends it plus a space
                    // to the answer, so answerBuilder always ends in a trailing space.
                    if (currentWord.equals(correctWord)) {
                        grammarMix.wordEnabled.set(position, 0);
                        grammarMix.wordSelected.set(grammarMix.wordSelected.indexOf(0), 1);
                        grammarMix.answerBuilder.append(correctWord);
                        grammarMix.answerBuilder.append(" ");
                        grammarMix.answerText.setText(grammarMix.answerBuilder);
                        grammarMix.wordAdapter.notifyDataSetChanged();
                        grammarMix.hitCount = fh.n(grammarMix.hitCount, 1);
                    } else {
                        grammarMix.missCount = fh.n(grammarMix.missCount, 1);
                    }
                    // progressPercent is progress in whole percent through englishTexts, truncated by
                    // integer division, e.g. index 3 of 8 sentences gives 37; an empty
                    // englishTexts list divides by zero.
                    grammarMix.progressPercent = (grammarMix.currentIndex * 100) / grammarMix.englishTexts.size();
                    String statusText = grammarMix.progressPercent + " %     " + grammarMix.hitCount + " / " + grammarMix.missCount;
                    Spannable spannable = new SpannableString(statusText);
                    // Span offsets follow the layout "<percent> %     <hits> / <misses>": the
                    // percent digits, then the hit count starting after the 7-character separator,
                    // then the miss count measured back from the end.
                    spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(grammarMix, 2131034208)), 0, grammarMix.progressPercent.toString().length(), 0);
                    spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(grammarMix, 2131034208)), fh.i(grammarMix.progressPercent, 7), fh.i(grammarMix.hitCount, fh.i(grammarMix.progressPercent, 7)), 0);
                    spannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(grammarMix, 2131034204)), statusText.length() - grammarMix.missCount.toString().length(), statusText.length(), 0);
                    grammarMix.progressText.setText(spannable);
                    // Results are saved after every accepted tap, not only at the end, so an
                    // abandoned quiz keeps its partial score.
                    grammarMix.megaConfig.grammarDatabase.saveEntry(grammarMix.keyLang, grammarMix.quizType, grammarMix.baseName, grammarMix.tableName, grammarMix.grammarLink, grammarMix.hitCount, grammarMix.missCount, grammarMix.progressPercent);
                    // The sentence is complete once no slot in wordSelected is 0.
                    if (!grammarMix.wordSelected.contains(0)) {
                        String promptSentence = (String) grammarMix.englishTexts.get(grammarMix.currentIndex);
                        String answerSentence = (String) grammarMix.answerTexts.get(grammarMix.currentIndex);
                        Spannable formattedSentence = new SpannableStringBuilder("\n\n" + promptSentence + "\n" + answerSentence);
                        // Bold starts 3 characters past the prompt (two leading newlines plus the
                        // one separating line) and stops 1 before the end, so the final character
                        // of the answer is left unstyled.
                        formattedSentence.setSpan(new StyleSpan(Typeface.BOLD), promptSentence.length() + 3, formattedSentence.length() - 1, 0);
                        grammarMix.feedback = TextUtils.concat(grammarMix.feedback, formattedSentence);
                        grammarMix.currentIndex++;
                        // Past the last sentence the word pool is hidden and the accumulated
                        // prompts and answers are shown as a summary; otherwise the next sentence
                        // is set up.
                        if (grammarMix.englishTexts.size() <= grammarMix.currentIndex) {
                            grammarMix.wordContainer.setVisibility(View.GONE);
                            Spannable shuffledSentence = new SpannableString(grammarMix.feedback);
                            shuffledSentence.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, grammarMix.feedback.length(), 33);
                            grammarMix.questionText.setText(shuffledSentence);
                            grammarMix.answerText.setVisibility(View.GONE);
                            // Recomputed after the increment so the final status reads 100 %.
                            grammarMix.progressPercent = (grammarMix.currentIndex * 100) / grammarMix.englishTexts.size();
                            String endStatusText = grammarMix.progressPercent + " %     " + grammarMix.hitCount + " / " + grammarMix.missCount;
                            Spannable endStatusSpannable = new SpannableString(endStatusText);
                            endStatusSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(grammarMix, 2131034208)), 0, grammarMix.progressPercent.toString().length(), 0);
                            endStatusSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(grammarMix, 2131034208)), fh.i(grammarMix.progressPercent, 7), fh.i(grammarMix.hitCount, fh.i(grammarMix.progressPercent, 7)), 0);
                            endStatusSpannable.setSpan(new ForegroundColorSpan(ColorResolver.getColor(grammarMix, 2131034204)), endStatusText.length() - grammarMix.missCount.toString().length(), endStatusText.length(), 0);
                            grammarMix.progressText.setText(endStatusSpannable);
                            grammarMix.megaConfig.grammarDatabase.saveEntry(grammarMix.keyLang, grammarMix.quizType, grammarMix.baseName, grammarMix.tableName, grammarMix.grammarLink, grammarMix.hitCount, grammarMix.missCount, grammarMix.progressPercent);
                        } else {
                            grammarMix.setupQuiz();
                        }
                    }
                }
                break;
            case 3:
                LanguageListAdapter groupList = (LanguageListAdapter) target;
                if (groupList.listView.isGroupExpanded(position) == true) {
                    groupList.listView.collapseGroup(position);
                } else {
                    if (((List) groupList.childValues.get(position)).size() > 1)
                    {
                        groupList.listView.expandGroup(position);
                        int lastGroup = groupList.lastIndex;
                        if (lastGroup != position)
                        {
                            groupList.listView.collapseGroup(lastGroup);
                        }
                        groupList.lastIndex = position;
                    }
                    else {
                        int lastGroup = groupList.lastIndex;
                        if (lastGroup != position)
                        {
                            groupList.listView.collapseGroup(groupList.lastIndex);
                        }
                        groupList.selectChild(position, 0);
                    }
                }
                break;
            case 4:
                TestListAdapter adapter2 = (TestListAdapter) target;
                Code_module_main_englishultra_activity_2 activity_2 = (Code_module_main_englishultra_activity_2) adapter2.context;
                if (activity_2.expandableList.isGroupExpanded(position) == true) {
                    activity_2.expandableList.collapseGroup(position);
                } else {
                    activity_2.expandableList.expandGroup(position);
                }
                break;
        }
    }
}
