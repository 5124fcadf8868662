/*
 * Robolectric tests of the older grammar screen and the word chooser, each opened from
 * MainActivity as a user would, with ad state read from the application cast to GlobalAdmob. The
 * grammar tests check the topic rows, the page shown in the WebView, and what back does with the
 * app-open ad, both with and without a purchase and in German. The chooser test compares the row
 * colours with the "Enable" table and with the practised set stored under "chtovirezat" as words
 * are toggled. The helpers open a section, read rows and states, and idle the main looper so lists
 * are laid out before they are read.
 */
package com.example.lpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritor.learnenglishverbs.R;
import com.alritor.learnenglishverbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The older grammar screen (MainActivityGrammar) and the choice of practised words (MainActivityChose). */
@RunWith(RobolectricTestRunner.class)
public class OlderGrammarAndWordsTest {

    @Test
    public void grammarListsTheTopicsATopicOpensItsPageBackClosesItThroughTheAdThenLeaves() throws Exception {
        MainActivityGrammar grammar = (MainActivityGrammar) open(R.id.linear3);
        assertEquals(View.VISIBLE, grammar.findViewById(R.id.adViewGrammar).getVisibility());
        // rows reads only the laid-out children, which here are all three topics.
        assertEquals(Arrays.asList("Present Simple", "Past Simple", "Prepositions of time"), rows(grammar.recyclerView));

        // The second row opens the Past Simple page, loaded into the WebView as HTML that starts
        // with its heading.
        grammar.recyclerView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, grammar.webView.getVisibility());
        assertTrue(shadowOf(grammar.webView).getLastLoadDataWithBaseURL().data.startsWith("<h2>Past Simple</h2>"));

        Object ad = app().appOpenAd;
        // With a page open, back hides the WebView instead of leaving and shows the app-open ad
        // with this screen as currentContext. A new ad then takes the old one's place, and no
        // other screen is started.
        grammar.onBackPressed();
        assertEquals(View.GONE, grammar.webView.getVisibility());
        assertFalse(grammar.isFinishing());
        assertSame(grammar, app().currentContext);
        assertNotSame(ad, app().appOpenAd); // shown, dismissed and loaded anew
        assertNull(Screens.nextStarted());
        // With no page open, the second back finishes the screen.
        grammar.onBackPressed();
        assertTrue(grammar.isFinishing());
    }

    @Test
    public void inGermanTheGermanTopicsShowAndOnceBoughtNeitherBannerNorAd() throws Exception {
        Locale before = Locale.getDefault();
        try {
            MainActivity menu = Screens.start(MainActivity.class);
            // The purchase flag is written before the grammar screen opens. The locale is changed
            // after the menu has started but before the grammar screen is created.
            menu.getSharedPreferences("lpu_prefs", 0).edit().putInt("pokupkakey", 1).commit();
            Locale.setDefault(Locale.GERMAN);
            menu.grammarLayout.performClick();
            MainActivityGrammar grammar = (MainActivityGrammar) Screens.follow(Screens.nextStarted());
            layout();
            assertEquals(View.GONE, grammar.findViewById(R.id.adViewGrammar).getVisibility());
            // The German list holds two topics, not the three of the default list.
            assertEquals(Arrays.asList("Present Simple (Gegenwart)", "Past Simple (Vergangenheit)"), rows(grammar.recyclerView));

            grammar.recyclerView.getChildAt(0).performClick();
            // Once bought, back with a page open neither replaces the app-open ad nor sets
            // currentContext.
            Object ad = app().appOpenAd;
            grammar.onBackPressed();
            assertSame(ad, app().appOpenAd);
            assertNull(app().currentContext);
        } finally {
            // Restored so that later tests run with the device locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void wordsShowTheirStateAndToggleAllOnRandomAndAllOffChangeThePractisedSet() throws Exception {
        MainActivityChose chose = (MainActivityChose) open(R.id.linear5);
        RecyclerView list = chose.recyclerView;
        assertEquals(Arrays.asList("go", "1", "see", "1", "take", "1", "write", "1", "give", "1", "at (a time)", "1",
                "in (a place)", "1", "on (a day)", "1"), chose.adapter.words);
        // Of the eight words only the first six rows fit and are laid out, so the on-screen check
        // covers only those.
        assertEquals(Arrays.asList("go", "see", "take", "write", "give", "at (a time)"), rows(list)); // as many as fit
        assertEquals("11111111", states(chose));

        // Turning "go" off takes five entries out of the practised set, from 28 down to 23, and
        // "went" is among them.
        list.getChildAt(0).performClick();
        layout();
        assertEquals("01111111", states(chose));
        assertEquals(23, practised(chose).size());
        assertFalse(practised(chose).contains("went"));

        // buttonChose3 turns every word off and empties the set; buttonChose1 below turns every
        // word back on, restoring all 28 entries.
        chose.buttonChose3.performClick();
        Screens.settle();
        assertEquals("00000000", states(chose));
        assertTrue(practised(chose).isEmpty());

        chose.buttonChose1.performClick();
        Screens.settle();
        assertEquals("11111111", states(chose));
        assertEquals(28, practised(chose).size());

        // buttonChose2 sets random states, so the check only ties each state to the set: "went" is
        // practised exactly when "go" is on, and "at" exactly when the sixth word is on.
        chose.buttonChose2.performClick();
        Screens.settle();
        String random = states(chose);
        assertEquals(random.charAt(0) == '1', practised(chose).contains("went"));
        assertEquals(random.charAt(5) == '1', practised(chose).contains("at"));
        // The states are kept: the screen opened anew shows the same.
        MainActivityChose again = Screens.start(MainActivityChose.class);
        layout();
        assertEquals(random, states(again));
    }

    /** The older main menu, then the screen its section opens. */
    private static Activity open(int section) throws Exception {
        MainActivity menu = Screens.start(MainActivity.class);
        menu.findViewById(section).performClick();
        Activity screen = Screens.follow(Screens.nextStarted());
        layout();
        return screen;
    }

    /** The on/off state of each word in the table ("1" on, "0" off), checked against the shown rows. */
    private static String states(MainActivityChose chose) {
        StringBuilder shown = new StringBuilder();
        // A row counts as on when its background is this colour.
        int on = chose.getColor(R.color.colorWithAlpha2);
        for (int i = 0; i < chose.recyclerView.getChildCount(); i++) {
            View row = chose.recyclerView.getChildAt(i);
            shown.append(((ColorDrawable) row.getBackground()).getColor() == on ? '1' : '0');
        }
        // getWords returns word and state in turn, so the states sit at the odd indices; for
        // example "go","1","see","0" gives "10".
        List<String> table = chose.dbHelper.getWords("Enable");
        StringBuilder stored = new StringBuilder();
        for (int i = 1; i < table.size(); i += 2) {
            stored.append(table.get(i));
        }
        // The states of the laid-out rows must be a prefix of the stored ones, for example
        // "011111" shown against "01111111" stored; the message prints both.
        assertTrue(shown + " / " + stored, shown.length() > 0 && stored.toString().startsWith(shown.toString()));
        return stored.toString();
    }

    private static Set<String> practised(Activity activity) {
        // A null default makes the check fail when the set was never written.
        Set<String> set = activity.getSharedPreferences("lpu_prefs", 0).getStringSet("chtovirezat", null);
        assertNotNull(set);
        return set;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static GlobalAdmob app() {
        return (GlobalAdmob) RuntimeEnvironment.getApplication();
    }

    private static void layout() {
        // 100 ms of main-looper time lets the RecyclerView lay out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
