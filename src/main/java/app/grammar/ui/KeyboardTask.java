/*
 * Opens the soft keyboard on a typed exercise's answer field. The mode given at construction picks
 * which screen type target is cast to: directly, or through the activity field of a
 * BlankClickSpan. That screen's field is then handed to showKeyboard. A target of the wrong type
 * makes the cast throw ClassCastException, and any mode outside 17 to 21 does nothing.
 */
package app.grammar.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alritor.module_grammar.Code_module_grammar_type05;
import com.alritor.module_grammar.Code_module_grammar_type09;
import com.alritor.module_grammar.Code_module_grammar_type10;
import com.alritor.module_grammar.Code_module_grammar_type11;
import com.alritor.module_grammar.Code_module_grammar_type12;

/**
 * The app's delayed input job. Modes 17 to 21 focus the
 * answer field of a typed grammar exercise and show the keyboard; 17 and 19 get the tapped blank
 * span, the others the exercise screen itself.
 */
public final class KeyboardTask implements Runnable {

    /**
     * Chooses both the cast and the field, so it must agree with the runtime type of target.
     */
    public final int mode;
    public final Object target;

    public KeyboardTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 17:
                // The span only carries the screen; the field comes from the activity it holds.
                Code_module_grammar_type05 type05 = (Code_module_grammar_type05) ((BlankClickSpan) target).activity;
                showKeyboard(type05, type05.answerInput);
                break;
            case 18:
                Code_module_grammar_type09 type09 = (Code_module_grammar_type09) target;
                showKeyboard(type09, type09.answerInput);
                break;
            case 19:
                Code_module_grammar_type10 type10 = (Code_module_grammar_type10) ((BlankClickSpan) target).activity;
                showKeyboard(type10, type10.input);
                break;
            case 20:
                Code_module_grammar_type11 type11 = (Code_module_grammar_type11) target;
                showKeyboard(type11, type11.input);
                break;
            case 21:
                Code_module_grammar_type12 type12 = (Code_module_grammar_type12) target;
                showKeyboard(type12, type12.inputField);
                break;
            default:
                break;
        }
    }

    /**
     * Focus is requested first, so the keyboard opens for this field. SHOW_IMPLICIT asks for the
     * keyboard without forcing it, so the system may decline to show it.
     */
    private static void showKeyboard(Activity activity, View input) {
        input.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
