/*
 * Robolectric tests that start the older main menu by explicit intent and check it through its
 * views, its preference files, its SQLite word database and the intents it starts. Each test
 * starts a fresh menu with Screens.start, then drives it by clicks, back presses or direct calls
 * to the purchase listener s. The test application, read as GlobalAdmob, holds the app-open ad and
 * a pending start intent that the ad and purchase tests inspect. Main-looper time is advanced by
 * hand wherever a panel animates.
 */
package com.example.lpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.g;

import com.alritor.learnenglishverbs.R;
import com.alritor.learnenglishverbs.Screens;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The older main menu (com.example.lpu.MainActivity), started by explicit intent as the app does. */
@RunWith(RobolectricTestRunner.class)
public class OlderMainMenuTest {

    @Test
    public void firstStartShowsTheNoticeBuildsTheWordTablesThenTheSectionsQuoteAndLabels() {
        MainActivity menu = Screens.start(MainActivity.class);

        // The privacy notice shows only while the prefspolycy file has no polycy value of 1;
        // clicking Accept stores that 1, so the second start at the end of this test finds the
        // notice gone.
        View notice = menu.findViewById(R.id.FramePolycy1);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertNotNull(((ImageView) menu.findViewById(R.id.imageViewPolycy1)).getDrawable());
        assertEquals("Your privacy", text(menu, R.id.textViewPolycy1));
        assertEquals("Your progress stays on this device. Read our privacy policy.", text(menu, R.id.textViewPolycy2));
        assertEquals("Accept", text(menu, R.id.ButtonPolycy2));

        // The progress label keeps its 100% text even while hidden, so both the text and the GONE
        // visibility are checked.
        assertEquals("100%", text(menu, R.id.progressText));
        assertEquals(View.GONE, menu.progressText.getVisibility());
        for (View section : Arrays.asList(menu.textsLayout, menu.booksLayout, menu.grammarLayout, menu.choiceLayout)) {
            assertEquals(View.VISIBLE, section.getVisibility());
        }
        assertEquals(Arrays.asList("Texts", "Books", "Grammar", "Choose words", "Settings"),
                Arrays.asList(text(menu, R.id.textView1), text(menu, R.id.textView2), text(menu, R.id.textView3),
                        text(menu, R.id.textView5), text(menu, R.id.textView6)));
        // The quote is picked at random from three, so the test finds its index and checks the
        // matching author; a text outside the list gives index -1, and get(-1) then throws and
        // fails the test.
        int quote = Arrays.asList("Knowledge is power.", "The journey of a thousand miles begins with one step.",
                "Practice makes perfect.").indexOf(text(menu, R.id.textViewQuote));
        assertEquals(Arrays.asList("Francis Bacon", "Lao Tzu", "Proverb").get(quote), text(menu, R.id.textViewAuthor));

        menu.findViewById(R.id.ButtonPolycy2).performClick();
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(1, menu.getSharedPreferences("prefspolycy", 0).getInt("polycy", 0));
        MainActivity again = Screens.start(MainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.FramePolycy1).getVisibility());
        assertEquals(View.VISIBLE, again.textsLayout.getVisibility());
    }

    @Test
    public void theBuildMakesEveryAnswerRightAndPairsItWithTheOthersButInExceptionColumnsOnlyAnswer1() {
        MainActivity menu = Screens.start(MainActivity.class);
        // The string set under chtovirezat is written by the first build; 28 entries are expected,
        // including verb forms such as went and gone and prepositions such as at.
        Set<String> practised = prefs(menu).getStringSet("chtovirezat", null);
        assertTrue(practised.containsAll(Arrays.asList("go", "goes", "went", "gone", "going", "at", "in", "on")));
        assertEquals(28, practised.size());

        SQLiteDatabase words = SQLiteDatabase.openDatabase(menu.getDatabasePath("baseSQL_TrueCut.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Each answer is paired in Wrongs with every other form of its verb, so went has four
        // wrong words; at is paired only with in and on.
        assertEquals(Arrays.asList("go", "goes", "going", "gone"), column(words, "SELECT wrongword FROM Wrongs WHERE trueword = 'went' ORDER BY 1"));
        assertEquals(Arrays.asList("in", "on"), column(words, "SELECT wrongword FROM Wrongs WHERE trueword = 'at' ORDER BY 1"));
        assertEquals(Collections.singletonList("at"), column(words, "SELECT trueword FROM Eternal WHERE truename = 'at (a time)'"));
        // column reads every value with getString, so count(*) comes back as the string "8".
        assertEquals(Collections.singletonList("8"), column(words, "SELECT count(*) FROM Enable WHERE vkluch = '1'"));
        words.close();

        // The tables are built only while the set is missing: a later start keeps the choices made.
        words = SQLiteDatabase.openDatabase(menu.getDatabasePath("baseSQL_TrueCut.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Switching go off here and restarting checks that the second start leaves Enable alone,
        // because the set from the first build is now present.
        words.execSQL("UPDATE Enable SET vkluch = '0' WHERE truename = 'go'");
        words.close();
        Screens.start(MainActivity.class);
        words = SQLiteDatabase.openDatabase(menu.getDatabasePath("baseSQL_TrueCut.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(Collections.singletonList("0"), column(words, "SELECT vkluch FROM Enable WHERE truename = 'go'"));
        words.close();
    }

    @Test
    public void theSettingsPanelSlidesInOpensItsLinksAndBackSlidesItOut() {
        MainActivity menu = Screens.start(MainActivity.class);
        menu.findViewById(R.id.linear6).performClick();
        // The settings panel slides in; animate advances the main looper far enough for the slide
        // to end.
        animate();
        assertEquals(View.GONE, menu.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, menu.settingsPanel.getVisibility());
        assertEquals(Arrays.asList("Settings", "Remove ads", "Notifications", "Other apps", "Rate the app"),
                Arrays.asList(text(menu, R.id.textViewLL0), text(menu, R.id.textViewLL1), text(menu, R.id.textViewLL2),
                        text(menu, R.id.textViewLL3), text(menu, R.id.textViewLL4)));

        // The notifications row starts the system app-notification settings screen and names this
        // package in the APP_PACKAGE extra.
        menu.notificationsRow.performClick();
        Intent settings = Screens.nextStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(menu.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        menu.otherAppsRow.performClick();
        assertEquals(MainActivityApps.class.getName(), Screens.nextStarted().getComponent().getClassName());
        menu.rateRow.performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), Screens.nextStarted().getDataString());
        // With checkActivities on, Robolectric throws for intents that no activity resolves, like
        // the market link on a device without a store; the next assertion expects the click to
        // start nothing without failing the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a device without a store
        menu.rateRow.performClick();
        assertNull(Screens.nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Back with the panel open slides it out and keeps the activity; only a second back, with
        // the panel closed, finishes it.
        menu.onBackPressed();
        animate();
        assertEquals(View.VISIBLE, menu.mainLayout.getVisibility());
        assertEquals(View.GONE, menu.settingsPanel.getVisibility());
        assertFalse(menu.isFinishing());
        menu.sessionLayout.performClick();
        assertEquals("https://apps.publisher.example/", Screens.nextStarted().getDataString());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void unpaidShowsThePurchaseButtonAndLoadsTheAdAPurchaseIsStoredAndHidesIt() throws Exception {
        MainActivity menu = Screens.start(MainActivity.class);
        assertEquals(View.VISIBLE, menu.button.getVisibility());
        assertEquals("Remove ads", menu.button.getText().toString());
        // While unpaid, the menu starts an app-open ad load at once, and AppOpenAd.load hands an
        // ad back straight away.
        assertNotNull(app().appOpenAd);
        assertEquals(0, prefs(menu).getInt("pokupkakey", -1));

        // A response code of 0 with a purchase whose purchaseState is 1 counts as bought:
        // pokupkakey becomes 1 and the button hides.
        menu.s(new g(0), Collections.singletonList(new Purchase("{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"t1\"}")));
        Screens.settle();
        assertEquals(1, prefs(menu).getInt("pokupkakey", 0));
        assertEquals(View.GONE, menu.button.getVisibility());

        // Bought, the books open at once, with no ad before them.
        menu.booksLayout.performClick();
        Intent next = Screens.nextStarted();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // A bought user gets the books through a plain start, without FLAG_ACTIVITY_NEW_TASK and
        // with no pending startIntent left on the application.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(app().startIntent);
    }

    @Test
    public void aPurchaseUpdateThatFailedChangesNothing() throws Exception {
        MainActivity menu = Screens.start(MainActivity.class);
        // A non-zero response code with a purchase, then code 0 with a null list, must both leave
        // pokupkakey at 0.
        menu.s(new g(1), Collections.singletonList(new Purchase("{\"purchaseState\":1}")));
        menu.s(new g(0), null);
        Screens.settle();
        assertEquals(0, prefs(menu).getInt("pokupkakey", -1));
        assertEquals(View.VISIBLE, menu.button.getVisibility());
    }

    @Test
    public void booksOpenThroughTheAppOpenAdAndTextsStraightAway() throws Exception {
        MainActivity menu = Screens.start(MainActivity.class);
        Object ad = app().appOpenAd;

        // Unpaid, books go through the app-open ad; AppOpenAd.show dismisses at once, so the
        // after-ad start runs with FLAG_ACTIVITY_NEW_TASK, and a new ad is loaded in place of the
        // shown one.
        menu.booksLayout.performClick();
        Intent books = Screens.nextStarted();
        assertEquals(Main2Activity.class.getName(), books.getComponent().getClassName());
        assertTrue((books.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(app().appOpenAd);
        assertNotSame(ad, app().appOpenAd);
        assertEquals("books", prefs(menu).getString("booksortexts", null));

        // startIntent is cleared first, so the null check below proves that opening the texts did
        // not set it.
        app().startIntent = null;
        menu.textsLayout.performClick();
        Intent texts = Screens.nextStarted();
        assertEquals(Main2Activity.class.getName(), texts.getComponent().getClassName());
        assertEquals(0, texts.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(app().startIntent);
        assertEquals("texts", prefs(menu).getString("booksortexts", null));
        // The texts screen is followed from its intent and must list at least these two topics.
        assertTrue(Screens.texts(Screens.follow(texts)).containsAll(Arrays.asList("Daily life", "Nature")));
    }

    private static GlobalAdmob app() {
        return (GlobalAdmob) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; lpu_prefs holds the practised set, the purchase flag and
        // booksortexts.
        return context.getSharedPreferences("lpu_prefs", 0);
    }

    /**
     * Four steps of 500 ms give the main looper two seconds of time, enough for the slide-in or
     * slide-out to end.
     */
    private static void animate() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * Collects the first column of every row as a string, in query order; an empty result gives an
     * empty list.
     */
    private static List<String> column(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, or NullPointerException if the layout
     * lacks it.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
