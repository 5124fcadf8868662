/*
 * Lets the user pick a blank in an exercise sentence by tapping it, on one of three exercise
 * screens chosen by the type code. On click the span reads its own start and end in the tapped
 * view and checks that the host activity's editable text holds a bare blank there. It then moves
 * the bracket marker from the previously chosen blank to this one and records the blank's index on
 * the activity. Finally it resets the view's text and refreshes the screen's answer controls: four
 * option buttons for type 0, or a cleared input field plus a delayed keyboard task for the others.
 */
package app.grammar.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import colors.ColorResolver;
import base.BaseActivity;

import com.alritor.module_grammar.Code_module_grammar_type02;
import com.alritor.module_grammar.Code_module_grammar_type05;
import com.alritor.module_grammar.Code_module_grammar_type10;
import com.alritor.module_grammar.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is cast when a blank is clicked; the type code decides which exercise class it must
 * be, and any code other than 0 or 1 is treated as the type 10 screen.
 */
public final class BlankClickSpan extends ClickableSpan {
    public final int type;
    public final BaseActivity activity;
    public final int index;

    /**
     * Type codes passed to the constructor; the third screen has no constant and is reached
     * through the default branches.
     */
    private static final int TYPE_02 = 0;
    private static final int TYPE_05 = 1;

    public BlankClickSpan(BaseActivity activity, int index, int type) {
        this.type = type;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View widget) {

        switch (type) {
            case TYPE_02:
                selectType02Blank(widget);
                break;
            case TYPE_05:
                selectType05Blank(widget);
                break;
            default:
                selectType10Blank(widget);
                break;
        }
    }

    /**
     * Works on four-underscore blanks and the marker "[____]"; questionIndex becomes this span's
     * index only after the tapped text is confirmed to be a bare blank.
     */
    private void selectType02Blank(View widget) {
        Code_module_grammar_type02 exercise = (Code_module_grammar_type02) activity;

        MaterialTextView textView = (MaterialTextView) widget;
        Spanned text = (Spanned) textView.getText();
        // Positions come from the view but are applied to the activity's text, so the view must be
        // showing that same text, which is why each path sets it again after editing.
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        CharSequence clicked = exercise.questionText.subSequence(start, end);

        // If the tapped text is not exactly four underscores, the click does nothing: the index,
        // text and buttons stay as they were.
        if (!clicked.toString().equals("____")) return;
        exercise.questionIndex = index;

        Pattern pattern = Pattern.compile("\\[____\\]");
        Matcher matcher = pattern.matcher(exercise.questionText);

        // Unmark the previously selected blank; its two brackets shift later positions
        if (matcher.find()) {
            // Example: in "[____] x ____" the marker starts at 0 and the tapped blank spans 9 to
            // 13; once the marker becomes "____" the text is "____ x ____" and the blank sits at 7
            // to 11. Blanks before the marker keep their positions, and the shift is worked out
            // before the marker is rewritten.
            if (start > matcher.start()) {
                start -= 2;
                end -= 2;
            }
            // The old marker is rewritten only when it starts somewhere other than the adjusted
            // tapped blank.
            if (start != matcher.start()) {
                exercise.questionText.replace(matcher.start(), matcher.end(), "____");
            }
        }

        // Wrapping the blank in brackets is what lets the regex find it as the previous choice on
        // the next click.
        exercise.questionText.replace(start, end, "[____]");
        exercise.questionView.setText(exercise.questionText);
        // answerOptions must hold at least four choices for every blank index, or get throws.
        exercise.optionOneButton.setText(exercise.answerOptions.get(exercise.questionIndex).get(0));
        exercise.optionTwoButton.setText(exercise.answerOptions.get(exercise.questionIndex).get(1));
        exercise.optionThreeButton.setText(exercise.answerOptions.get(exercise.questionIndex).get(2));
        exercise.optionFourButton.setText(exercise.answerOptions.get(exercise.questionIndex).get(3));
        exercise.optionOneButton.setVisibility(View.VISIBLE);
        exercise.optionTwoButton.setVisibility(View.VISIBLE);
        exercise.optionThreeButton.setVisibility(View.VISIBLE);
        exercise.optionFourButton.setVisibility(View.VISIBLE);
        // Clears any background color set on the answer area.
        exercise.answerLayout.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Same steps as the type 0 path, but with three-underscore blanks, the marker "[___]", the
     * sentence field and a text input instead of option buttons.
     */
    private void selectType05Blank(View widget) {
        Code_module_grammar_type05 exercise = (Code_module_grammar_type05) activity;

        MaterialTextView textView = (MaterialTextView) widget;
        Spanned text = (Spanned) textView.getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        CharSequence clicked = exercise.sentence.subSequence(start, end);

        if (!clicked.toString().equals("___")) return;
        exercise.currentIndex = index;

        Pattern pattern = Pattern.compile("\\[___\\]");
        Matcher matcher = pattern.matcher(exercise.sentence);

        if (matcher.find()) {
            if (start > matcher.start()) {
                start -= 2;
                end -= 2;
            }
            if (start != matcher.start()) {
                exercise.sentence.replace(matcher.start(), matcher.end(), "___");
            }
        }

        exercise.sentence.replace(start, end, "[___]");
        exercise.sentenceText.setText(exercise.sentence);

        // The input is emptied so text typed for a previous blank does not carry over, then shown.
        exercise.answerInput.setText("");
        exercise.answerInput.setVisibility(View.VISIBLE);

        // KeyboardTask runs at least 200 ms later on the calling thread's looper; its code 17 and
        // this span are passed as given.
        new Handler().postDelayed(new KeyboardTask(17, this), 200);
    }

    /**
     * Same as the type 1 path, plus a per-blank remark shown under the sentence.
     */
    private void selectType10Blank(View widget) {
        Code_module_grammar_type10 exercise = (Code_module_grammar_type10) activity;

        MaterialTextView textView = (MaterialTextView) widget;
        Spanned text = (Spanned) textView.getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        CharSequence clicked = exercise.spannable.subSequence(start, end);

        if (!clicked.toString().equals("___")) return;
        exercise.currentIndex = index;

        Pattern pattern = Pattern.compile("\\[___\\]");
        Matcher matcher = pattern.matcher(exercise.spannable);

        if (matcher.find()) {
            if (start > matcher.start()) {
                start -= 2;
                end -= 2;
            }
            if (start != matcher.start()) {
                exercise.spannable.replace(matcher.start(), matcher.end(), "___");
            }
        }

        exercise.spannable.replace(start, end, "[___]");
        exercise.grammartext.setText(exercise.spannable);

        exercise.input.setText("");
        exercise.input.setVisibility(View.VISIBLE);

        // remarks needs an entry for every blank index; an empty entry keeps the extra text
        // hidden, although its text is still set.
        exercise.textViewRemarksRules.setText(exercise.remarks.get(exercise.currentIndex));
        String remark = exercise.remarks.get(exercise.currentIndex);
        if (!remark.equals("")) exercise.textViewRemarksRules.setVisibility(View.VISIBLE);

        // Posted like the type 1 task, but with code 19.
        new Handler().postDelayed(new KeyboardTask(19, this), 200);
    }

    /**
     * The superclass is not called, so ClickableSpan's default link color and underline are
     * replaced here; type 0 and 1 blanks are bold, while type 10 blanks take the typeface held by
     * that activity.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (type) {
            case TYPE_02:
                ds.setColor(ColorResolver.getColor(activity, R.color.main_color_y));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                break;
            case TYPE_05:
                ds.setColor(ColorResolver.getColor(activity, R.color.main_color_y));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                break;
            default:
                // Any type other than 0 or 1 casts the activity here too, so a mismatched activity
                // throws while drawing, not only on click.
                Code_module_grammar_type10 type10 = (Code_module_grammar_type10) activity;
                ds.setColor(ColorResolver.getColor(type10, R.color.main_color_y));
                ds.setTypeface(type10.typeFaceStyle);
                ds.setUnderlineText(false);
                break;
        }
    }
}
