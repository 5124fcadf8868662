package com.alritor.module_grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.grammar.ui.BlankClickSpan;
import app.localization.db.LocalizationDatabase;

import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_configurations.MegaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grammar exercises 01 to 08, opened with the extras the grammar reader's exercise buttons pass
 * (MultiModeWebViewClient): each is answered right and wrong to its end, and its result is read
 * back under the keys the reader's button looks it up with.
 */
@RunWith(RobolectricTestRunner.class)
public class GrammarTypes01To08Test {

    private static MegaConfig config() {
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    /** Opens exercise typeNN on its data (grammar_exNN.db, table ex, link lNN) as the reader does. */
    private static <T extends Activity> T open(Class<T> type, String nn) {
        config().languageCode = "en"; // the interface language the main menu sets
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("keylang", "en").putExtra("type", "type" + nn).putExtra("title", "Exercise " + nn)
                .putExtra("base", "grammar_ex" + nn + ".db").putExtra("table", "ex").putExtra("link", "l" + nn)
                .putExtra("lightlocal", "Light").putExtra("darklocal", "Dark").putExtra("vvod", "Your word");
        return Screens.start(type, intent);
    }

    /** The numbers the reader shows on the exercise button: right, wrong, percent. */
    private static List<Integer> saved(String nn) {
        LocalizationDatabase db = config().grammarDatabase;
        db.reopenDatabase();
        List<Integer> numbers = db.queryNumbers("en", "type" + nn, "grammar_ex" + nn + ".db", "ex", "l" + nn);
        db.close();
        return numbers;
    }

    private static String text(TextView view) {
        return Html.fromHtml(view.getText().toString(), Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** Taps the shown option that is (or, with right false, is not) the answer. */
    private static void pick(String answer, boolean right, TextView... options) {
        String want = Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY).toString();
        for (TextView option : options) {
            if (option.getVisibility() == View.VISIBLE && text(option).equals(want) == right) {
                option.performClick();
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no option for " + answer + " " + right);
    }

    /** Taps blank k of a text as LinkMovementMethod does. */
    private static void tapBlank(TextView view, int k) {
        BlankClickSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), BlankClickSpan.class);
        for (BlankClickSpan span : spans) {
            if (span.index == k) {
                span.onClick(view);
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no blank " + k);
    }

    private static void checkPanels(View settingsToggle, View settingsRow, View descriptionToggle, TextView description, String rule) {
        settingsToggle.performClick();
        assertEquals(View.VISIBLE, settingsRow.getVisibility());
        descriptionToggle.performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(View.GONE, settingsRow.getVisibility());
        assertTrue(description.getText().toString(), description.getText().toString().startsWith(rule));
    }

    @Test
    public void type01ChooseTheWord() {
        Code_module_grammar_type01 a = open(Code_module_grammar_type01.class, "01");
        System.out.println(Screens.texts(a));
        assertTrue(Screens.texts(a).contains("Exercise 01"));
        assertTrue(a.sentenceText.getText().toString().contains("___"));
        TextView[] buttons = {a.answerButtonA, a.answerButtonB, a.answerButtonC, a.answerButtonD};
        pick(a.answers.get(0), true, buttons);
        pick(a.answers.get(1), false, buttons);
        pick(a.answers.get(2), true, buttons);
        System.out.println(Screens.texts(a));
        assertEquals("100 %     2 / 1", a.progressText.getText().toString());
        assertEquals(View.GONE, a.answerButtonA.getVisibility());
        assertTrue(a.sentenceText.getText().toString().contains("\n\n- "));
        assertEquals(Arrays.asList(2, 1, 100), saved("01"));
        checkPanels(a.nextButton, a.headerLayout, a.previousButton, a.descriptionText, "Present Simple");
    }

    @Test
    public void type02SeveralGapsInOneText() {
        Code_module_grammar_type02 a = open(Code_module_grammar_type02.class, "02");
        System.out.println(Screens.texts(a));
        TextView[] buttons = {a.optionOneButton, a.optionTwoButton, a.optionThreeButton, a.optionFourButton};
        for (int k = 0; k < 3; k++) {
            tapBlank(a.questionView, k);
            assertTrue(a.questionView.getText().toString(), a.questionView.getText().toString().contains("[____]"));
            if (k == 1) {
                pick(a.correctAnswers.get(k), false, buttons);
            }
            pick(a.correctAnswers.get(k), true, buttons);
        }
        System.out.println(Screens.texts(a));
        assertEquals("I am a student, she is a teacher and we are friends.", a.questionView.getText().toString());
        assertEquals("100 %     3 / 1", a.progressText.getText().toString());
        assertEquals(Arrays.asList(3, 1, 100), saved("02"));
        checkPanels(a.backButton, a.topLayout, a.closeButton, a.titleBox, "The verb to be");
    }
}
