/*
 * Robolectric tests that drive the grammar reader as a user would: each test opens it from the
 * main menu's third button, then taps list rows, check icons, page links and settings, and settles
 * the looper and worker threads after every step. The page on screen is read back by decoding the
 * WebView's last loaded data, and link taps go straight to the WebView client. The tests check
 * group statistics, exercise intents, kept reader settings, search highlighting, the language
 * switch and links to pages the base lacks.
 */
package com.alritor.module_grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebResourceRequest;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_main_englishultra.Code_module_main_englishultra_activity_1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GrammarReaderTest {

    /**
     * The default night mode is static and outlives each test's activities, so without this reset
     * the night switch in the settings test would carry into later tests.
     */
    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * Checks the two groups, their statistics line, expand and collapse on the title, and the
     * outside link behind the second group's image.
     */
    @Test
    public void buttonMenu3OpensTheGroupsWithTheirStatisticsThatExpandAndOpenTheirLinks() throws Exception {
        // Saves an exercise entry for type01 of grammar_ex01.db with 3 right, 1 wrong and 75
        // percent. The first group's statistics and the first page's button both show these
        // figures.
        config().grammarDatabase.saveEntry("en", "type01", "grammar_ex01.db", "ex", "l01", 3, 1, 75);
        Code_module_grammar grammar = open();
        assertEquals("Grammar", grammar.titleView.getText().toString());
        assertEquals(2, grammar.expandableList.getExpandableListAdapter().getGroupCount());
        View verbs = group(grammar, 0);
        assertEquals("Verbs and tenses", text(verbs, R.id.item_group_button));
        // The statistics view puts the right and wrong counts on one line and a percentage under
        // them.
        assertEquals("3 / 1\n8%", text(verbs, R.id.item_group_stats));
        assertEquals("Pages read", text(verbs, R.id.item_group_text));
        // On a fresh install no page has been read yet, so the pages-read share is 0%.
        assertEquals("0%", text(verbs, R.id.item_cl1_per));
        View sentences = group(grammar, 1);
        assertEquals("Sentences", text(sentences, R.id.item_group_button));
        // A group with no saved exercise entry hides its statistics view completely instead of
        // showing it empty.
        assertEquals(View.GONE, sentences.findViewById(R.id.item_group_stats).getVisibility());

        click(verbs, R.id.item_group_button);
        assertTrue(grammar.expandableList.isGroupExpanded(0));
        assertEquals("Present Simple", text(child(grammar, 0, 0), R.id.item_child_button));
        assertEquals("Past Simple", text(child(grammar, 0, 1), R.id.item_child_button));
        // The group row is looked up again because expanding rebinds the list, and the earlier
        // view may now be reused for another position.
        click(group(grammar, 0), R.id.item_group_button);
        assertFalse(grammar.expandableList.isGroupExpanded(0));

        // The image opens an outside page as an ACTION_VIEW intent with no component, so the
        // system picks the app that handles it.
        click(group(grammar, 1), R.id.item_group_image);
        Intent link = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://en.wikipedia.org/wiki/English_grammar", link.getDataString());
    }

    /**
     * Opens the first item's page and checks its styling, exercise buttons, in-page links, back
     * history and the two-step way out.
     */
    @Test
    public void anItemShowsItsPageWithButtonsAndLinksAndBackStepsToTheListThenLeaves() throws Exception {
        config().grammarDatabase.saveEntry("en", "type01", "grammar_ex01.db", "ex", "l01", 3, 1, 75);
        Code_module_grammar grammar = open();
        click(group(grammar, 0), R.id.item_group_button);
        // For Present Simple the item button loads a page into the WebView and makes it visible,
        // instead of showing a page list.
        click(child(grammar, 0, 0), R.id.item_child_button);
        assertEquals(View.VISIBLE, grammar.webView.getVisibility());
        String page = page(grammar);
        // These are the default reader settings: day colours and sans-serif at 20px.
        assertTrue(page.contains("color: #212121; background-color: #FFFFFF;"));
        assertTrue(page.contains("font-family: sans-serif;font-size: 20px;"));
        assertTrue(page.contains("<h3>Present Simple</h3><p>Habits and facts: <span style=\"color:#1565C0\">I work</span>"));
        assertTrue(page.contains("<a href=\"grammar://grammar_ex0/data/p02\">past simple</a>"));
        assertTrue(page.contains("location.href='type01://grammar_ex01.db/ex/l01/en'\" type=\"button\"><b>Choose the missing word</b> "
                + "<br>( <font style=\"color:#2E7D32;\">3</font> / <font style=\"color:#C62828;\">1</font>      75% )</button>"));
        // An exercise with no saved results shows just its title.
        assertTrue(page.contains("<b>Fill the blanks in the text</b> </button>"));

        link(grammar, "grammar://grammar_ex0/data/p02");
        assertTrue(page(grammar).contains("<h3>Past Simple: form</h3>"));
        assertTrue(page(grammar).contains("see past continuous."));
        // backButton steps back through the pages opened by links, returning to the page that was
        // open before.
        grammar.backButton.performClick();
        assertTrue(page(grammar).contains("<h3>Present Simple</h3>"));
        // The first back closes the page and returns to the list without finishing the activity.
        // Only the second back leaves the screen.
        grammar.onBackPressed();
        assertEquals(View.GONE, grammar.webView.getVisibility());
        assertFalse(grammar.isFinishing());
        grammar.onBackPressed();
        assertTrue(grammar.isFinishing());
    }

    /**
     * Collects every exercise button across five pages and checks that each starts its own
     * activity with the expected extras, so that all 16 types are reachable.
     */
    @Test
    public void theExerciseButtonsStartTheirTypeScreensWithTheirExtras() throws Exception {
        Code_module_grammar grammar = open();
        // Both groups are expanded first so that openItem can reach items in either group.
        click(group(grammar, 0), R.id.item_group_button);
        click(group(grammar, 1), R.id.item_group_button);
        List<String> started = new ArrayList<>();
        // Each triple is group, child and row for openItem, where -1 means the item's own page and
        // -2 means a tap beside its name. Together these five pages hold the buttons for all 16
        // types.
        for (int[] item : new int[][]{{0, 0, -1}, {0, 1, -2}, {0, 1, 1}, {1, 0, -1}, {1, 1, -1}}) {
            openItem(grammar, item[0], item[1], item[2]);
            // The lazy groups capture each button's URL and its bold title without running on into
            // the next button on the page.
            Matcher button = Pattern.compile("location.href='(.*?)'\" type=\"button\"><b>(.*?)</b>").matcher(page(grammar));
            while (button.find()) {
                link(grammar, button.group(1));
                Intent intent = Screens.nextStarted();
                String type = intent.getStringExtra("type");
                // type has the form typeNN, so substring(4) leaves the two digits. For example,
                // type07 gives 07, which names base grammar_ex07.db and link l07.
                String number = type.substring(4);
                // Each type has its own activity class, whose name is Code_module_grammar_
                // followed by the type.
                assertEquals("com.alritor.module_grammar.Code_module_grammar_" + type, intent.getComponent().getClassName());
                assertEquals(button.group(2), intent.getStringExtra("title"));
                assertEquals("grammar_ex" + number + ".db", intent.getStringExtra("base"));
                assertEquals("ex", intent.getStringExtra("table"));
                assertEquals("l" + number, intent.getStringExtra("link"));
                assertEquals("en", intent.getStringExtra("keylang"));
                // The exercise screen also receives the day, night and input labels in the current
                // language, which is English here.
                assertEquals("Day", intent.getStringExtra("lightlocal"));
                assertEquals("Night", intent.getStringExtra("darklocal"));
                assertEquals("Type the answer", intent.getStringExtra("vvod"));
                started.add(type);
            }
            // Back closes the page so the next item can be opened from the list.
            grammar.onBackPressed();
        }
        // Sixteen starts with all sixteen types present means each type appeared exactly once.
        assertEquals(16, started.size());
        for (int i = 1; i <= 16; i++) {
            assertTrue(started.contains(String.format("type%02d", i)));
        }

        // Following the type01 intent starts the real exercise screen, which shows the button's
        // title.
        openItem(grammar, 0, 0, -1);
        link(grammar, "type01://grammar_ex01.db/ex/l01/en");
        Activity exercise = Screens.follow(Screens.nextStarted());
        assertTrue(Screens.texts(exercise).contains("Choose the missing word"));
    }

    /**
     * Changes font size, font face and theme from the page's settings panel, and checks the page,
     * the saved preferences and a fresh instance.
     */
    @Test
    public void theReaderSettingsChangeThePageAndAreKept() throws Exception {
        Code_module_grammar grammar = open();
        click(group(grammar, 0), R.id.item_group_button);
        openItem(grammar, 0, 0, -1);
        // With a page open the icon button shows the reader settings. On the list it shows the
        // search box instead, as the search test shows.
        grammar.iconButton.performClick();
        assertEquals(View.VISIBLE, grammar.infoLayout.getVisibility());
        // extraButton shows the label of the current theme.
        assertEquals("Day", grammar.extraButton.getText().toString());

        // Buttons 1 and 5 step the size down and up by one, and buttons 2, 3 and 4 pick
        // sans-serif, serif and monospace. The size goes from 20 to 19, then 19 + 1 + 1 = 21.
        grammar.findViewById(R.id.materialButton1).performClick();
        assertTrue(page(grammar).contains("font-family: sans-serif;font-size: 19px;"));
        grammar.findViewById(R.id.materialButton3).performClick();
        assertTrue(page(grammar).contains("font-family: serif;font-size: 19px;"));
        grammar.findViewById(R.id.materialButton4).performClick();
        assertTrue(page(grammar).contains("font-family: monospace;"));
        grammar.findViewById(R.id.materialButton2).performClick();
        grammar.findViewById(R.id.materialButton5).performClick();
        grammar.findViewById(R.id.materialButton5).performClick();
        assertTrue(page(grammar).contains("font-family: sans-serif;font-size: 21px;"));
        // Ending on serif stores font index 1 next to size 21 in new_super_grammar_prefs.
        grammar.findViewById(R.id.materialButton3).performClick();
        SharedPreferences prefs = grammar.getSharedPreferences("new_super_grammar_prefs", 0);
        assertEquals(21, prefs.getInt("fontsize", 0));
        assertEquals(1, prefs.getInt("fontname", 0));

        // A new instance reads both values back from the preferences when it starts.
        Code_module_grammar again = Screens.start(Code_module_grammar.class);
        assertEquals(21, again.fontSize);
        assertEquals(1, again.fontIndex);

        // The theme button switches to night by changing the app-wide default mode, and the label
        // follows. The @After hook restores the mode.
        grammar.extraButton.performClick();
        assertEquals("Night", grammar.extraButton.getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Starts from the main menu as the app does, then follows the intent that buttonMenu3 starts.
     */
    private static Code_module_grammar open() throws Exception {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        // The menu asks for another screen when it starts. That intent is dropped so that the next
        // one read is the grammar screen's.
        Screens.nextStarted();
        menu.findViewById(com.alritor.module_main_englishultra.R.id.buttonMenu3).performClick();
        Code_module_grammar grammar = (Code_module_grammar) Screens.follow(Screens.nextStarted());
        // Robolectric does not run page loads, so the WebView client's page-load callbacks are
        // fired by hand before the test acts.
        shadowOf(grammar.webView).performSuccessfulPageLoadClientCallbacks();
        return grammar;
    }

    /**
     * Taps an item's check icon, reads a page of another item, and checks the saved statuses, the
     * group's percentage and the tags on the page-list rows.
     */
    @Test
    public void anItemsStatusChangesOnTapIsSavedAndCountsInItsGroup() throws Exception {
        Code_module_grammar grammar = open();
        click(group(grammar, 0), R.id.item_group_button);
        ImageView check = child(grammar, 0, 0).findViewById(R.id.item_child_check);
        // The check icon's tag holds the item's status. A new item is 0 and shows the done-all
        // icon. One tap sets 2 and shows the done-none icon.
        assertEquals(0, check.getTag());
        assertEquals(R.drawable.check_done_all, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();
        assertEquals(2, check.getTag());
        assertEquals(R.drawable.check_done_none, shadowOf(check.getDrawable()).getCreatedFromResId());

        // Opens row 1 of Past Simple's page list, so that one page counts as read.
        openItem(grammar, 0, 1, 1);
        assertTrue(page(grammar).contains("<h3>Past Simple: use</h3>"));
        grammar.onBackPressed();
        // Collapsing and expanding again rebinds the group rows, so they are drawn afresh from the
        // saved data.
        click(group(grammar, 0), R.id.item_group_button);
        click(group(grammar, 0), R.id.item_group_button);
        // After the status tap and the page read, the group shows 50%, and the item keeps status
        // 2.
        assertEquals("50%", text(group(grammar, 0), R.id.item_cl1_per));
        assertEquals(2, ((View) child(grammar, 0, 0).findViewById(R.id.item_child_check)).getTag());
        click(child(grammar, 0, 1), R.id.item_child_button);
        RecyclerView rows = child(grammar, 0, 1).findViewById(R.id.item_list);
        // Page-list rows carry the same kind of tag on their icon: the unread first page stays 0
        // and the read second page is 1.
        assertEquals(0, rows.getChildAt(0).findViewById(R.id.module_grammar_item_icon).getTag());
        assertEquals(1, rows.getChildAt(1).findViewById(R.id.module_grammar_item_icon).getTag());
    }

    /**
     * Cycles one item's status with three taps and checks that the stats database keeps a single
     * row for it.
     */
    @Test
    public void settingAnItemBackToNewKeepsOneRowForIt() throws Exception {
        Code_module_grammar grammar = open();
        click(group(grammar, 0), R.id.item_group_button);
        View check = child(grammar, 0, 0).findViewById(R.id.item_child_check);
        // Three taps take the item through its statuses and end on 2 again. The point is that
        // grammar_check then holds one row for link p01, not one row per tap.
        check.performClick();
        check.performClick();
        check.performClick();
        // The stats database is opened read-only and straight from disk, so the count reflects
        // what was actually written.
        SQLiteDatabase stats = SQLiteDatabase.openDatabase(grammar.getDatabasePath("grammar_stats.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(stats, "grammar_check", "truelink = 'p01'"));
        stats.close();
        // readCheckValue reports the same final status of 2 that the tap sequence left.
        assertEquals(2, grammar.readCheckValue(0, 0, 0));
    }

    /**
     * Searches by title and checks which groups expand and which rows are marked by a slide, then
     * checks that closing the search clears it.
     */
    @Test
    public void theSearchFindsItemsByTitleAndShowsThemInTheirGroups() throws Exception {
        Code_module_grammar grammar = open();
        // On the list the icon button opens the search box.
        grammar.iconButton.performClick();
        assertEquals(View.VISIBLE, grammar.searchView.getVisibility());
        // setQuery without submitting still fires the query-text listener, so the filter runs as
        // it would while typing.
        grammar.searchView.setQuery("use", false);
        Screens.settle();
        // Each group that holds a match is expanded, so both groups open for "use".
        assertTrue(grammar.expandableList.isGroupExpanded(0));
        assertTrue(grammar.expandableList.isGroupExpanded(1));
        View past = child(grammar, 0, 1);
        RecyclerView rows = past.findViewById(R.id.item_list);
        // Matching rows in an item's page list are shown and marked by a 50 px slide. Rows that do
        // not match stay at 0, and so does the item, whose own title does not match.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("Form", text(rows.getChildAt(0), R.id.module_grammar_item_button));
        assertEquals("Use", text(rows.getChildAt(1), R.id.module_grammar_item_button));
        assertEquals(0f, slide(rows.getChildAt(0)), 0f);
        assertEquals(50f, slide(rows.getChildAt(1)), 0f);
        assertEquals(0f, slide(past), 0f);

        grammar.searchView.setQuery("questions", false);
        Screens.settle();
        // With "questions" the matching item in the second group is slid by 50 and its neighbour
        // is not.
        assertEquals(50f, slide(child(grammar, 1, 0)), 0f);
        assertEquals(0f, slide(child(grammar, 1, 1)), 0f);

        // Closing the search hides the box and empties its query.
        grammar.iconButton.performClick();
        assertEquals(View.GONE, grammar.searchView.getVisibility());
        assertEquals("", grammar.searchView.getQuery().toString());
    }

    /**
     * Opens and closes the language list, then picks German and checks that the titles, groups,
     * items and pages are read again in that language.
     */
    @Test
    public void theLanguageListClosesOnBackAndAPickedLanguageRereadsTheGroupsAndPages() throws Exception {
        Code_module_grammar grammar = open();
        // The nav button opens the language list and renames the screen.
        grammar.navButton.performClick();
        assertEquals(View.VISIBLE, grammar.subList.getVisibility());
        assertEquals("Language of the rules", grammar.titleView.getText().toString());
        // Back closes the language list and restores the title instead of finishing the activity.
        grammar.onBackPressed();
        assertEquals(View.GONE, grammar.subList.getVisibility());
        assertEquals("Grammar", grammar.titleView.getText().toString());
        assertFalse(grammar.isFinishing());

        grammar.navButton.performClick();
        ExpandableListAdapter languages = grammar.subList.getExpandableListAdapter();
        assertEquals(2, languages.getGroupCount());
        assertTrue(languages.getGroup(1).toString().endsWith("German"));
        // The button is tapped on a group view freshly created by the adapter, not on the row
        // shown in the list.
        languages.getGroupView(1, false, null, grammar.subList).findViewById(R.id.language_group_button).performClick();
        Screens.settle();
        // The picked language is saved under grammarlangkey, the list closes and the screen title
        // changes to German.
        assertEquals("de", config().preferences.getString("grammarlangkey", ""));
        assertEquals(View.GONE, grammar.subList.getVisibility());
        assertEquals("Grammatik", grammar.titleView.getText().toString());
        assertEquals("Verben und Zeiten", text(group(grammar, 0), R.id.item_group_button));
        click(group(grammar, 0), R.id.item_group_button);
        assertEquals("Präsens (Present Simple)", text(child(grammar, 0, 0), R.id.item_child_button));
        openItem(grammar, 0, 0, -1);
        String page = page(grammar);
        assertTrue(page.contains("Gewohnheiten und Tatsachen"));
        // The exercise URLs on the page now end in de, and the button titles are German.
        assertTrue(page.contains("location.href='type01://grammar_ex01.db/ex/l01/de'\" type=\"button\"><b>Wähle das fehlende Wort</b>"));
    }

    /**
     * Feeds the client three links that lead nowhere inside the reader and checks that the page
     * stays the same and no screen starts.
     */
    @Test
    public void aLinkToAPageTheBaseLacksLeavesThePageAsItIs() throws Exception {
        Code_module_grammar grammar = open();
        click(group(grammar, 0), R.id.item_group_button);
        openItem(grammar, 0, 0, -1);
        String page = page(grammar);
        // The three links are an unknown page in a known base, a base that does not exist and an
        // outside https page.
        link(grammar, "grammar://grammar_ex0/data/p99");
        link(grammar, "grammar://grammar_ex9/data/p01");
        link(grammar, "https://en.wikipedia.org/wiki/English_grammar");
        assertEquals(page, page(grammar));
        assertNull(Screens.nextStarted());
        // The application's readyActions list still holds exactly one entry after the three links.
        assertEquals(1, config().readyActions.size());
    }

    /**
     * Empties the pages of one base and checks that its group is still listed, at 0%.
     */
    @Test
    public void aBaseWhosePagesAreMissingShowsItsGroupAtNoPercent() throws Exception {
        // The asset is copied into the databases directory first, so the screen reads this copy
        // with its data table emptied.
        MegaConfig.copyAssetToDatabase(config(), "grammar_ex1.db");
        SQLiteDatabase base = SQLiteDatabase.openDatabase(config().getDatabasePath("grammar_ex1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        base.execSQL("DELETE FROM [data]");
        base.close();
        Code_module_grammar grammar = open();
        assertEquals("Sentences", text(group(grammar, 1), R.id.item_group_button));
        // With no pages to count, the group keeps its name and shows 0%.
        assertEquals("0%", text(group(grammar, 1), R.id.item_cl1_per));
    }

    /**
     * Loads an interstitial ad before opening the screen, then checks that the screen shows its
     * groups and that back still finishes it.
     */
    @Test
    public void withAnAdLoadedTheScreenOpensAndLeavesAfterTheAd() throws Exception {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();
        config().loadInterstitialAd();
        // isAdLoaderReady returns 1 once the ad has loaded.
        assertEquals(1, config().isAdLoaderReady());
        menu.findViewById(com.alritor.module_main_englishultra.R.id.buttonMenu3).performClick();
        Code_module_grammar grammar = (Code_module_grammar) Screens.follow(Screens.nextStarted());
        assertEquals("Verbs and tenses", text(group(grammar, 0), R.id.item_group_button));
        // Opening the screen leaves the ad still reported as ready.
        assertEquals(1, config().isAdLoaderReady());
        grammar.onBackPressed();
        assertTrue(grammar.isFinishing());
    }

    /**
     * Opens an item of an expanded group: its own page (row -1), the first page of its list by a
     * tap beside its name (row -2), or that row of its page list.
     */
    private static void openItem(Code_module_grammar grammar, int group, int child, int row) {
        View item = child(grammar, group, child);
        if (row == -2) {
            ExpandableListView list = grammar.expandableList;
            // performItemClick takes the flat position, which counts the expanded children, so the
            // packed group and child position is converted first. This tap lands on the row
            // itself, beside its button.
            int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
            Screens.settle();
            return;
        }
        // The item's button opens its page when it has a single one, as Present Simple does, or
        // shows its page list, as Past Simple does.
        click(item, R.id.item_child_button);
        if (row >= 0) {
            // The child row is fetched again after the tap, because the list may have rebound it.
            RecyclerView rows = child(grammar, group, child).findViewById(R.id.item_list);
            rows.getChildAt(row).findViewById(R.id.module_grammar_item_button).performClick();
            Screens.settle();
        }
    }

    /** Where the row's last slide animation leaves it, in pixels from its place. */
    private static float slide(View row) {
        Animation animation = row.getAnimation();
        // The animation is initialized with the row's own size and sampled at 10 000 ms from a
        // start of 0, well past its length, so the result is where it ends. MTRANS_X of the matrix
        // is the horizontal offset.
        animation.initialize(row.getWidth(), row.getHeight(), row.getWidth(), row.getHeight());
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        animation.getTransformation(10_000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    private static MegaConfig config() {
        // The application object is the app's MegaConfig, which holds the databases, preferences
        // and ad state that the tests set up and check.
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    private static View group(Code_module_grammar grammar, int group) {
        return row(grammar.expandableList, ExpandableListView.getPackedPositionForGroup(group));
    }

    private static View child(Code_module_grammar grammar, int group, int child) {
        return row(grammar.expandableList, ExpandableListView.getPackedPositionForChild(group, child));
    }

    private static View row(ExpandableListView list, long packed) {
        int position = list.getFlatListPosition(packed);
        // getChildAt only reaches rows that are laid out, so an off-screen position is scrolled
        // into view first.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        // Settling lets the list lay out after any setSelection. The flat position minus the first
        // visible position then indexes the on-screen child.
        Screens.settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void click(View row, int id) {
        // Each tap is followed by settle so that worker threads and posted work finish before
        // anything is asserted.
        row.findViewById(id).performClick();
        Screens.settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The page last loaded into the WebView. */
    private static String page(Code_module_grammar grammar) {
        // The reader loads its HTML as base64 data, so it is decoded with the default flags back
        // into UTF-8 text.
        return new String(Base64.decode(shadowOf(grammar.webView).getLastLoadData().data, 0), StandardCharsets.UTF_8);
    }

    /** A tap on a link or button of the page, as the WebView hands it to its client. */
    private static void link(Code_module_grammar grammar, String url) {
        // The client's shouldOverrideUrlLoading is called directly with a main-frame GET request
        // marked as a user gesture. This is how the WebView passes on a real tap, and it lets the
        // test choose any URL.
        shadowOf(grammar.webView).getWebViewClient().shouldOverrideUrlLoading(grammar.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        Screens.settle();
    }
}
