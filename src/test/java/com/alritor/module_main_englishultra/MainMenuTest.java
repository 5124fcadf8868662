package com.alritor.module_main_englishultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.DictionaryDatabase;
import task.DelayedTask;

import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_advertising_a.Code_module_advertising_a;
import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_legacy.Code_module_legacy_activity;
import com.alritor.module_localization_app.Code_module_localization_app_activity_1;
import com.alritor.module_paywall_f.Code_module_paywall_f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void firstStartShowsLabelsAndQuoteAndOpensThePrivacyNotice() throws Exception {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);

        assertEquals("Texts", text(menu, R.id.textViewLabel1));
        assertEquals("Books", text(menu, R.id.textViewLabel2));
        assertEquals("Grammar", text(menu, R.id.textViewLabel3));
        assertEquals("Menu", text(menu, R.id.textViewLabel4));
        assertEquals("Language", text(menu, R.id.textViewF));
        assertEquals(View.VISIBLE, menu.menuCard1.getVisibility());
        assertTrue(Arrays.asList("Ludwig Wittgenstein", "Charlemagne", "Frank Smith").contains(text(menu, R.id.key310)));
        assertTrue(text(menu, R.id.key330).length() > 0);

        Intent next = Screens.nextStarted();
        assertEquals(Code_module_legacy_activity.class.getName(), next.getComponent().getClassName());
        Code_module_legacy_activity notice = (Code_module_legacy_activity) Screens.follow(next);
        assertEquals(Arrays.asList("Your privacy", "We use your data only to run the app. Read our privacy policy.", "Accept"),
                Screens.texts(notice));
    }

    @Test
    public void acceptingThePrivacyNoticeIsKeptAndTheNextStartGoesStraightToTheMenu() throws Exception {
        Screens.start(Code_module_main_englishultra_activity_1.class);
        Code_module_legacy_activity notice = (Code_module_legacy_activity) Screens.follow(Screens.nextStarted());
        View accept = notice.findViewById(com.alritor.module_legacy.R.id.buttonPrePrivacy);
        assertEquals(View.VISIBLE, accept.getVisibility());
        assertEquals(View.GONE, notice.findViewById(com.alritor.module_legacy.R.id.b_progress_indicator_6).getVisibility());

        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        accept.performClick();
        assertTrue(notice.isFinishing());
        assertEquals(1, notice.getSharedPreferences("prefspolycy", 0).getInt("polycy", 0));

        config().adInitStarted.set(false);
        Screens.start(Code_module_main_englishultra_activity_1.class);
        assertNull(Screens.nextStarted());
        assertTrue(config().adInitStarted.get());
    }

    @Test
    public void theMenuLayerFadesInAndBackClosesItThenLeaves() {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        menu.menuCard4.performClick();
        animate();
        assertEquals(View.GONE, menu.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, menu.menuListLayout.getVisibility());

        menu.menuCard5.performClick();
        animate();
        assertEquals(View.VISIBLE, menu.mainLayout.getVisibility());
        assertEquals(View.GONE, menu.menuListLayout.getVisibility());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void systemLinksOpenTheNotificationSettingsAndTheStorePage() {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();

        menu.menuCard7.performClick();
        Intent settings = Screens.nextStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(menu.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        menu.menuCard9.performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), Screens.nextStarted().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a device without a store
        menu.menuCard9.performClick();
        assertNull(Screens.nextStarted());
    }

    @Test
    public void aChineseDeviceTakesTheScriptOfItsLocaleOrElseOfItsRegion() {
        Locale device = Locale.getDefault();
        try {
            for (String[] chinese : new String[][]{{"zh-TW", "zhhant"}, {"zh", "zhhans"}}) {
                Locale.setDefault(Locale.forLanguageTag(chinese[0]));
                config().preferences.edit().clear().commit(); // a new install
                Screens.start(Code_module_main_englishultra_activity_1.class);
                assertEquals(chinese[1], config().systemLanguageCode);
            }
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void theMainButtonOpensThePaywallUntilSomethingIsBought() {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();
        assertEquals(View.VISIBLE, menu.mainButton.getVisibility());

        menu.mainButton.performClick();
        assertEquals(Code_module_paywall_f.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertSame(menu.mainButton, config().paywall.sourceButton);
        menu.menuCard6.performClick();
        assertEquals(Code_module_paywall_f.class.getName(), Screens.nextStarted().getComponent().getClassName());

        config().pokupkaCount = 1;
        menu.onResume();
        assertEquals(View.GONE, menu.mainButton.getVisibility());
    }

    @Test
    public void pickingGermanRelabelsTheMenu() throws Exception {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();
        menu.menuCard10.performClick();
        Code_module_localization_app_activity_1 picker = (Code_module_localization_app_activity_1) Screens.follow(Screens.nextStarted());
        ExpandableListView list = picker.findViewById(com.alritor.module_localization_app.R.id.listViewLanguage);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.getExpandableListAdapter().getGroup(0).toString().endsWith("English"));
        assertTrue(list.getExpandableListAdapter().getGroup(1).toString().endsWith("German"));

        list.getExpandableListAdapter().getGroupView(1, false, null, list)
                .findViewById(R.id.language_group_button).performClick();
        assertEquals("de", config().preferences.getString("langkey", ""));
        assertEquals("de", config().languageCode);

        menu.onResume();
        assertEquals("Texte", text(menu, R.id.textViewLabel1));
        assertEquals("Sprache", text(menu, R.id.textViewF));

        menu.menuCard10.performClick();
        picker = (Code_module_localization_app_activity_1) Screens.follow(Screens.nextStarted());
        list = picker.findViewById(com.alritor.module_localization_app.R.id.listViewLanguage);
        assertTrue(list.getExpandableListAdapter().getGroup(0).toString().endsWith("German"));
    }

    @Test
    public void theFirstStartFindsTheLanguageByLocaleThenByLanguageThenTheDefault() {
        Screens.start(Code_module_main_englishultra_activity_1.class);
        DictionaryDatabase languages = config().database;
        languages.openDatabase();
        assertEquals("engb", languages.findLanguageKey("en", "en_GB"));
        assertEquals("de", languages.findLanguageKey("de", "de_AT"));
        assertEquals("en", languages.findLanguageKey("en", "en_AU"));
        assertEquals("en", languages.findLanguageKey("fr", "fr_FR"));
        languages.close();
    }

    @Test
    public void otherAppsListsTheAppsAndOpensTheirLinks() throws Exception {
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        Screens.nextStarted();
        menu.menuCard8.performClick();
        Activity apps = Screens.follow(Screens.nextStarted());
        assertTrue(apps instanceof Code_module_advertising_a);
        assertEquals(Arrays.asList("Write to us", "Irregular Verbs", "Word Cards"), Screens.texts(apps));
        String mail = ((TextView) apps.findViewById(com.alritor.learnenglishverbs.R.id.textViewAppsTop)).getUrls()[0].getURL();
        assertTrue(mail.startsWith("mailto:feedback@apps.example"));
        assertTrue(mail.contains("%0D%0Aversion:1.0%0D%0Acode:1%0D%0A"));

        RecyclerView list = apps.findViewById(com.alritor.learnenglishverbs.R.id.MyrecyclerApps);
        list.getChildAt(1).performClick();
        assertEquals("https://apps.publisher.example/words", Screens.nextStarted().getDataString());
    }

    @Test
    public void threeSecondsAfterTheStartTheReminderIsPostedInTheInterfaceLanguage() throws Exception {
        assertTrue(Arrays.asList(config().getPackageManager().getPackageInfo(config().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
        reminderAfterStart("Reminders", "Reminders to keep learning", "Time to learn", "A new text is waiting for you.");
        config().preferences.edit().putString("langkey", "de").commit(); // German, picked earlier
        reminderAfterStart("Erinnerungen", "Erinnerungen ans Weiterlernen", "Zeit zum Lernen", "Ein neuer Text wartet auf dich.");
    }

    private static void reminderAfterStart(String channelName, String description, String title, String text) {
        Screens.start(Code_module_main_englishultra_activity_1.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NotificationManager manager = config().getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel(DelayedTask.CHANNEL_ID);
        assertEquals(channelName, channel.getName().toString());
        assertEquals(description, channel.getDescription());
        Notification reminder = shadowOf(manager).getNotification(1);
        assertEquals(DelayedTask.CHANNEL_ID, reminder.getChannelId());
        assertEquals(title, reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static MegaConfig config() {
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
