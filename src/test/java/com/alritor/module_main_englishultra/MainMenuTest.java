package com.alritor.module_main_englishultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_legacy.Code_module_legacy_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
