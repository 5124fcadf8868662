/*
 * Checks the typed answers of five grammar exercise screens when the keyboard's done action fires.
 * It marks the gap in the exercise sentence as right or wrong with coloured spans, then updates
 * the host screen's counters, progress percent and coloured score line. Each result is stored
 * through the host's grammarDatabase.saveEntry. One listener instance serves one host: mode picks
 * the branch and the host class it is cast to, so a mismatched pair fails with a
 * ClassCastException on the first done action. Each branch reads and writes the host's fields
 * directly (answer lists, current index, counts, feedback text), so the host must fill those
 * before input arrives. Modes 2, 4 and the default also move to the next item and, after the last
 * one, replace the exercise text with the gathered feedback and hide the keyboard.
 */
package editor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.util.SqlUtils;
import colors.ColorResolver;
import com.alritor.module_grammar.Code_module_grammar_type05;
import com.alritor.module_grammar.Code_module_grammar_type09;
import com.alritor.module_grammar.Code_module_grammar_type10;
import com.alritor.module_grammar.Code_module_grammar_type11;
import com.alritor.module_grammar.Code_module_grammar_type12;
import com.alritor.module_grammar.R;
import app.grammar.ui.CountHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the "done" action of the answer fields of several grammar exercises;
 * the mode selects which host the listener works for.
 */
public final class GrammarEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Selects the exercise branch in onEditorAction: 1 casts host to Code_module_grammar_type05, 2
     * to type09, 3 to type10, 4 to type11, and any other value, 0 included, to type12.
     */
    public final int mode;
    /**
     * The screen whose fields every branch reads and updates; it is typed loosely and cast per
     * mode, so it must be the class that mode expects.
     */
    public final KeyEvent.Callback host;

    /**
     * Stores both values unchanged; no check ties the host's class to the mode, so a wrong pairing
     * only shows up when the first answer is submitted.
     */
    public GrammarEditorActionListener(KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Mode 1 handler; it checks the current gap of the host's sentence but does not advance
     * currentIndex itself, so moving to the next item is left to the host. It returns true only
     * for blank input and false otherwise, so non-done actions and handled answers both fall
     * through to the default editor behaviour.
     */
    private boolean submitGapAnswer(TextView textView, int actionId) {
        // Action id 6 is EditorInfo.IME_ACTION_DONE; every mode reacts only to it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Blank or whitespace-only input is consumed with true and nothing changes: no count,
            // no save, the field stays visible.
            if (textView.getText().toString().trim().length() == 0) {
                return true;
            }
            Code_module_grammar_type05 activity = (Code_module_grammar_type05) host;
            // The input is hidden right away, so one done action is accepted per gap until the
            // host shows the field again.
            activity.answerInput.setVisibility(View.GONE);
            String input = textView.getText().toString();
            int answerMode = activity.getResources().getInteger(R.integer.answer_check_enabled);
            // One expected answer per item, read at currentIndex; the typed text below loses every
            // digit and every punctuation mark in the regex class before comparing, so "Went!"
            // becomes "Went" while spaces and apostrophes stay.
            ArrayList answers = activity.answers;
            // with these two resource flags the expected answer is taken instead of the typed text
            String typed = (answerMode == 0 && activity.getResources().getInteger(R.integer.answer_any_accepted) == 1
                    ? (String) answers.get(activity.currentIndex) : input)
                    .replaceAll("[1234567890#$_&\\-\\+=\\(\\)\\/*\":;!\\?\\.,]*", "");
            // Matches the literal text "[___]" in the host's sentence; find() is called once, so
            // only the first remaining gap is filled per answer.
            Matcher matcher = Pattern.compile("\\[___\\]").matcher(activity.sentence);
            // Only the typed side is trimmed; both sides are lowercased, so " Went " matches
            // "went" but an expected answer with outer spaces can never match.
            if (typed.toLowerCase().trim().equals(((String) answers.get(activity.currentIndex)).toLowerCase())) {
                if (matcher.find()) {
                    // After replace the matcher still reports the old gap position, so start() is
                    // where the inserted answer begins and the span covers exactly its characters.
                    activity.sentence.replace(matcher.start(), matcher.end(),
                            (CharSequence) answers.get(activity.currentIndex));
                    activity.sentence.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                            matcher.start(), matcher.start() + ((String) answers.get(activity.currentIndex)).length(), 0);
                }
                // The correct count is replaced with what CountHelper.add returns for it and 1;
                // the score line and the saved entry below read this new value.
                activity.correctCount = CountHelper.add(activity.correctCount, 1);
            } else {
                if (matcher.find()) {
                    // The gap becomes typed text, a space and a bracket, the expected answer, then
                    // ")"; with the gap at 10, typed "go" and expected "went" the text is "go
                    // (went)" and "went" sits at 14 to 18, which is the start plus typed length
                    // plus 2.
                    activity.sentence.replace(matcher.start(), matcher.end(),
                            SqlUtils.buildString(new StringBuilder().append(typed).append(" ("),
                                    (String) answers.get(activity.currentIndex), ")"));
                    // expected answer in brackets, typed answer before it
                    activity.sentence.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                            matcher.start() + typed.length() + 2,
                            matcher.start() + typed.length() + 2 + ((String) answers.get(activity.currentIndex)).length(), 0);
                    // Only the typed word gets the wrong colour; the space, brackets and expected
                    // answer keep their own colouring.
                    activity.sentence.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                            matcher.start(), matcher.start() + typed.length(), 0);
                }
                activity.wrongCount = CountHelper.add(activity.wrongCount, 1);
            }
            // The sentence object was changed in place, so setting it again pushes the new spans
            // to the view.
            activity.sentenceText.setText(activity.sentence);
            int correct = activity.correctCount;
            // Progress counts answered items, right or wrong, against the list size with integer
            // division: 1 of 3 gives 33, 3 of 4 gives 75; an empty answers list would divide by
            // zero.
            int percent = (activity.wrongCount.intValue() + correct) * 100 / answers.size();
            activity.progressPercent = percent;
            // Once every item is answered the answer row is hidden for good; below 100 it stays in
            // the layout.
            if (percent == 100) {
                activity.findViewById(R.id.type05_answer_row).setVisibility(View.GONE);
            }
            // The score reads "<percent>%     <correct>/<wrong>". "%" plus five spaces is 6
            // characters, so correct starts at percent length + 6. The wrong count is coloured
            // from the end of the string.
            String score = activity.progressPercent + "%     " + activity.correctCount + "/" + activity.wrongCount;
            // Example: percent 75, correct 2, wrong 1 gives "75%     2/1", 11 characters long.
            SpannableString spannableString = new SpannableString(score);
            // Colours the percent digits, here 0 to 2 for "75".
            spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)), 0,
                    activity.progressPercent.toString().length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                    CountHelper.spanEnd(activity.progressPercent, 6),
                    CountHelper.spanEnd(activity.correctCount, CountHelper.spanEnd(activity.progressPercent, 6)), 0);
            // The wrong count is found from the end, so in "75%     2/1" it spans 10 to 11 however
            // long the earlier numbers are.
            spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                    score.length() - activity.wrongCount.toString().length(), score.length(), 0);
            activity.progressText.setText(spannableString);
            // Saved after every answer with the running totals, so leaving the screen keeps the
            // progress made so far.
            activity.appConfig.grammarDatabase.saveEntry(activity.keyLang, activity.exerciseType, activity.basePath,
                    activity.tableName, activity.linkKey, activity.correctCount, activity.wrongCount,
                    activity.progressPercent);
            // Clearing the field lets the next item start from an empty input.
            activity.answerInput.setText("");
        }
        // Reached for handled answers and for any action other than done, so none of those is
        // consumed here.
        return false;
    }

    /**
     * Dispatches to the branch for mode. For each branch, true consumes the editor action and
     * false lets the platform apply its default handling for it. Modes 2, 4 and the default return
     * false only once the last item is done; mode 3 returns true only for blank input.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Marker written into an item's slot flags to show that slot was answered; only mode 4 and
        // the default branch use it.
        Integer used = 1;
        switch (mode) {
            case 1:
                return submitGapAnswer(textView, actionId);
            case 2:
                // Non-done actions and blank input skip the whole block and reach the final return
                // true, so they are consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE && textView.getText().toString().trim().length() != 0) {
                    Code_module_grammar_type09 activity = (Code_module_grammar_type09) host;
                    String input = textView.getText().toString();
                    int answerMode = activity.getResources().getInteger(R.integer.answer_check_enabled);
                    // Expected answers, one per page, indexed by currentIndex like the htmlPages
                    // list below.
                    ArrayList answers = activity.expectedAnswers;
                    String typed = (answerMode == 0 && activity.getResources().getInteger(R.integer.answer_any_accepted) == 1
                            ? (String) answers.get(activity.currentIndex) : input)
                            .replaceAll("[1234567890#$_&\\-\\+=\\(\\)\\/*\":;!\\?\\.,]*", "");
                    // This exercise's sentences mark a gap with a bare "___" and no brackets.
                    Pattern gapPattern = Pattern.compile("___");
                    boolean correct = typed.toLowerCase().trim()
                            .equals(((String) answers.get(activity.currentIndex)).toLowerCase());
                    // The page list sets the progress denominator and the end of the exercise.
                    ArrayList sentences = activity.htmlPages;
                    SpannableStringBuilder builder;
                    if (correct) {
                        // The two newlines separate this entry from earlier feedback, which puts
                        // the "+" at index 2, the position coloured and bolded below.
                        String line = "\n\n+ " + (String) sentences.get(activity.currentIndex);
                        builder = new SpannableStringBuilder(line);
                        // The matcher runs over the plain line, and its offsets hold in the
                        // builder because both start with the same text.
                        Matcher matcher = gapPattern.matcher(line);
                        if (matcher.find()) {
                            builder.replace(matcher.start(), matcher.end(),
                                    (CharSequence) answers.get(activity.currentIndex));
                            builder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start(),
                                    matcher.start() + ((String) answers.get(activity.currentIndex)).length(), 0);
                            // colour and bold the leading "+"
                            builder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)), 2,
                                    3, 0);
                            builder.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);
                        }
                        activity.correctCount = CountHelper.add(activity.correctCount, 1);
                    } else {
                        // Same layout as the correct case, with "-" at index 2.
                        String line = "\n\n- " + (String) sentences.get(activity.currentIndex);
                        builder = new SpannableStringBuilder(line);
                        Matcher matcher = gapPattern.matcher(line);
                        if (matcher.find()) {
                            // As in mode 1, with the gap at 8, typed "go" and expected "went" the
                            // expected answer sits at 12 to 16 of "go (went)", after the two
                            // characters space and bracket.
                            builder.replace(matcher.start(), matcher.end(),
                                    SqlUtils.buildString(new StringBuilder().append(typed).append(" ("),
                                            (String) answers.get(activity.currentIndex), ")"));
                            builder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start() + typed.length() + 2,
                                    matcher.start() + typed.length() + 2
                                            + ((String) answers.get(activity.currentIndex)).length(), 0);
                            builder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                                    matcher.start(), matcher.start() + typed.length(), 0);
                            // colour and bold the leading "-"
                            builder.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)), 2,
                                    3, 0);
                            builder.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, 0);
                        }
                        activity.wrongCount = CountHelper.add(activity.wrongCount, 1);
                    }
                    // turn <b>...</b> markup into bold spans and drop the tags
                    Pattern boldPattern = Pattern.compile("<b>.*?</b>", Pattern.CASE_INSENSITIVE);
                    // A new matcher is made on each pass because the builder shrinks under it;
                    // every pass removes 7 tag characters, so the loop ends once no "<b>...</b>"
                    // pair is left.
                    while (true) {
                        Matcher matcher = boldPattern.matcher(builder);
                        if (!matcher.find()) {
                            break;
                        }
                        // The span is set over the tags first; with inclusive edges it shrinks
                        // onto the inner text when the tags are deleted around it.
                        builder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The closing tag goes first so the match start still points at the
                        // opening tag; "<b>is</b>" at 5 matches 5 to 14, deleting 10 to 14 and
                        // then 5 to 8 leaves "is" bold at 5 to 7.
                        builder.delete(matcher.end() - 4, matcher.end());
                        builder.delete(matcher.start(), matcher.start() + 3);
                    }
                    // Each answered page adds its marked line to the running feedback that is
                    // shown as the summary at the end.
                    activity.feedback = TextUtils.concat(activity.feedback, builder);
                    int correctCount = activity.correctCount;
                    // Same integer percent as mode 1, based on the number of pages.
                    int percent = (activity.wrongCount.intValue() + correctCount) * 100 / sentences.size();
                    activity.progressPercent = percent;
                    if (percent == 100) {
                        activity.findViewById(R.id.type09_answer_row).setVisibility(View.GONE);
                    }
                    // This score format puts spaces around "%" and "/". That is why the offset
                    // passed to CountHelper.spanEnd is 7 here, and it matches the text only as far as spanEnd does.
                    String score = activity.progressPercent + " %     " + activity.correctCount + " / "
                            + activity.wrongCount;
                    SpannableString spannableString = new SpannableString(score);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)), 0,
                            activity.progressPercent.toString().length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                            CountHelper.spanEnd(activity.progressPercent, 7),
                            CountHelper.spanEnd(activity.correctCount, CountHelper.spanEnd(activity.progressPercent, 7)), 0);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                            score.length() - activity.wrongCount.toString().length(), score.length(), 0);
                    activity.progressText.setText(spannableString);
                    // Advanced before the end check and before saving, so the stored entry and the
                    // next page both reflect this answer.
                    activity.currentIndex++;
                    // After the last page the exercise text is replaced by the full feedback and
                    // the answer row is hidden even if the percent was below 100.
                    if (sentences.size() <= activity.currentIndex) {
                        activity.findViewById(R.id.type09_answer_row).setVisibility(View.GONE);
                        SpannableString summary = new SpannableString(activity.feedback);
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the span aligns the whole
                        // summary to the normal side.
                        summary.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0,
                                activity.feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.bodyView.setText(summary);
                        // The keyboard is hidden only when a view has focus, since its window
                        // token is needed.
                        View currentFocus = activity.getCurrentFocus();
                        if (currentFocus != null) {
                            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    } else {
                        // Shows the page at the new currentIndex.
                        activity.showPage();
                    }
                    activity.config.grammarDatabase.saveEntry(activity.languageKey, activity.grammarType,
                            activity.basePath, activity.tableName, activity.linkKey,
                            activity.correctCount, activity.wrongCount, activity.progressPercent);
                    activity.answerInput.setText("");
                    // After the last page false is returned so the default done handling runs;
                    // otherwise the action is consumed and the keyboard stays up for the next
                    // page.
                    if (activity.htmlPages.size() <= activity.currentIndex) {
                        return false;
                    }
                }
                return true;
            case 3:
                // Mode 3 follows mode 1 against the host's spannable text and grammartext view
                // and, like mode 1, does not advance currentIndex.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (textView.getText().toString().trim().length() == 0) {
                        // Blank input is consumed without any change.
                        return true;
                    }
                    Code_module_grammar_type10 activity = (Code_module_grammar_type10) host;
                    // Both the input and the remarks view are hidden while the result is shown.
                    activity.input.setVisibility(View.GONE);
                    activity.textViewRemarksRules.setVisibility(View.GONE);
                    String input = textView.getText().toString();
                    int answerMode = activity.getResources().getInteger(R.integer.answer_check_enabled);
                    ArrayList answers = activity.answers;
                    String typed = (answerMode == 0 && activity.getResources().getInteger(R.integer.answer_any_accepted) == 1
                            ? (String) answers.get(activity.currentIndex) : input)
                            .replaceAll("[1234567890#$_&\\-\\+=\\(\\)\\/*\":;!\\?\\.,]*", "");
                    // Gaps here are written "[___]"; only the first one left is filled per answer.
                    Matcher matcher = Pattern.compile("\\[___\\]").matcher(activity.spannable);
                    if (typed.toLowerCase().trim().equals(((String) answers.get(activity.currentIndex)).toLowerCase())) {
                        if (matcher.find()) {
                            activity.spannable.replace(matcher.start(), matcher.end(),
                                    (CharSequence) answers.get(activity.currentIndex));
                            activity.spannable.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start(),
                                    matcher.start() + ((String) answers.get(activity.currentIndex)).length(), 0);
                        }
                        activity.correctCount = CountHelper.add(activity.correctCount, 1);
                    } else {
                        if (matcher.find()) {
                            activity.spannable.replace(matcher.start(), matcher.end(),
                                    SqlUtils.buildString(new StringBuilder().append(typed).append(" ("),
                                            (String) answers.get(activity.currentIndex), ")"));
                            // Expected answer placed after typed text plus " (", as in mode 1.
                            activity.spannable.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start() + typed.length() + 2,
                                    matcher.start() + typed.length() + 2
                                            + ((String) answers.get(activity.currentIndex)).length(), 0);
                            activity.spannable.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                                    matcher.start(), matcher.start() + typed.length(), 0);
                        }
                        activity.wrongCount = CountHelper.add(activity.wrongCount, 1);
                    }
                    // Reapplies the edited spannable so its new spans are shown.
                    activity.grammartext.setText(activity.spannable);
                    int correctCount = activity.correctCount;
                    // Progress uses the answers list size; an empty list divides by zero.
                    int percent = (activity.wrongCount.intValue() + correctCount) * 100 / answers.size();
                    activity.progressPercent = percent;
                    if (percent == 100) {
                        activity.findViewById(R.id.type10_answer_row).setVisibility(View.GONE);
                    }
                    String score = activity.progressPercent + " %     " + activity.correctCount + " / "
                            + activity.wrongCount;
                    SpannableString spannableString = new SpannableString(score);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)), 0,
                            activity.progressPercent.toString().length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                            CountHelper.spanEnd(activity.progressPercent, 7),
                            CountHelper.spanEnd(activity.correctCount, CountHelper.spanEnd(activity.progressPercent, 7)), 0);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                            score.length() - activity.wrongCount.toString().length(), score.length(), 0);
                    activity.progressText.setText(spannableString);
                    // Saved after every answer with the running totals.
                    activity.appConfig.grammarDatabase.saveEntry(activity.keyLang, activity.type,
                            activity.base, activity.table, activity.link,
                            activity.correctCount, activity.wrongCount, activity.progressPercent);
                    activity.input.setText("");
                }
                // Returned for every non-blank path, done or not, so those actions are not
                // consumed.
                return false;
            case 4:
                // Mode 4 works on items with up to three answer slots, each flagged as used or
                // unused.
                if (actionId == EditorInfo.IME_ACTION_DONE && textView.getText().toString().trim().length() != 0) {
                    Code_module_grammar_type11 activity = (Code_module_grammar_type11) host;
                    String input = textView.getText().toString();
                    // slotFlags holds one list of at least three Integer flags per item; 0 means
                    // the slot is still open, and the chosen slot is set to the used marker.
                    ArrayList answerFlags = activity.slotFlags;
                    List flags = (List) answerFlags.get(activity.currentIndex);
                    int firstFlag = (Integer) flags.get(0);
                    // First-slot words; its size also serves as the item count for progress and
                    // for the end check.
                    ArrayList answers = activity.slotOneWords;
                    String expected;
                    String alternative;
                    // take the first answer slot of this item that was not used yet and mark it used
                    if (firstFlag == 0) {
                        // The flag list is changed in place and then set back at the same index.
                        flags.set(0, used);
                        answerFlags.set(activity.currentIndex, flags);
                        // "@" is removed from the expected word before it is compared and shown;
                        // slot one has no alternative.
                        expected = ((String) answers.get(activity.currentIndex)).replace("@", "");
                        alternative = "";
                    } else if (((Integer) flags.get(1)).intValue() == 0) {
                        flags.set(1, used);
                        answerFlags.set(activity.currentIndex, flags);
                        expected = ((String) activity.slotTwoWords.get(activity.currentIndex)).replace("@", "");
                        // Slots two and three each accept a second spelling from their
                        // alternatives list.
                        alternative = ((String) activity.slotTwoAlternatives.get(activity.currentIndex)).replace("@", "");
                    } else if (((Integer) flags.get(2)).intValue() == 0) {
                        flags.set(2, used);
                        answerFlags.set(activity.currentIndex, flags);
                        expected = ((String) activity.slotThreeWords.get(activity.currentIndex)).replace("@", "");
                        alternative = ((String) activity.slotThreeAlternatives.get(activity.currentIndex)).replace("@", "");
                    } else {
                        // With all three slots used, expected and alternative are empty, so only
                        // typed text that is empty after stripping and trimming counts as correct.
                        expected = "";
                        alternative = "";
                    }
                    // With answer_check_enabled 0 and answer_any_accepted 1 the expected word
                    // replaces the typed text; the same digit and punctuation stripping applies
                    // either way.
                    String typed = (activity.getResources().getInteger(R.integer.answer_check_enabled) == 0
                            && activity.getResources().getInteger(R.integer.answer_any_accepted) == 1 ? expected : input)
                            .replaceAll("[1234567890#$_&\\-\\+=\\(\\)\\/*\":;!\\?\\.,]*", "");
                    // Shown in place of the gap; with expected "goes" and alternative "is going"
                    // it is built by TextJoiner.concat from "goes", " | " and "is going".
                    String shownAnswer;
                    if (!alternative.equals("")) {
                        shownAnswer = TextJoiner.concat(expected, " | ", alternative);
                    } else {
                        shownAnswer = expected;
                    }
                    Pattern gapPattern = Pattern.compile("___");
                    // Wrong only when the typed text matches neither the expected word nor a
                    // non-empty alternative, each compared lowercased with only the typed side
                    // trimmed.
                    if (!typed.toLowerCase().trim().equals(expected.toLowerCase())
                            && (alternative.equals("") || !typed.toLowerCase().trim().equals(alternative.toLowerCase()))) {
                        // The prefix goes in before matching, so the gap offsets include its two
                        // characters and the marker sits at index 0.
                        activity.currentSentence.insert(0, "- ");
                        Matcher matcher = gapPattern.matcher(activity.currentSentence.toString());
                        if (matcher.find()) {
                            activity.currentSentence.replace(matcher.start(), matcher.end(),
                                    typed + " (" + shownAnswer + ")");
                            activity.currentSentence.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start() + typed.length() + 2,
                                    matcher.start() + typed.length() + 2 + shownAnswer.length(), 0);
                            activity.currentSentence.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                                    matcher.start(), matcher.start() + typed.length(), 0);
                            // Colours and bolds the "-" marker at index 0.
                            activity.currentSentence.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)), 0, 1, 0);
                            activity.currentSentence.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
                        }
                        activity.wrongCount = CountHelper.add(activity.wrongCount, 1);
                    } else {
                        activity.currentSentence.insert(0, "+ ");
                        Matcher matcher = gapPattern.matcher(activity.currentSentence.toString());
                        if (matcher.find()) {
                            // Correct answers show only shownAnswer, so an item with an
                            // alternative displays both spellings.
                            activity.currentSentence.replace(matcher.start(), matcher.end(), shownAnswer);
                            activity.currentSentence.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start(), matcher.start() + shownAnswer.length(), 0);
                            activity.currentSentence.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)), 0, 1, 0);
                            activity.currentSentence.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
                        }
                        activity.correctCount = CountHelper.add(activity.correctCount, 1);
                    }
                    // Each item's marked sentence and a blank line are appended to the running
                    // feedback.
                    activity.feedback = TextUtils.concat(activity.feedback, activity.currentSentence);
                    activity.feedback = TextUtils.concat(activity.feedback, "\n\n");
                    int correctCount = activity.correctCount;
                    // Percent of items answered, right or wrong, out of the slotOneWords size.
                    int percent = (activity.wrongCount.intValue() + correctCount) * 100 / answers.size();
                    activity.progressPercent = percent;
                    if (percent == 100) {
                        activity.findViewById(R.id.type11_answer_row).setVisibility(View.GONE);
                    }
                    String score = activity.progressPercent + " %     " + activity.correctCount + " / "
                            + activity.wrongCount;
                    SpannableString spannableString = new SpannableString(score);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)), 0,
                            activity.progressPercent.toString().length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                            CountHelper.spanEnd(activity.progressPercent, 7),
                            CountHelper.spanEnd(activity.correctCount, CountHelper.spanEnd(activity.progressPercent, 7)), 0);
                    spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                            score.length() - activity.wrongCount.toString().length(), score.length(), 0);
                    activity.progressText.setText(spannableString);
                    // Advanced once per answer, before the end check and the save.
                    activity.currentIndex++;
                    if (answers.size() <= activity.currentIndex) {
                        SpannableString summary = new SpannableString(activity.feedback);
                        summary.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0,
                                activity.feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The summary replaces the exercise text in grammartext, and the keyboard
                        // is hidden if a view has focus.
                        activity.grammartext.setText(summary);
                        View currentFocus = activity.getCurrentFocus();
                        if (currentFocus != null) {
                            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    } else {
                        // Shows the item at the new currentIndex.
                        activity.updateGrammarText();
                    }
                    activity.appConfig.grammarDatabase.saveEntry(activity.keyLang, activity.type,
                            activity.base, activity.table, activity.link,
                            activity.correctCount, activity.wrongCount, activity.progressPercent);
                    activity.input.setText("");
                    // false after the last item lets the default done handling run; otherwise the
                    // action is consumed.
                    if (activity.slotOneWords.size() <= activity.currentIndex) {
                        return false;
                    }
                }
                // Also reached for non-done actions and blank input, which are consumed.
                return true;
            default:
                // Any mode other than 1 to 4 lands here: a Code_module_grammar_type12 sentence
                // holds two gaps, filled one answer at a time.
                if (actionId == EditorInfo.IME_ACTION_DONE && textView.getText().toString().trim().length() != 0) {
                    Code_module_grammar_type12 activity = (Code_module_grammar_type12) host;
                    String input = textView.getText().toString();
                    ArrayList answerFlags = activity.slotFlags;
                    List flags = (List) answerFlags.get(activity.currentIndex);
                    int firstFlag = (Integer) flags.get(0);
                    // First-slot words, one per sentence; doubled below to count two answers per
                    // sentence.
                    ArrayList answers = activity.slotOneWords;
                    String expected;
                    String alternative;
                    // take the first answer slot of this item that was not used yet and mark it used
                    if (firstFlag == 0) {
                        // Slot selection and "@" removal work as in mode 4.
                        flags.set(0, used);
                        answerFlags.set(activity.currentIndex, flags);
                        expected = ((String) answers.get(activity.currentIndex)).replace("@", "");
                        alternative = "";
                    } else if (((Integer) flags.get(1)).intValue() == 0) {
                        flags.set(1, used);
                        answerFlags.set(activity.currentIndex, flags);
                        expected = ((String) activity.slotTwoWords.get(activity.currentIndex)).replace("@", "");
                        alternative = ((String) activity.slotTwoAlternatives.get(activity.currentIndex)).replace("@", "");
                    } else if (((Integer) flags.get(2)).intValue() == 0) {
                        flags.set(2, used);
                        answerFlags.set(activity.currentIndex, flags);
                        expected = ((String) activity.slotThreeWords.get(activity.currentIndex)).replace("@", "");
                        alternative = ((String) activity.slotThreeAlternatives.get(activity.currentIndex)).replace("@", "");
                    } else {
                        expected = "";
                        alternative = "";
                    }
                    String typed = (activity.getResources().getInteger(R.integer.answer_check_enabled) == 0
                            && activity.getResources().getInteger(R.integer.answer_any_accepted) == 1 ? expected : input)
                            .replaceAll("[1234567890#$_&\\-\\+=\\(\\)\\/*\":;!\\?\\.,]*", "");
                    String shownAnswer;
                    if (!alternative.equals("")) {
                        shownAnswer = TextJoiner.concat(expected, " | ", alternative);
                    } else {
                        shownAnswer = expected;
                    }
                    Pattern gapPattern = Pattern.compile("___");
                    if (!typed.toLowerCase().trim().equals(expected.toLowerCase())
                            && (alternative.equals("") || !typed.toLowerCase().trim().equals(alternative.toLowerCase()))) {
                        // No "+" or "-" prefix in this mode, so offsets come straight from
                        // displayBuilder.
                        Matcher matcher = gapPattern.matcher(activity.displayBuilder.toString());
                        if (matcher.find()) {
                            // Replacement and spans follow mode 4: typed text in the wrong colour,
                            // expected answer with any alternative in brackets after it.
                            activity.displayBuilder.replace(matcher.start(), matcher.end(),
                                    typed + " (" + shownAnswer + ")");
                            activity.displayBuilder.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start() + typed.length() + 2,
                                    matcher.start() + typed.length() + 2 + shownAnswer.length(), 0);
                            activity.displayBuilder.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                                    matcher.start(), matcher.start() + typed.length(), 0);
                        }
                        activity.wrongCount = CountHelper.add(activity.wrongCount, 1);
                    } else {
                        Matcher matcher = gapPattern.matcher(activity.displayBuilder.toString());
                        if (matcher.find()) {
                            // A correct answer fills the gap with shownAnswer in the correct
                            // colour.
                            activity.displayBuilder.replace(matcher.start(), matcher.end(), shownAnswer);
                            activity.displayBuilder.setSpan(
                                    new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                    matcher.start(), matcher.start() + shownAnswer.length(), 0);
                        }
                        activity.correctCount = CountHelper.add(activity.correctCount, 1);
                    }
                    // the sentence is finished once no gap is left in it
                    if (!gapPattern.matcher(activity.displayBuilder.toString()).find()) {
                        // Only a finished sentence goes into the feedback and moves the exercise
                        // on.
                        activity.feedback = TextUtils.concat(activity.feedback, activity.displayBuilder);
                        activity.feedback = TextUtils.concat(activity.feedback, "\n\n");
                        int correctCount = activity.correctCount;
                        // Two answers per sentence: with 3 sentences the denominator is 6, so 3
                        // answers give 50 and 6 give 100.
                        int percent = (activity.wrongCount.intValue() + correctCount) * 100 / (answers.size() * 2);
                        activity.progressPercent = percent;
                        if (percent == 100) {
                            activity.findViewById(R.id.type12_answer_row).setVisibility(View.GONE);
                        }
                        String score = activity.progressPercent + " %     " + activity.correctCount + " / "
                                + activity.wrongCount;
                        SpannableString spannableString = new SpannableString(score);
                        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                0, activity.progressPercent.toString().length(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                CountHelper.spanEnd(activity.progressPercent, 7),
                                CountHelper.spanEnd(activity.correctCount, CountHelper.spanEnd(activity.progressPercent, 7)), 0);
                        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                                score.length() - activity.wrongCount.toString().length(), score.length(), 0);
                        activity.progressText.setText(spannableString);
                        activity.currentIndex++;
                        // After the last sentence the summary replaces grammarText and the
                        // keyboard is hidden when a view has focus.
                        if (answers.size() <= activity.currentIndex) {
                            SpannableString summary = new SpannableString(activity.feedback);
                            summary.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0,
                                    activity.feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            activity.grammarText.setText(summary);
                            View currentFocus = activity.getCurrentFocus();
                            if (currentFocus != null) {
                                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        } else {
                            // Shows the sentence at the new currentIndex.
                            activity.updateGrammarText();
                        }
                        // Saved with the totals after the sentence is finished.
                        activity.megaConfig.grammarDatabase.saveEntry(activity.keyLang, activity.typeName,
                                activity.baseName, activity.tableName, activity.linkName,
                                activity.correctCount, activity.wrongCount, activity.progressPercent);
                    } else {
                        // One gap is still open: currentIndex stays, so the next answer fills the
                        // same sentence's next gap.
                        int correctCount = activity.correctCount;
                        // Same half-step percent, so after the first gap of 3 sentences it reads
                        // 16.
                        activity.progressPercent = (activity.wrongCount.intValue() + correctCount) * 100
                                / (answers.size() * 2);
                        // This partial score uses the compact "%" and "/" format, so the offset
                        // passed to CountHelper.spanEnd here is 6, not 7.
                        String score = activity.progressPercent + "%     " + activity.correctCount + "/"
                                + activity.wrongCount;
                        SpannableString spannableString = new SpannableString(score);
                        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                0, activity.progressPercent.toString().length(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_correct)),
                                CountHelper.spanEnd(activity.progressPercent, 6),
                                CountHelper.spanEnd(activity.correctCount, CountHelper.spanEnd(activity.progressPercent, 6)), 0);
                        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(activity, R.color.answer_wrong)),
                                score.length() - activity.wrongCount.toString().length(), score.length(), 0);
                        activity.progressText.setText(spannableString);
                        // The half-finished state is saved too, so progress is kept between the
                        // two gaps.
                        activity.megaConfig.grammarDatabase.saveEntry(activity.keyLang, activity.typeName,
                                activity.baseName, activity.tableName, activity.linkName,
                                activity.correctCount, activity.wrongCount, activity.progressPercent);
                        // Shows the sentence with the first gap already marked.
                        activity.grammarText.setText(activity.displayBuilder);
                    }
                    // The field is cleared in both cases for the next gap or sentence.
                    activity.inputField.setText("");
                    // false only after the last sentence; partial and ongoing answers are
                    // consumed.
                    if (activity.slotOneWords.size() <= activity.currentIndex) {
                        return false;
                    }
                }
                return true;
        }
    }
}
