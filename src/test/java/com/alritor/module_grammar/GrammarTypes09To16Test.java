/*
 * Robolectric tests for grammar exercise screens type09 to type16. Each screen is opened by number
 * through reflection with the extras a page's exercise button passes, answered right and wrong,
 * and checked for its progress line, finished text and stored numbers. The settings() helper then
 * goes through the panels, size up, the second font and the theme switch, which recreates the
 * screen. Every controller open() builds is kept in started, so @After can end those screens and
 * reset night mode before the next test. Two further tests check that a blank typed answer is
 * ignored and that the stored size stays between 14 and 36.
 */
package com.alritor.module_grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.grammar.ui.BlankClickSpan;
import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_configurations.MegaConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grammar exercises 09 to 16, each opened with the extras a grammar page's exercise button passes
 * (MultiModeWebViewClient). Native graphics as on a device: types 10 and 11 style with a
 * weight-800 typeface, whose style the legacy shadow reports as 800 instead of BOLD.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrammarTypes09To16Test {

    /**
     * The running application is MegaConfig, which holds the language code, the grammar database
     * and the current screen.
     */
    private static MegaConfig config() {
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    /**
     * This runs before every test, so each screen opens with an English interface.
     */
    @Before
    public void englishInterface() {
        config().languageCode = "en"; // as the main menu sets it on an English device
    }

    /**
     * Every controller built by open() is recorded here, so the screens can be ended after the
     * test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Ends this test's screens, so a later theme change does not recreate them. */
    @After
    public void endScreensAndTheme() {
        for (ActivityController<? extends Activity> screen : started) {
            // Each screen goes through pause, stop and destroy, in the order Android uses.
            screen.pause().stop().destroy();
        }
        // The theme switch in settings() sets night mode for the whole process, so it is put back
        // to following the system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int n) throws Exception {
        // For n = 9 the type is "type09", so the screen class is Code_module_grammar_type09 with
        // base "grammar_ex09.db" and link "l09". A number with no matching class throws
        // ClassNotFoundException.
        String type = String.format("type%02d", n);
        Class<T> screen = (Class<T>) Class.forName("com.alritor.module_grammar.Code_module_grammar_" + type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("keylang", "en").putExtra("type", type).putExtra("title", "Exercise " + n)
                .putExtra("base", String.format("grammar_ex%02d.db", n)).putExtra("table", "ex")
                .putExtra("link", String.format("l%02d", n)).putExtra("lightlocal", "Light")
                .putExtra("darklocal", "Dark").putExtra("vvod", "Type here");
        // setup() drives the screen through create, start and resume, so its first item is already
        // shown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        Screens.settle();
        return controller.get();
    }

    /** The screens focus the input 200 ms after showing it. */
    private static boolean focusedLater(View input) {
        // The main looper's clock moves 250 ms, which is past the 200 ms delay, so the posted
        // focus request has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return input.isFocused();
    }

    private static String text(TextView view) {
        // Here options are compared by their raw text, with no HTML rendering.
        return view.getText().toString();
    }

    private static void done(TextView input, String answer) {
        input.setText(answer);
        // The Done action is sent as the keyboard would send it, and settle() runs the work the
        // screen posts in response.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
    }

    /** Taps the shown option that is (or, with right false, is not) the answer; each shown option must be seen. */
    private static void pick(String answer, boolean right, Button... options) {
        Arrays.stream(options).filter(View::isShown).forEach(Screens::seen);
        for (Button option : options) {
            // GONE options are skipped. With right false, the first visible option whose text
            // differs is tapped, which gives a wrong answer.
            if (option.getVisibility() == View.VISIBLE && text(option).equals(answer) == right) {
                Screens.tap(option);
                return;
            }
        }
        throw new AssertionError("no option for " + answer);
    }

    private static void tapBlank(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // Every span with the given index is clicked. If no span matches, nothing happens and no
        // error is raised.
        for (BlankClickSpan span : text.getSpans(0, text.length(), BlankClickSpan.class)) {
            if (span.index == index) {
                span.onClick(view);
            }
        }
        Screens.settle();
    }

    /** What the page's exercise button shows: the saved right, wrong and percent. */
    private static void assertSaved(int n, Integer... numbers) {
        config().grammarDatabase.reopenDatabase();
        // The query uses the same five keys as open(). With no numbers given, an empty list is
        // expected, meaning nothing was stored.
        List<Integer> saved = config().grammarDatabase.queryNumbers("en", String.format("type%02d", n),
                String.format("grammar_ex%02d.db", n), "ex", String.format("l%02d", n));
        config().grammarDatabase.close();
        assertEquals(Arrays.asList(numbers), saved);
    }

    /**
     * The settings row and the description toggle, then size+, the second font and the theme; the
     * theme change recreates the screen, which reads the kept size back.
     */
    private static void settings(Activity a, View rowToggle, View row, View descToggle, View desc,
                                 View font1, View sizeUp, View theme) throws Exception {
        rowToggle.performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        descToggle.performClick();
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertTrue(((TextView) desc).getText().length() > 0);
        assertEquals(View.GONE, row.getVisibility());
        // Size up is pressed once and the second font (index 1) is chosen. Both choices go to the
        // shared preferences.
        sizeUp.performClick();
        font1.performClick();
        Screens.settle();
        SharedPreferences prefs = a.getSharedPreferences("new_super_grammar_prefs", 0);
        // The expected size is the resource default plus one click: if the resource gives n, the
        // stored value must be n + 1.
        int size = a.getResources().getInteger(R.integer.fontsize) + 1;
        assertEquals(size, prefs.getInt("fontsize", 0));
        assertEquals(1, prefs.getInt("fontname", -1));
        theme.performClick();
        Screens.settle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The theme change recreates the screen, so the current activity must be a new instance
        // that read the stored size back into its public fontSize field.
        Activity again = config().currentActivity;
        assertNotSame(a, again);
        assertEquals(size, again.getClass().getField("fontSize").getInt(again));
    }

    @Test
    public void type09TypesTheWordOfEachSentence() throws Exception {
        Code_module_grammar_type09 a = open(9);
        assertTrue(focusedLater(a.answerInput));
        assertTrue(text(a.bodyView).contains("___"));
        // An upper-cased answer with a trailing period still counts as right. "50 %     1 / 0"
        // means 1 of 2 items is done.
        done(a.answerInput, a.expectedAnswers.get(0).toUpperCase() + ".");
        assertEquals("50 %     1 / 0", text(a.progressText));
        done(a.answerInput, "xyz");
        assertEquals("100 %     1 / 1", text(a.progressText));
        // The finished text marks items with "+ " and "- ", and the wrong word "xyz" is followed
        // by the right one in parentheses.
        assertTrue(text(a.bodyView).startsWith("\n\n+ ") && text(a.bodyView).contains("\n\n- ") && text(a.bodyView).contains("xyz ("));
        assertEquals(View.GONE, a.findViewById(R.id.type09_answer_row).getVisibility());
        assertSaved(9, 1, 1, 100);
        settings(a, a.settingsButton, a.settingsRow, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type10FillsTheTappedBlankWithAHint() throws Exception {
        Code_module_grammar_type10 a = open(10);
        assertEquals("Yesterday we ___ (go) to the cinema and ___ (see) a film.", text(a.grammartext));
        // Blank 1 is empty, so the tap on blank 0 moves the selection to it, shown as "[___]", and
        // the remarks show that gap's hint.
        tapBlank(a.grammartext, 1);
        tapBlank(a.grammartext, 0);
        assertEquals("Yesterday we [___] (go) to the cinema and ___ (see) a film.", text(a.grammartext));
        assertEquals("go is irregular: go - went - gone.", text(a.textViewRemarksRules));
        assertTrue(focusedLater(a.input));
        done(a.input, "went");
        assertEquals("50 %     1 / 0", text(a.progressText));
        tapBlank(a.grammartext, 1);
        // Blank 0 is filled, so this tap leaves blank 1 selected, and its remarks stay hidden.
        tapBlank(a.grammartext, 0); // filled: the second blank stays the one answered
        assertEquals(View.GONE, a.textViewRemarksRules.getVisibility());
        done(a.input, "seen");
        // The wrong "seen" is followed by the right "saw" in parentheses, before the gap's own
        // hint.
        assertEquals("Yesterday we went (go) to the cinema and seen (saw) (see) a film.", text(a.grammartext));
        assertEquals("100 %     1 / 1", text(a.progressText));
        assertSaved(10, 1, 1, 100);
        settings(a, a.settingsButton, a.buttonsLayout, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type11TypesTheMissingVerbForm() throws Exception {
        Code_module_grammar_type11 a = open(11);
        assertTrue(text(a.grammartext).contains("___"));
        boolean wrongDone = false;
        for (int k = 0; k < 3; k++) {
            int i = a.currentIndex;
            // Only one item is answered wrong: the first one whose slot-one word is not "get". The
            // "get" row must stay right so it appears with a "+ ".
            boolean wrong = !wrongDone && !a.slotOneWords.get(i).equals("get");
            wrongDone |= wrong;
            // In slotFlags, 0 marks the hidden slot. For flags [1, 0, 1], for example, slot two's
            // alternative is typed if it has one, and its word otherwise.
            List<Integer> open = a.slotFlags.get(i);
            // the hidden form, or its second right form where there is one
            String answer = open.get(0) == 0 ? a.slotOneWords.get(i)
                    : open.get(1) == 0 ? (a.slotTwoAlternatives.get(i).isEmpty() ? a.slotTwoWords.get(i) : a.slotTwoAlternatives.get(i))
                    : (a.slotThreeAlternatives.get(i).isEmpty() ? a.slotThreeWords.get(i) : a.slotThreeAlternatives.get(i));
            // "@" is stripped from the stored word before it is typed.
            done(a.input, wrong ? "xyz" : answer.replace("@", ""));
        }
        assertEquals("100 %     2 / 1", text(a.progressText));
        assertTrue(text(a.grammartext).contains("+ get — got — got | gotten"));
        assertTrue(text(a.grammartext).contains("- ") && text(a.grammartext).contains("xyz ("));
        assertSaved(11, 2, 1, 100);
        settings(a, a.settingsButton, a.buttonsLayout, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type12TypesTwoFormsPerRow() throws Exception {
        Code_module_grammar_type12 a = open(12);
        for (int k = 0; k < 6; k++) {
            int i = a.currentIndex;
            List<Integer> open = a.slotFlags.get(i);
            String answer = open.get(0) == 0 ? a.slotOneWords.get(i)
                    : open.get(1) == 0 ? a.slotTwoWords.get(i) : a.slotThreeWords.get(i);
            // Only the first of six inputs is wrong, which gives "16%     0/1", since 1 of 6 is
            // 16.67 and is cut to 16.
            done(a.inputField, k == 0 ? "xyz" : answer.replace("@", ""));
            if (k == 0) {
                assertEquals("16%     0/1", text(a.progressText));
                assertTrue(text(a.grammarText).contains("xyz ("));
            }
        }
        assertEquals("100 %     5 / 1", text(a.progressText));
        // The finished text holds three parts separated by blank lines.
        assertEquals(3, text(a.grammarText).split("\n\n").length);
        assertSaved(12, 5, 1, 100);
        settings(a, a.settingsButton, a.settingsRow, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type13ChoosesAmongTwoToFourWords() throws Exception {
        Code_module_grammar_type13 a = open(13);
        Button[] options = {a.choiceButton1, a.choiceButton2, a.choiceButton3, a.choiceButton4};
        assertTrue(text(a.questionText).contains("___"));
        pick(a.correctWords.get(a.currentIndex), true, options);
        // "33 %" means 1 of 3 items is done. A wrong pick and then a right one finish the exercise
        // at 2 right and 1 wrong.
        assertEquals("33 %     1 / 0", text(a.progressText));
        pick(a.correctWords.get(a.currentIndex), false, options);
        pick(a.correctWords.get(a.currentIndex), true, options);
        assertEquals("100 %     2 / 1", text(a.progressText));
        assertTrue(text(a.questionText).startsWith("\n\n") && text(a.questionText).contains("\n\n- "));
        assertEquals(View.GONE, a.choiceButton1.getVisibility());
        assertSaved(13, 2, 1, 100);
        settings(a, a.settingsButton, a.settingsRow, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type14BuildsTheSentenceFromWordButtons() throws Exception {
        Code_module_grammar_type14 a = open(14);
        assertEquals(a.englishTexts.get(0), text(a.questionText));
        String first = a.words.get(0);
        // This taps the grid button just after the first needed word, wrapping at the end of the
        // grid. If the word sits at index 4 of 5, for example, child 0 is tapped. The item stays
        // unsolved, so the progress shows 0 % and 0 / 1.
        a.wordGrid.getChildAt((a.shuffledWords.indexOf(first) + 1) % a.shuffledWords.size()).performClick();
        assertEquals("0 %     0 / 1", text(a.progressText));
        while (a.currentIndex < a.englishTexts.size()) {
            // The first word with wordSelected 0 is the next one the sentence needs. Its grid
            // button is tapped until every text is done.
            a.wordGrid.getChildAt(a.shuffledWords.indexOf(a.words.get(a.wordSelected.indexOf(0)))).performClick();
            Screens.settle();
        }
        assertEquals("100 %     8 / 1", text(a.progressText));
        assertTrue(text(a.questionText).contains("\nI go to school") && text(a.questionText).contains("\nShe is my sister"));
        assertEquals(View.GONE, a.wordContainer.getVisibility());
        assertSaved(14, 8, 1, 100);
        settings(a, a.settingsButton, a.settingsRow, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type15ChoosesTheClozeWordWithATranslation() throws Exception {
        Code_module_grammar_type15 a = open(15);
        Button[] options = {a.optionButton1, a.optionButton2, a.optionButton3, a.optionButton4};
        // The first cloze sentence is replaced with one that has markup before its @has@ gap and
        // is shown again. The colour span must still cover exactly the "___" shown.
        a.clozeSentences.set(0, "She <i>often</i> @has@ tea.");
        a.showQuestion(); // markup before the gap: the colour still lands on the shown gap
        Spanned shown = (Spanned) a.questionText.getText();
        ForegroundColorSpan gap = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals("___", shown.subSequence(shown.getSpanStart(gap), shown.getSpanEnd(gap)).toString());
        assertEquals(a.translations.get(0), text(a.translationText));
        pick(a.answers.get(a.currentIndex), true, options);
        assertEquals("50 %     1 / 0", text(a.progressText));
        pick(a.answers.get(a.currentIndex), false, options);
        assertEquals("100 %     1 / 1", text(a.progressText));
        assertTrue(text(a.questionText).startsWith("\n\n+ ") && text(a.questionText).contains("\n\n- "));
        assertSaved(15, 1, 1, 100);
        settings(a, a.settingsButton, a.settingsRow, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void type16ChoosesAmongThreeOrFourOptions() throws Exception {
        Code_module_grammar_type16 a = open(16);
        Button[] options = {a.optionButton1, a.optionButton2, a.optionButton3, a.optionButton4};
        assertTrue(text(a.questionView).contains("___"));
        // With two items, a right pick gives 50 %, and a wrong pick then finishes the exercise.
        pick(a.correctAnswers.get(a.currentIndex), true, options);
        assertEquals("50 %     1 / 0", text(a.progressText));
        pick(a.correctAnswers.get(a.currentIndex), false, options);
        assertEquals("100 %     1 / 1", text(a.progressText));
        assertTrue(text(a.questionView).startsWith("\n\n+ ") && text(a.questionView).contains("\n\n- "));
        assertSaved(16, 1, 1, 100);
        settings(a, a.settingsButton, a.settingsRow, a.infoButton, a.descriptionText, a.fontButton1, a.sizeUpButton, a.themeButton);
    }

    @Test
    public void blankTypedAnswerIsNotScored() throws Exception {
        Code_module_grammar_type09 a = open(9);
        // An answer of only spaces does not advance: the index stays 0, the progress line stays
        // empty and nothing is stored.
        done(a.answerInput, "   ");
        assertEquals(0, a.currentIndex);
        assertEquals("", text(a.progressText));
        assertSaved(9);
    }

    @Test
    public void fontSizeStaysBetween14And36() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("new_super_grammar_prefs", 0);
        // commit() writes the size before the screen opens and reads it. At 36 a click up keeps
        // 36.
        prefs.edit().putInt("fontsize", 36).commit();
        Code_module_grammar_type16 a = open(16);
        a.sizeUpButton.performClick();
        assertEquals(36, prefs.getInt("fontsize", 0));
        prefs.edit().putInt("fontsize", 14).commit();
        Code_module_grammar_type16 b = open(16);
        // At 14 a click down keeps 14, and a click up then stores 15.
        b.sizeDownButton.performClick();
        assertEquals(14, b.fontSize);
        b.sizeUpButton.performClick();
        assertEquals(15, prefs.getInt("fontsize", 0));
    }
}
