/*
 * Robolectric tests of the older lessons: the lists of texts and books in Main2Activity, and the
 * gap-fill exercise in Main3Activity, opened from MainActivity as a user would. The list tests
 * check the group and statistics rows, and that a click on a lesson stores its number and name and
 * starts Main3Activity. The exercise tests give right and wrong answers through pick, count the
 * GAP markers left in the text, and read the progress line "percent     right / wrong" and the
 * stored font, size and colour settings. A freshly started Main3Activity then shows which progress
 * and settings are kept between visits, separately for each lesson number.
 */
package com.example.lpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alritor.learnenglishverbs.R;
import com.alritor.learnenglishverbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** The older lessons: the list of texts or books (Main2Activity) and the gap-fill exercise (Main3Activity). */
@RunWith(RobolectricTestRunner.class)
public class OlderLessonTest {

    /**
     * Marks a cut-out word in the lesson text; count tallies these markers.
     */
    private static final String GAP = "______";

    @Test
    public void theListsShowCategoriesOrBooksWithStatisticsAndALessonOpensTheExercise() throws Exception {
        Main2Activity texts = list(R.id.linear1);
        ExpandableListView list = texts.expandableList;
        // Collapsed, each category shows its name and a statistics row, which reads "0%\n0 / 0"
        // before any lesson is done.
        assertEquals(Arrays.asList("Daily life", "0%\n0 / 0", "Nature", "0%\n0 / 0"), Screens.texts(texts));
        // Expanding the first category lists its two texts below it, before "Nature".
        list.performItemClick(list.getChildAt(0), 0, 0);
        layout();
        assertEquals(Arrays.asList("Daily life", "0%\n0 / 0", "A busy morning", "0%\n0 / 0", "At the shop", "0%\n0 / 0", "Nature", "0%\n0 / 0"),
                Screens.texts(texts));
        // Position 2 is the second text of the first category. Clicking it stores its number and
        // name and starts the lesson through the app-open ad, hence FLAG_ACTIVITY_NEW_TASK.
        list.performItemClick(list.getChildAt(2), 2, 1);
        assertEquals("2", texts.coinsPreferencesFile.getString("number", null));
        assertEquals("At the shop", texts.coinsPreferencesFile.getString("name", null));
        Intent lesson = Screens.nextStarted();
        assertEquals(Main3Activity.class.getName(), lesson.getComponent().getClassName());
        assertTrue((lesson.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // through the app-open ad

        Main2Activity books = list(R.id.linear2);
        // The books list shows a group row, an author row and a statistics row.
        assertEquals(Arrays.asList("Short Stories", "Anna Brown", "0%\n0 / 0"), Screens.texts(books));
        books.expandableList.performItemClick(books.expandableList.getChildAt(0), 0, 0);
        layout();
        assertTrue(Screens.texts(books).containsAll(Arrays.asList("1 - The Letter", "2 - The Trip")));
        // The chapter at position 1 stores its own number, here "101", and its lesson starts
        // without FLAG_ACTIVITY_NEW_TASK.
        books.expandableList.performItemClick(books.expandableList.getChildAt(1), 1, 0);
        assertEquals("101", books.coinsPreferencesFile.getString("number", null));
        lesson = Screens.nextStarted();
        assertEquals(Main3Activity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(0, lesson.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aTextWithoutCategoryIsListedInAGroupOfItsOwn() throws Exception {
        MainActivity menu = Screens.start(MainActivity.class);
        // Writes straight into the texts database once the menu has started, adding a text whose
        // category '9' is not one of the listed categories.
        SQLiteDatabase base = SQLiteDatabase.openDatabase(menu.getDatabasePath("baseSQL_Texts.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        base.execSQL("INSERT INTO [table_Texts] VALUES (NULL, '9', 'Untitled', 'A text.')");
        base.close();
        menu.findViewById(R.id.linear1).performClick();
        Main2Activity texts = (Main2Activity) Screens.follow(Screens.nextStarted());
        // The new text forms the first group on its own, which makes three groups together with
        // the two categories.
        assertEquals(Arrays.asList("Untitled"), texts.chapterNames.get(0));
        assertEquals(3, texts.groupStats.size());
    }

    @Test
    public void aChineseDeviceWithoutAScriptShowsTheMenuAndTheTexts() throws Exception {
        Locale device = Locale.getDefault();
        // A bare "zh" locale with no script still gives the same category list; finally restores
        // the device locale.
        Locale.setDefault(new Locale("zh"));
        try {
            Main2Activity texts = list(R.id.linear1);
            assertEquals(Arrays.asList("Daily life", "0%\n0 / 0", "Nature", "0%\n0 / 0"), Screens.texts(texts));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void theExerciseCutsTheWordsOutWrongHidesAButtonRightFillsTheGapAndItsToolsWork() throws Exception {
        Main3Activity lesson = lesson();
        assertEquals("A busy morning", lesson.textViewEndTop.getText().toString());
        // buttonsList holds one answer per gap, there are at least five gaps, and the three answer
        // buttons show three different words.
        int gaps = count(lesson.textViewEnd1.getText().toString());
        assertTrue(gaps >= 5);
        assertEquals(gaps, lesson.buttonsList.size());
        assertEquals("0%     0 / 0", lesson.textViewEnd2.getText().toString());
        List<Button> buttons = Arrays.asList(lesson.buttonEnd1, lesson.buttonEnd2, lesson.buttonEnd3);
        assertEquals(3, new HashSet<>(Arrays.asList(label(buttons.get(0)), label(buttons.get(1)), label(buttons.get(2)))).size());

        // A wrong answer hides its button, keeps index at 0 and counts one wrong answer.
        Button wrong = pick(lesson, false);
        wrong.performClick();
        Screens.settle();
        assertEquals(View.GONE, wrong.getVisibility());
        assertEquals(0, lesson.index);
        assertEquals("0%     0 / 1", lesson.textViewEnd2.getText().toString());

        String first = lesson.insertsList.get(0);
        // A right answer fills the first gap with the first insert and moves index to 1. All three
        // buttons are shown again with the next answer among them, and one right answer is
        // counted.
        pick(lesson, true).performClick();
        Screens.settle();
        assertEquals(1, lesson.index);
        assertEquals(gaps - 1, count(lesson.textViewEnd1.getText().toString()));
        assertTrue(lesson.textViewEnd1.getText().toString().contains(first));
        for (Button button : buttons) {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.isEnabled());
        }
        assertTrue(buttons.stream().anyMatch(b -> label(b).equals(lesson.buttonsList.get(1))));
        // The percent is integer division of 100 times the right answers by the gaps; for example,
        // 8 gaps give 100 / 8 = 12%.
        assertEquals((100 / gaps) + "%     1 / 1", lesson.textViewEnd2.getText().toString());

        // The settings panel: size, font and colours, kept for the next lesson.
        lesson.imageButtonEnd2.performClick();
        assertEquals(View.VISIBLE, lesson.linearLayoutEndSettings.getVisibility());
        // Fifty taps on plus leave 60 in fontsizekey, and the font and colour choices are stored
        // as 2 and 3. Colour 3 gives the text the b3 background.
        for (int i = 0; i < 50; i++) {
            lesson.buttonplus.performClick();
        }
        lesson.buttonfont2.performClick();
        lesson.buttoncolor3.performClick();
        assertEquals(60, lesson.prefs.getInt("fontsizekey", 0));
        assertEquals(2, lesson.prefs.getInt("fontnamekey", 0));
        assertEquals(3, lesson.prefs.getInt("colornamekey", 0));
        assertEquals(lesson.getColor(R.color.b3), ((ColorDrawable) lesson.textViewEnd1.getBackground()).getColor());
        // The second tap hides the panel once its animation has run.
        lesson.imageButtonEnd2.performClick();
        animate();
        assertEquals(View.GONE, lesson.linearLayoutEndSettings.getVisibility());

        // Next gap finds the current gap in the laid-out text and scrolls there (Robolectric's
        // default graphics lay the short text out on one line, so only the path is seen); the
        // grammar button opens the grammar screen.
        layout();
        // The next-gap button's animation has finished and is cleared after animate.
        lesson.imageButtonEnd3.performClick();
        animate();
        assertNull(lesson.imageButtonEnd3.getAnimation());
        lesson.imageButtonEnd4.performClick();
        assertEquals(MainActivityGrammar.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Restart clears the result and the progress and opens the lesson anew.
        lesson.imageButtonEnd1.performClick();
        assertTrue(lesson.isFinishing());
        // The restarted lesson is back at index 0 with every gap open and the statistics reset,
        // while the size 60 and the chosen text colour t3 are kept.
        Main3Activity again = (Main3Activity) Screens.follow(Screens.nextStarted());
        assertEquals(0, again.index);
        assertEquals(gaps, count(again.textViewEnd1.getText().toString()));
        assertEquals("0%     0 / 0", again.textViewEnd2.getText().toString());
        assertEquals(60, again.fontSize);
        assertEquals(lesson.getColor(R.color.t3), again.textViewEnd1.getCurrentTextColor());
    }

    @Test
    public void progressIsKeptPerLessonAndRestoredOnTheNextVisit() throws Exception {
        Main3Activity lesson = lesson();
        pick(lesson, true).performClick();
        Screens.settle();
        // Two right answers followed by leaving give the state that a new visit must restore.
        pick(lesson, true).performClick();
        Screens.settle();
        String shown = lesson.textViewEnd1.getText().toString();
        lesson.finish();

        Main3Activity back = Screens.start(Main3Activity.class);
        // The new screen restores index 2, the filled text and the same answers, with the current
        // answer on one of the buttons.
        assertEquals(2, back.index);
        assertEquals(shown, back.textViewEnd1.getText().toString());
        assertEquals(lesson.buttonsList, back.buttonsList);
        assertTrue(Arrays.asList(label(back.buttonEnd1), label(back.buttonEnd2), label(back.buttonEnd3)).contains(back.buttonsList.get(2)));
        // The percent is 200 divided by the gap count, for example 25% for 8 gaps, with two right
        // answers and none wrong.
        assertEquals((200 / back.buttonsList.size()) + "%     2 / 0", back.textViewEnd2.getText().toString());

        // Another lesson keeps its own progress.
        back.prefs.edit().putString("number", "3").apply();
        // With another lesson number stored, the screen starts that lesson from index 0, so
        // progress is kept apart per lesson.
        Main3Activity other = Screens.start(Main3Activity.class);
        assertEquals(0, other.index);
    }

    @Test
    public void aFullScoreAsksForAReviewThatFailsQuietlyAndTheListShowsTheResult() throws Exception {
        Main3Activity lesson = lesson();
        int gaps = lesson.buttonsList.size();
        // Answers every gap right, one click each, letting each answer settle.
        for (int i = 0; i < gaps; i++) {
            pick(lesson, true).performClick();
            Screens.settle();
        }
        // A full run scores 100, leaves no gap and hides linearLayoutEnd2.
        assertEquals(100, lesson.score);
        assertEquals(0, count(lesson.textViewEnd1.getText().toString()));
        assertEquals(View.GONE, lesson.linearLayoutEnd2.getVisibility());
        assertEquals("100%     " + gaps + " / 0", lesson.textViewEnd2.getText().toString());
        // The review request starts no screen, and back then finishes the lesson without starting
        // one either.
        assertNull(Screens.nextStarted());
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
        assertNull(Screens.nextStarted());

        Main2Activity texts = Screens.start(Main2Activity.class);
        // The first category holds two texts, and its row now shows 50% with all the gaps of this
        // lesson counted as right answers.
        assertEquals("50%\n" + gaps + " / 0", ((TextView) texts.expandableList.getChildAt(0).findViewById(R.id.textViewMenuGroupStats)).getText().toString());
    }

    /** The main menu, then the list its section opens. */
    private static Main2Activity list(int section) throws Exception {
        MainActivity menu = Screens.start(MainActivity.class);
        menu.findViewById(section).performClick();
        Main2Activity list = (Main2Activity) Screens.follow(Screens.nextStarted());
        layout();
        return list;
    }

    /** The first text of the first category, opened from the main menu as a user does. */
    private static Main3Activity lesson() throws Exception {
        Main2Activity texts = list(R.id.linear1);
        // Expands the first category, then clicks its first text, which sits at position 1.
        texts.expandableList.performItemClick(texts.expandableList.getChildAt(0), 0, 0);
        layout();
        texts.expandableList.performItemClick(texts.expandableList.getChildAt(1), 1, 0);
        Main3Activity lesson = (Main3Activity) Screens.follow(Screens.nextStarted());
        layout();
        return lesson;
    }

    /** The answer button holding the right word, or one holding a wrong word. */
    private static Button pick(Main3Activity lesson, boolean right) {
        String answer = lesson.buttonsList.get(lesson.index);
        for (Button button : Arrays.asList(lesson.buttonEnd1, lesson.buttonEnd2, lesson.buttonEnd3)) {
            // Only visible buttons are taken, so a button hidden by a wrong answer is never
            // picked; right chooses between the matching label and a non-matching one.
            if (button.getVisibility() == View.VISIBLE && label(button).equals(answer) == right) {
                return button;
            }
        }
        // Fails the test when no visible button fits.
        throw new AssertionError("no such button");
    }

    private static String label(Button button) {
        return button.getText().toString();
    }

    private static int count(String text) {
        // The limit -1 keeps trailing empty pieces, so a gap at the end still counts:
        // "a______b______" splits into three pieces, giving 2.
        return text.split(GAP, -1).length - 1;
    }

    private static void layout() {
        // 100 ms of main-looper time lets the lists and the text lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void animate() {
        // Four steps of 500 ms give animations two seconds to run out.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
