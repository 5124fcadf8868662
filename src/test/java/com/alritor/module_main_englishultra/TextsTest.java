package com.alritor.module_main_englishultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_configurations.MegaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The texts and books lists and the fill-in-the-blank test, followed from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

    private static final String MORNING = "Every day I [____] to work ____ eight. My sister ____ to school ____ bus. "
            + "Yesterday we ____ late, and the teacher ____ angry. Now I ____ a new alarm clock ____ my table.";

    @Test
    public void textsListShowsCategoriesAndTheirTextsWithResultsAndATapOpensOrClosesAGroup() throws Exception {
        var list = openList(1);
        assertEquals(Arrays.asList("Daily life", "0%\n0 / 0", "Nature", "0%\n0 / 0"), Screens.texts(list));
        assertNotNull(((ImageView) list.expandableList.getChildAt(0).findViewById(2131296741)).getDrawable());

        tap(list.expandableList.getChildAt(1));
        assertEquals(Arrays.asList("Daily life", "0%\n0 / 0", "Nature", "0%\n0 / 0", "The Forest", "0%\n0 / 0",
                "The River", "0%\n0 / 0"), Screens.texts(list));
        tap(list.expandableList.getChildAt(1));
        assertFalse(list.expandableList.isGroupExpanded(1));
    }

    @Test
    public void booksListShowsBooksWithTheirAuthorsAndChaptersThatOpenTheirText() throws Exception {
        var list = openList(2);
        assertEquals(Arrays.asList("The Little Garden", "Anna Green", "0%\n0 / 0", "The Old Clock", "Tom Brown", "0%\n0 / 0"),
                Screens.texts(list));

        tap(list.expandableList.getChildAt(0));
        assertEquals(Arrays.asList("The Little Garden", "Anna Green", "0%\n0 / 0", "A Small Seed", "0%\n0 / 0",
                "The First Flower", "0%\n0 / 0", "The Old Clock", "Tom Brown", "0%\n0 / 0"), Screens.texts(list));
        var test = openChild(list, 2);
        assertEquals("The First Flower", test.titleText.getText().toString());
        assertTrue(content(test), content(test).startsWith("After a week, a green leaf [____] there."));
    }

    @Test
    public void theListsUseTheInterfaceLanguageAndEnglishWhereItHasNoColumn() throws Exception {
        var menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();
        config().languageCode = "de";
        menu.menuCard2.performClick();
        var list = (Code_module_main_englishultra_activity_2) Screens.follow(Screens.nextStarted());
        tap(list.expandableList.getChildAt(1));
        assertEquals(Arrays.asList("Der kleine Garten", "Anna Green", "0%\n0 / 0", "Die alte Uhr", "Tom Brown", "0%\n0 / 0",
                "Die Uhr bleibt stehen", "0%\n0 / 0"), Screens.texts(list));

        config().languageCode = "fr";
        menu.menuCard1.performClick();
        list = (Code_module_main_englishultra_activity_2) Screens.follow(Screens.nextStarted());
        assertEquals(Arrays.asList("Daily life", "0%\n0 / 0", "Nature", "0%\n0 / 0"), Screens.texts(list));
    }

    @Test
    public void answeringFillsTheBlankOrHidesTheWrongButtonAndTheResultsReachTheList() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(0));
        var test = openChild(list, 1);
        assertEquals("My Morning", test.titleText.getText().toString());
        assertEquals(MORNING, content(test));
        assertEquals("0%     0 / 0", test.infoText.getText().toString());
        assertEquals(3, options(test).size());
        assertTrue(options(test).contains("go"));

        press(test, "go");
        assertTrue(content(test), content(test).startsWith("Every day I go to work [____] eight."));
        assertEquals("12%     1 / 0", test.infoText.getText().toString());
        assertTrue(options(test).contains("at"));

        Button wrong = button(test, other(test, "at"));
        wrong.performClick();
        Screens.settle();
        assertEquals(View.GONE, wrong.getVisibility());
        assertEquals(2, options(test).size());
        assertTrue(button(test, "at").isEnabled());
        assertTrue(content(test).startsWith("Every day I go to work [____] eight."));
        assertEquals("12%     1 / 1", test.infoText.getText().toString());
        assertEquals(Arrays.asList(1, 1, 12), stats("c1t1"));

        test.onBackPressed();
        assertTrue(test.isFinishing());
        list.onResume();
        Screens.settle();
        assertEquals(Arrays.asList("Daily life", "6%\n1 / 1", "My Morning", "12%\n1 / 1", "At the Shop", "0%\n0 / 0",
                "Nature", "0%\n0 / 0"), Screens.texts(list));
    }

    @Test
    public void aHalfDoneTextOpensWhereItWasLeft() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(0));
        var test = openChild(list, 1);
        press(test, "go");
        press(test, other(test, "at"));
        test.onBackPressed();

        test = openChild(list, 1);
        assertTrue(content(test), content(test).startsWith("Every day I go to work [____] eight. My sister ____ to"));
        assertEquals("12%     1 / 1", test.infoText.getText().toString());
        press(test, "at");
        assertTrue(content(test).startsWith("Every day I go to work at eight. My sister [____] to"));
        assertEquals("25%     2 / 1", test.infoText.getText().toString());
    }

    @Test
    public void resetClearsTheResultsAndStartsTheTextAgain() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(0));
        var test = openChild(list, 1);
        press(test, "go");
        press(test, other(test, "at"));

        test.tabButton1.performClick();
        assertTrue(test.isFinishing());
        Intent again = Screens.nextStarted();
        assertEquals(Code_module_main_englishultra_activity_3.class.getName(), again.getComponent().getClassName());
        assertEquals(Arrays.asList(0, 0, 0), stats("c1t1"));
        test = (Code_module_main_englishultra_activity_3) Screens.follow(again);
        assertEquals(MORNING, content(test));
        assertEquals("0%     0 / 0", test.infoText.getText().toString());
    }

    @Test
    public void theSettingsCardChangesSizeFontAndColoursAndTheNextOpenKeepsThem() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(0));
        var test = openChild(list, 1);
        assertEquals(View.GONE, test.optionsCard.getVisibility());
        test.tabButton2.performClick();
        animate();
        assertEquals(View.VISIBLE, test.optionsCard.getVisibility());

        test.sizeUpButton.performClick();
        test.sizeUpButton.performClick();
        test.sizeDownButton.performClick();
        assertEquals(19, test.textSize);
        test.fontButton2.performClick();
        test.fontButton3.performClick();
        assertEquals(3, test.typefaceIndex);
        test.fontButton3.performClick();
        assertEquals(0, test.typefaceIndex);
        test.fontButton1.performClick();
        assertNotEquals(Typeface.DEFAULT, test.contentText.getTypeface());
        test.themeButton3.performClick();
        int background = test.getColor(R.color.texts_background_color_theme_3);
        assertEquals(background, ((ColorDrawable) test.contentText.getBackground()).getColor());
        assertEquals(test.getColor(R.color.texts_text_color_theme_3), test.contentText.getCurrentTextColor());

        test.tabButton2.performClick();
        animate();
        assertEquals(View.GONE, test.optionsCard.getVisibility());

        test.onBackPressed();
        test = openChild(list, 1);
        assertEquals(19, test.textSize);
        assertEquals(19f * test.getResources().getDisplayMetrics().scaledDensity, test.contentText.getTextSize(), 0.01f);
        assertEquals(1, test.typefaceIndex);
        assertNotEquals(Typeface.DEFAULT, test.contentText.getTypeface());
        assertEquals(background, ((ColorDrawable) test.contentText.getBackground()).getColor());

        for (int i = 0; i < 6; i++) {
            test.sizeDownButton.performClick();
        }
        assertEquals(14, test.textSize);
        for (int i = 0; i < 23; i++) {
            test.sizeUpButton.performClick();
        }
        assertEquals(36, test.textSize);
        assertEquals(36, test.prefs.getInt("text_size", 0));
    }

    @Test
    public void nextBlankScrollsToTheFirstOpenBlank() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(1));
        var test = openChild(list, 2);
        press(test, "is");
        press(test, "in");
        int top = test.contentText.getLayout().getLineTop(test.contentText.getLayout().getLineForOffset(content(test).indexOf("[____]")));
        test.scrollView.scrollTo(0, 10000);
        assertTrue(test.scrollView.getScrollY() > top && top > 0);

        test.tabButton3.performClick();
        animate();
        // Robolectric draws no frames: one drawing pass runs the scroller as a frame would.
        View window = test.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(top, test.scrollView.getScrollY());
    }

    @Test
    public void withAnAdLoadedTheTestOpensAndLeavesThroughTheAdAndBackWaitsForTheText() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(0));
        config().loadInterstitialAd();
        list.expandableList.getChildAt(1).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(open.getComponent(), config().launchIntent.getComponent());
        assertEquals(Code_module_main_englishultra_activity_3.class.getName(), open.getComponent().getClassName());

        var test = Robolectric.buildActivity(Code_module_main_englishultra_activity_3.class, open).create().get();
        test.onBackPressed();
        assertFalse(test.isFinishing());
        Screens.settle();
        assertEquals(1, test.mode);

        config().loadInterstitialAd();
        test.onBackPressed();
        assertSame(test, config().launchContext);
        assertTrue(test.isFinishing());
    }

    @Test
    public void twoNeighbouringBlanksShowTheSecondWordAndAllRightAnswersEndTheText() throws Exception {
        var list = openList(1);
        tap(list.expandableList.getChildAt(1));
        var test = openChild(list, 3);
        assertEquals("The River", test.titleText.getText().toString());
        assertEquals("The river [____] clean water. Children swim ____ it ____ summer. Last year the fish ____ gone away, "
                + "but now they ____ back.", content(test));

        for (int i = 0; i < 5; i++) {
            press(test, test.currentKey);
        }
        assertEquals("The river has clean water. Children swim in it in summer. Last year the fish had gone away, "
                + "but now they are back.", content(test));
        assertEquals("100%     5 / 0", test.infoText.getText().toString());
        assertEquals(0, options(test).size());
    }

    // --- helpers ---

    private static Code_module_main_englishultra_activity_2 openList(int card) throws Exception {
        var menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();
        (card == 1 ? menu.menuCard1 : menu.menuCard2).performClick();
        return (Code_module_main_englishultra_activity_2) Screens.follow(Screens.nextStarted());
    }

    private static Code_module_main_englishultra_activity_3 openChild(Code_module_main_englishultra_activity_2 list, int row) throws Exception {
        list.expandableList.getChildAt(row).performClick();
        return (Code_module_main_englishultra_activity_3) Screens.follow(Screens.nextStarted());
    }

    private static void tap(View view) {
        view.performClick();
        Screens.settle();
    }

    private static void press(Code_module_main_englishultra_activity_3 test, String option) {
        button(test, option).performClick();
        Screens.settle();
        animate();
    }

    private static Button button(Code_module_main_englishultra_activity_3 test, String option) {
        return shown(test).filter(b -> b.getText().toString().equals(option)).findFirst().orElseThrow();
    }

    private static String other(Code_module_main_englishultra_activity_3 test, String right) {
        return options(test).stream().filter(o -> !o.equals(right)).findFirst().orElseThrow();
    }

    private static List<String> options(Code_module_main_englishultra_activity_3 test) {
        return shown(test).map(b -> b.getText().toString()).collect(Collectors.toList());
    }

    private static Stream<Button> shown(Code_module_main_englishultra_activity_3 test) {
        return Stream.<Button>of(test.optionButton1, test.optionButton2, test.optionButton3).filter(b -> b.getVisibility() == View.VISIBLE);
    }

    private static String content(Code_module_main_englishultra_activity_3 test) {
        return test.contentText.getText().toString().trim();
    }

    private static List<Integer> stats(String text) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(config().getDatabasePath("StatSave.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT [da], [net], [procent] FROM [bazatestsstat] WHERE [cat3] = ?", new String[]{text})) {
            assertTrue(c.moveToNext());
            return Arrays.asList(c.getInt(0), c.getInt(1), c.getInt(2));
        } finally {
            db.close();
        }
    }

    private static MegaConfig config() {
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
