/*
 * Robolectric tests that open grammar exercise screens type01 to type08 with the intent extras a
 * reader page's exercise button passes. Each test answers items right and wrong until the exercise
 * ends, then checks the progress line, the finished text, the numbers stored in the grammar
 * database, and the settings and description panels. open() starts a screen, pick() and tapBlank()
 * stand in for the user, and saved() reads back what the reader's button would show. Later tests
 * check that size, font and theme carry over between types through the "new_super_grammar_prefs"
 * preferences, that a second run replaces a stored result, and that the whole path from a reader
 * page to the exercise and back works.
 */
package com.alritor.module_grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.grammar.ui.BlankClickSpan;
import app.localization.db.LocalizationDatabase;

import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_configurations.MegaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Grammar exercises 01 to 08, opened with the extras the grammar reader's exercise buttons pass
 * (MultiModeWebViewClient): each is answered right and wrong to its end, and its result is read
 * back under the keys the reader's button looks it up with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrammarTypes01To08Test {

    /**
     * The running application is cast to MegaConfig, which holds the language code and the grammar
     * database that open() and saved() use.
     */
    private static MegaConfig config() {
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    /** Opens exercise typeNN on its data (grammar_exNN.db, table ex, link lNN) as the reader does. */
    private static <T extends Activity> T open(Class<T> type, String nn) {
        config().languageCode = "en"; // the interface language the main menu sets
        // The extras follow one pattern: for nn "03" they give type "type03", base
        // "grammar_ex03.db" and link "l03", which are the same keys saved() later queries by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("keylang", "en").putExtra("type", "type" + nn).putExtra("title", "Exercise " + nn)
                .putExtra("base", "grammar_ex" + nn + ".db").putExtra("table", "ex").putExtra("link", "l" + nn)
                .putExtra("lightlocal", "Light").putExtra("darklocal", "Dark").putExtra("vvod", "Your word");
        // The started screen comes back typed as T, so each test can read its public fields
        // directly.
        return Screens.start(type, intent);
    }

    /** The numbers the reader shows on the exercise button: right, wrong, percent. */
    private static List<Integer> saved(String nn) {
        LocalizationDatabase db = config().grammarDatabase;
        // The database is reopened before the query and closed after it, so each call reads what
        // the screen has stored by then.
        db.reopenDatabase();
        // The query uses the five keys open() passed and gives right, wrong and percent; for
        // example, [2, 1, 100] after type01 is answered right, wrong, right.
        List<Integer> numbers = db.queryNumbers("en", "type" + nn, "grammar_ex" + nn + ".db", "ex", "l" + nn);
        db.close();
        return numbers;
    }

    private static String text(TextView view) {
        // Option and answer strings may carry HTML markup, so text is compared as rendered:
        // "<b>is</b>" compares equal to "is".
        return Html.fromHtml(view.getText().toString(), Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** Taps the shown option that is (or, with right false, is not) the answer; each shown option must be seen. */
    private static void pick(String answer, boolean right, TextView... options) {
        // The expected answer is rendered in the same way, so markup in the answer data still
        // matches the rendered button text.
        String want = Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY).toString();
        Arrays.stream(options).filter(View::isShown).forEach(Screens::seen);
        for (TextView option : options) {
            // GONE options are skipped. With right true, the option matching the answer is tapped.
            // With right false, the first visible option that differs is tapped, which gives a
            // wrong answer.
            if (option.getVisibility() == View.VISIBLE && text(option).equals(want) == right) {
                Screens.tap(option);
                return;
            }
        }
        // When no visible option fits, the test fails here, naming the answer and the mode, rather
        // than at a later assertion.
        throw new AssertionError("no option for " + answer + " " + right);
    }

    /** Taps blank k of a text as LinkMovementMethod does. */
    private static void tapBlank(TextView view, int k) {
        // Each BlankClickSpan carries the index of its gap. The spans are collected over the whole
        // text, so any gap can be reached.
        BlankClickSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), BlankClickSpan.class);
        for (BlankClickSpan span : spans) {
            if (span.index == k) {
                // Calling onClick directly skips touch dispatch, and settle() then runs whatever
                // work the click posted.
                span.onClick(view);
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no blank " + k);
    }

    private static void checkPanels(View settingsToggle, View settingsRow, View descriptionToggle, TextView description, String rule) {
        // The settings toggle must open the settings row. The description toggle must then show
        // the description and close that row, so the two panels are never open together.
        settingsToggle.performClick();
        assertEquals(View.VISIBLE, settingsRow.getVisibility());
        descriptionToggle.performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(View.GONE, settingsRow.getVisibility());
        // The failure message carries the actual description, and the check only requires it to
        // begin with the rule title.
        assertTrue(description.getText().toString(), description.getText().toString().startsWith(rule));
    }

    @Test
    public void type01ChooseTheWord() {
        Code_module_grammar_type01 a = open(Code_module_grammar_type01.class, "01");
        assertTrue(Screens.texts(a).contains("Exercise 01"));
        // The gap shows as "___" before any answer is given.
        assertTrue(a.sentenceText.getText().toString().contains("___"));
        TextView[] buttons = {a.answerButtonA, a.answerButtonB, a.answerButtonC, a.answerButtonD};
        // Three items are answered right, wrong, right. "100 %     2 / 1" reads as percent of
        // items done, then right / wrong.
        pick(a.answers.get(0), true, buttons);
        pick(a.answers.get(1), false, buttons);
        pick(a.answers.get(2), true, buttons);
        assertEquals("100 %     2 / 1", a.progressText.getText().toString());
        // At the end the answer buttons are hidden, and the sentence text lists the items, with "-
        // " marking the one answered wrong.
        assertEquals(View.GONE, a.answerButtonA.getVisibility());
        assertTrue(a.sentenceText.getText().toString().contains("\n\n- "));
        assertEquals(Arrays.asList(2, 1, 100), saved("01"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Present Simple");
    }

    @Test
    public void type02SeveralGapsInOneText() {
        Code_module_grammar_type02 a = open(Code_module_grammar_type02.class, "02");
        TextView[] buttons = {a.optionOneButton, a.optionTwoButton, a.optionThreeButton, a.optionFourButton};
        // Tapping blank k selects it, and the selection shows as "[____]". For k > 0, tapping the
        // already filled blank k - 1 must not move the selection away from k.
        for (int k = 0; k < 3; k++) {
            tapBlank(a.questionView, k);
            if (k > 0) {
                tapBlank(a.questionView, k - 1); // a filled blank leaves the selection where it is
            }
            assertTrue(a.questionView.getText().toString(), a.questionView.getText().toString().contains("[____]"));
            if (k == 1) {
                // Only blank 1 gets a wrong pick first, which gives the final count of 3 right and
                // 1 wrong.
                pick(a.correctAnswers.get(k), false, buttons);
            }
            pick(a.correctAnswers.get(k), true, buttons);
        }
        // Once every gap is filled, the brackets are gone and the plain sentence remains.
        assertEquals("I am a student, she is a teacher and we are friends.", a.questionView.getText().toString());
        assertEquals("100 %     3 / 1", a.progressText.getText().toString());
        assertEquals(Arrays.asList(3, 1, 100), saved("02"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "The verb to be");
    }
    @Test
    public void type03TwoOptions() {
        Code_module_grammar_type03 a = open(Code_module_grammar_type03.class, "03");
        assertTrue(Screens.texts(a).contains("Exercise 03"));
        assertTrue(a.questionView.getText().toString().contains("___"));
        TextView[] options = {a.optionOneView, a.optionTwoView};
        // With two options, the first item is answered wrong and the second right. The "+ " in the
        // text marks a right answer.
        pick(a.correctAnswers.get(0), false, options);
        pick(a.correctAnswers.get(1), true, options);
        assertEquals("100 %     1 / 1", a.progressText.getText().toString());
        assertTrue(a.questionView.getText().toString().contains("\n\n+ "));
        assertEquals(Arrays.asList(1, 1, 100), saved("03"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Present Simple");
    }

    @Test
    public void type04FourOptionsAsHtml() {
        Code_module_grammar_type04 a = open(Code_module_grammar_type04.class, "04");
        assertTrue(Screens.texts(a).contains("Exercise 04"));
        // The question begins with the instruction text, and the options are matched after HTML
        // rendering.
        assertTrue(a.questionText.getText().toString().startsWith("Choose the correct"));
        TextView[] options = {a.optionOneButton, a.optionTwoButton, a.optionThreeButton, a.optionFourButton};
        pick(a.answers.get(0), true, options);
        pick(a.answers.get(1), false, options);
        assertEquals("100 %     1 / 1", a.resultText.getText().toString());
        assertEquals(Arrays.asList(1, 1, 100), saved("04"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Questions in the Present Simple");
    }

    @Test
    public void type05TypeTheWordOfEachGap() {
        Code_module_grammar_type05 a = open(Code_module_grammar_type05.class, "05");
        assertTrue(Screens.texts(a).contains("Exercise 05"));
        // Tapping gap 0 shows the typing field.
        tapBlank(a.sentenceText, 0);
        assertEquals(View.VISIBLE, a.answerInput.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the input is focused 200 ms after the tap
        assertTrue(a.answerInput.hasFocus());
        assertTrue(a.sentenceText.getText().toString().contains("[___]"));
        // "Went" with a capital still counts as right, and the finished sentence shows it in lower
        // case.
        a.answerInput.setText("Went");
        a.answerInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tapBlank(a.sentenceText, 1);
        // Gap 0 is already filled, so this tap leaves gap 1 selected.
        tapBlank(a.sentenceText, 0); // filled: the typed word still goes to the second gap
        a.answerInput.setText("seen");
        a.answerInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
        // A wrong word is kept and followed by the right one in parentheses, as in "seen (saw)".
        // This type's progress line has no spaces around "%" and "/".
        assertEquals("Yesterday I went to the park and seen (saw) a dog.", a.sentenceText.getText().toString());
        assertEquals("100%     1/1", a.progressText.getText().toString());
        assertEquals(View.GONE, a.findViewById(0x7f090220).getVisibility());
        assertEquals(Arrays.asList(1, 1, 100), saved("05"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Past Simple");
    }

    @Test
    public void type06ChooseTheWordForm() {
        Code_module_grammar_type06 a = open(Code_module_grammar_type06.class, "06");
        assertTrue(Screens.texts(a).contains("Exercise 06"));
        // The hint for the first item must appear among the screen's texts.
        assertTrue(Screens.texts(a).contains(a.hints.get(0)));
        TextView[] options = {a.optionButtonA, a.optionButtonB, a.optionButtonC, a.optionButtonD};
        // The answers list holds plain Objects, so each element is cast to String before matching.
        pick((String) a.answers.get(0), false, options);
        pick((String) a.answers.get(1), true, options);
        assertEquals("100 %     1 / 1", a.resultText.getText().toString());
        assertEquals(Arrays.asList(1, 1, 100), saved("06"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Word forms");
    }

    @Test
    public void type07ChooseWithAnExplanation() {
        Code_module_grammar_type07 a = open(Code_module_grammar_type07.class, "07");
        assertTrue(Screens.texts(a).contains("Exercise 07"));
        // Type07 shows the hint of its first item, just as type06 does.
        assertTrue(Screens.texts(a).contains(a.hints.get(0)));
        TextView[] options = {a.answerButtonA, a.answerButtonB, a.answerButtonC, a.answerButtonD};
        pick(a.expectedAnswers.get(0), true, options);
        pick(a.expectedAnswers.get(1), false, options);
        assertEquals("100 %     1 / 1", a.scoreView.getText().toString());
        assertEquals(Arrays.asList(1, 1, 100), saved("07"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Tenses");
    }

    @Test
    public void type08FillAPageOfGaps() {
        Code_module_grammar_type08 a = open(Code_module_grammar_type08.class, "08");
        assertTrue(Screens.texts(a).contains("Exercise 08"));
        TextView[] options = {a.optionButton0, a.optionButton1, a.optionButton2, a.optionButton3, a.optionButton4, a.optionButton5};
        // One wrong pick on page 0, item 0, comes first. After that, each right pick moves
        // itemIndex and then pageIndex on, until pageIndex passes the last page.
        pick(a.expectedAnswers.get(0).get(0), false, options);
        while (a.pageIndex < a.htmlPages.size()) {
            pick(a.expectedAnswers.get(a.pageIndex).get(a.itemIndex), true, options);
        }
        // The last page shows the full sentence with every gap filled.
        assertTrue(a.bodyView.getText().toString().contains("She has a cat, but they have two dogs and a bird."));
        assertEquals("100 %     5 / 1", a.scoreView.getText().toString());
        assertEquals(Arrays.asList(5, 1, 100), saved("08"));
        checkPanels(a.settingsButton, a.settingsLayout, a.infoButton, a.descriptionText, "Verbs after the subject");
    }
    @Test
    public void textSizeStaysWithin14To36AndIsKeptForEveryType() {
        Code_module_grammar_type01 a = open(Code_module_grammar_type01.class, "01");
        // Thirty clicks are more than enough to reach the limit from any start, so the size stops
        // at 36.
        for (int i = 0; i < 30; i++) {
            a.sizeUpButton.performClick();
        }
        assertEquals(36, a.fontSize);
        // The text size is in pixels, so dividing by scaledDensity gives back 36 sp.
        assertEquals(36f, a.sentenceText.getTextSize() / a.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // A different type reads the same stored size, and thirty clicks down stop it at 14.
        Code_module_grammar_type05 b = open(Code_module_grammar_type05.class, "05");
        assertEquals(36, b.fontSize);
        for (int i = 0; i < 30; i++) {
            b.sizeDownButton.performClick();
        }
        assertEquals(14, b.fontSize);
        Code_module_grammar_type03 c = open(Code_module_grammar_type03.class, "03");
        assertEquals(14, c.fontSize);
        // At 14, a click down stays at 14 and a click up gives 15.
        c.sizeDownButton.performClick();
        c.sizeUpButton.performClick();
        assertEquals(15, c.fontSize);
        Code_module_grammar_type08 d = open(Code_module_grammar_type08.class, "08");
        assertEquals(15, d.fontSize);
        d.sizeUpButton.performClick();
        assertEquals(16, d.fontSize);
        // After type08's click, the stored "fontsize" value is 16.
        assertEquals(16, a.getSharedPreferences("new_super_grammar_prefs", 0).getInt("fontsize", 0));
    }

    @Test
    public void fontChoiceAndThemeAreKept() {
        Code_module_grammar_type07 a = open(Code_module_grammar_type07.class, "07");
        // The second font button sets index 2. Type06 reads the same stored choice into its
        // fontName field.
        a.fontButton2.performClick();
        assertEquals(2, a.fontIndex);
        Code_module_grammar_type06 b = open(Code_module_grammar_type06.class, "06");
        assertEquals(2, b.fontName);
        int mode = AppCompatDelegate.getDefaultNightMode();
        // The theme button switches to night mode and relabels itself with the "darklocal" extra,
        // "Dark".
        b.themeButton.performClick();
        try {
            assertEquals("Dark", b.themeButton.getText().toString());
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // The default night mode is shared by the whole process, so it is restored even when
            // an assertion fails.
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    @Test
    public void anotherRunReplacesTheSavedResult() {
        Code_module_grammar_type03 a = open(Code_module_grammar_type03.class, "03");
        // One wrong answer on the first of two items already stores [0, 1, 50], since 1 of 2 items
        // is done.
        pick(a.correctAnswers.get(0), false, a.optionOneView, a.optionTwoView);
        assertEquals(Arrays.asList(0, 1, 50), saved("03"));
        Code_module_grammar_type03 b = open(Code_module_grammar_type03.class, "03");
        // A second run answered fully right stores [2, 0, 100], which replaces the earlier numbers
        // instead of adding to them.
        pick(b.correctAnswers.get(0), true, b.optionOneView, b.optionTwoView);
        pick(b.correctAnswers.get(1), true, b.optionOneView, b.optionTwoView);
        assertEquals(Arrays.asList(2, 0, 100), saved("03"));
    }
    /** The whole way: the exercise button of a grammar page opens type01, and back on the page the button shows its result. */
    @Test
    public void resultShowsOnTheReadersExerciseButton() throws Exception {
        MegaConfig c = config();
        // The reader builds its pages from these language keys, so each one is set to English
        // before it starts.
        c.languageCode = "en"; // the language keys the main menu sets
        c.baseKey = "en";
        c.currentKey = "en";
        c.localizedLang = "en";
        c.fallbackLang = "en";
        ActivityController<Code_module_grammar> reader = Robolectric.buildActivity(Code_module_grammar.class).setup();
        Screens.settle();
        Code_module_grammar g = reader.get();
        g.openGrammar(0, 0, 0);
        Screens.settle();
        Matcher m = Pattern.compile("location.href='(type01://[^']+)'").matcher(g.pageHtml);
        assertTrue(m.find());
        Uri uri = Uri.parse(m.group(1));
        // The URL goes to the page's WebViewClient as if the button were tapped, through a minimal
        // main-frame GET request made with a gesture.
        shadowOf(g.webView).getWebViewClient().shouldOverrideUrlLoading(g.webView, new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        // Screens.follow brings up the exercise the client started, so its title comes from the
        // page's own extras.
        Code_module_grammar_type01 a = (Code_module_grammar_type01) Screens.follow(Screens.nextStarted());
        assertEquals("Choose the missing word", a.titleText.getText().toString());
        TextView[] buttons = {a.answerButtonA, a.answerButtonB, a.answerButtonC, a.answerButtonD};
        for (int i = 0; i < 3; i++) {
            // The i != 1 test answers the three items right, wrong, right.
            pick(a.answers.get(i), i != 1, buttons);
        }
        a.finish();
        // Pausing and resuming the reader makes it build the page again with the stored result.
        reader.pause().resume();
        Screens.settle();
        m = Pattern.compile("type01://.*?</b>(.*?)</button>").matcher(g.pageHtml);
        assertTrue(m.find());
        // After tags are stripped, the text that follows the button's bold title shows right /
        // wrong and the percent.
        assertEquals("( 2 / 1      100% )", m.group(1).replaceAll("<[^>]+>", "").trim());
    }
}
