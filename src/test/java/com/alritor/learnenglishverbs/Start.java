package com.alritor.learnenglishverbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (not part of the test run): starts the launcher, or the activity named by
 * -Dactivity=CLASS after its generation's main menu, follows the screens it opens, prints each screen's texts and saves the last
 * one as target/start.png; then lets the start's delayed work run (3 s) and prints the notifications posted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String launcher = "com.alritor.module_main_englishultra.Code_module_main_englishultra_activity_1";
        // -Dactivity picks the screen; without it the launcher runs.
        String name = System.getProperty("activity", launcher);
        // Another screen opens after its generation's main menu, which sets the language and data it reads.
        String menu = name.startsWith("com.example.lpu.") ? "com.example.lpu.MainActivity" : launcher;
        // The menu is not started twice when it is itself the named screen.
        if (!name.equals(menu)) {
            Screens.start((Class<? extends Activity>) Class.forName(menu));
            // Drains every intent the menu queued, so the first one read later belongs to the
            // named screen.
            while (Screens.nextStarted() != null) {
                // the menu's own first-start screens are left unopened
            }
        }
        Activity activity = Screens.start((Class<? extends Activity>) Class.forName(name));
        show(activity);
        // Follows each screen the last one opened, in order, until none is queued.
        for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
            // An intent with no component, such as a link, is left to the system, which is not run
            // here.
            if (next.getComponent() == null) {
                System.out.println("== asked the system for: " + next);
                continue;
            }
            activity = Screens.follow(next);
            show(activity);
        }
        View view = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // -Dstart.png overrides the path. Its folder must already exist, or the stream fails to
        // open.
        File file = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
        // Three simulated seconds let the menu's 3000 ms delayed start-up job run before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The notification manager is shared app-wide, so the last activity's one sees posts made
        // from the menu.
        for (Notification posted : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("== notification on channel " + posted.getChannelId() + ": "
                    + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : Screens.texts(activity)) {
            System.out.println(text);
        }
    }
}
