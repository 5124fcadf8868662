package app.grammar.ui;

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
 * Clickable blank in a grammar exercise; the type chooses how the owning activity is cast and
 * updated, so the activity must match the type.
 */
public final class BlankClickSpan extends ClickableSpan {
    public final int type;
    public final BaseActivity activity;
    public final int index;

    private static final int TYPE_02 = 0;
    private static final int TYPE_05 = 1;

    public BlankClickSpan(BaseActivity activity, int index, int type) {
        this.type = type;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View widget) {

        // Any type other than 0 or 1 is handled as the type10 exercise.
        switch (type) {
            case TYPE_02:
                handleTYPE02(widget);
                break;
            case TYPE_05:
                handleTYPE05(widget);
                break;
            default:
                handleTYPE10(widget);
                break;
        }
    }

    /**
     * Marks this blank as the current one by wrapping it in brackets and shows the four answer
     * options for its index.
     */
    private void handleTYPE02(View widget) {
        Code_module_grammar_type02 a = (Code_module_grammar_type02) activity;

        MaterialTextView textView = (MaterialTextView) widget;
        Spanned text = (Spanned) textView.getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        // The span range of the displayed text is used on questionText, so both must hold the same
        // characters at the same offsets.
        CharSequence clicked = a.questionText.subSequence(start, end);

        // Only an unselected blank responds; a click on the bracketed "[____]" or on an already
        // filled blank does nothing.
        if (!clicked.toString().equals("____")) return;
        a.questionIndex = index;

        Pattern pattern = Pattern.compile("\\[____\\]");
        Matcher matcher = pattern.matcher(a.questionText);

        // Unmark the previously selected blank; its two brackets shift later positions
        if (matcher.find()) {
            // If the old bracketed blank comes earlier, removing its two brackets moves this blank
            // two places left, e.g. 20..24 becomes 18..22.
            if (start > matcher.start()) {
                start -= 2;
                end -= 2;
            }
            // When the selected blank is this one, it is left for the replace below instead of
            // being unbracketed first.
            if (start != matcher.start()) {
                a.questionText.replace(matcher.start(), matcher.end(), "____");
            }
        }

        a.questionText.replace(start, end, "[____]");
        a.questionView.setText(a.questionText);
        // answerOptions must hold at least four entries for every blank index, or get() throws.
        a.optionOneButton.setText(a.answerOptions.get(a.questionIndex).get(0));
        a.optionTwoButton.setText(a.answerOptions.get(a.questionIndex).get(1));
        a.optionThreeButton.setText(a.answerOptions.get(a.questionIndex).get(2));
        a.optionFourButton.setText(a.answerOptions.get(a.questionIndex).get(3));
        a.optionOneButton.setVisibility(View.VISIBLE);
        a.optionTwoButton.setVisibility(View.VISIBLE);
        a.optionThreeButton.setVisibility(View.VISIBLE);
        a.optionFourButton.setVisibility(View.VISIBLE);
        // Clears any colour left on the answer area by an earlier answer.
        a.answerLayout.setBackgroundColor(0x00000000);

    }

    /**
     * Same selection steps as type02 with a three-underscore blank, followed by a text input in
     * place of option buttons.
     */
    private void handleTYPE05(View widget) {
        Code_module_grammar_type05 a = (Code_module_grammar_type05) activity;

        MaterialTextView textView = (MaterialTextView) widget;
        Spanned text = (Spanned) textView.getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        CharSequence clicked = a.sentence.subSequence(start, end);

        if (!clicked.toString().equals("___")) return;
        a.currentIndex = index;

        Pattern pattern = Pattern.compile("\\[___\\]");
        Matcher matcher = pattern.matcher(a.sentence);

        if (matcher.find()) {
            if (start > matcher.start()) {
                start -= 2;
                end -= 2;
            }
            if (start != matcher.start()) {
                a.sentence.replace(matcher.start(), matcher.end(), "___");
            }
        }

        a.sentence.replace(start, end, "[___]");
        a.sentenceText.setText(a.sentence);

        a.answerInput.setText("");
        a.answerInput.setVisibility(View.VISIBLE);

        // Runs the posted task 200 ms later, after the input has become visible.
        new Handler().postDelayed(new KeyboardTask(17, this), 200);
    }

    private void handleTYPE10(View widget) {
        Code_module_grammar_type10 a = (Code_module_grammar_type10) activity;

        MaterialTextView textView = (MaterialTextView) widget;
        Spanned text = (Spanned) textView.getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        CharSequence clicked = a.spannable.subSequence(start, end);

        if (!clicked.toString().equals("___")) return;
        a.currentIndex = index;

        Pattern pattern = Pattern.compile("\\[___\\]");
        Matcher matcher = pattern.matcher(a.spannable);

        if (matcher.find()) {
            if (start > matcher.start()) {
                start -= 2;
                end -= 2;
            }
            if (start != matcher.start()) {
                a.spannable.replace(matcher.start(), matcher.end(), "___");
            }
        }

        a.spannable.replace(start, end, "[___]");
        a.grammartext.setText(a.spannable);

        a.input.setText("");
        a.input.setVisibility(View.VISIBLE);

        // remarks needs an entry for every blank index; an empty entry keeps the extra text
        // hidden, although its text is still set.
        a.textViewRemarksRules.setText(a.remarks.get(a.currentIndex));
        String s = a.remarks.get(a.currentIndex);
        if (!s.equals("")) a.textViewRemarksRules.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new KeyboardTask(19, this), 200);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (type) {
            case TYPE_02:
                Code_module_grammar_type02 a = (Code_module_grammar_type02) activity;
                ds.setColor(ColorResolver.getColor(a, R.color.main_color_y));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                break;
            case TYPE_05:
                Code_module_grammar_type05 b = (Code_module_grammar_type05) activity;
                ds.setColor(ColorResolver.getColor(b, R.color.main_color_y));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                break;
            default:
                Code_module_grammar_type10 c = (Code_module_grammar_type10) activity;
                ds.setColor(ColorResolver.getColor(c, R.color.main_color_y));
                ds.setTypeface(c.typeFaceStyle);
                ds.setUnderlineText(false);
                break;
        }
    }
}
