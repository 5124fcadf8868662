/*
 * When run, the task with code 19 registers a notification channel named and described by the
 * launch state's first two texts, then posts a notification on that channel with the third and
 * fourth texts as title and body. Any other code does nothing.
 */
package task;

import android.content.Context;
import android.os.Handler;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import launch.LaunchState;

/**
 * The main menu's delayed start-up job (code 19): registers the app's reminder channel, whose
 * settings the menu opens, and posts the reminder.
 */
public final class DelayedTask implements Runnable {

    /**
     * The channel registration and the notification builder both use this id, so the notification
     * lands on the channel just created.
     */
    public static final String CHANNEL_ID = "reminder";

    public final LaunchState state;
    public final int code;
    public final Handler handler;

    public DelayedTask(LaunchState state, int code, Handler handler) {
        this.state = state;
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (code) {
            case 19:
                // host must be a Context, or this cast throws ClassCastException.
                Context context = (Context) state.host;
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                // The channel is created before notifying because on Android 8 and later a
                // notification posted to a channel that does not exist is not shown.
                manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, state.importance)
                        .setName(state.firstText)
                        .setDescription(state.secondText)
                        .build());
                // The fixed id 1 means each run replaces the previous reminder instead of adding
                // another.
                manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(state.thirdText)
                        .setContentText(state.fourthText)
                        .build());
                break;
            default:
                break;
        }
    }
}
